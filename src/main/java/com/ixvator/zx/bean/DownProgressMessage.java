package com.ixvator.zx.bean;

/**
 * Event with the APK download progress in percent (0-100).
 */
public class DownProgressMessage {

    /**
     * Whole percent: 40 MB of an 80 MB file is 50.
     */
    private int progress;

    public DownProgressMessage(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }
}
