package com.ixvator.zx.bean;

/**
 * Event for the main screen: an int code (1003, 1004, 1006, 1007, 1008, 1017, 1019 ...).
 */
public class MainInfoMessage {

    private int message;

    /**
     * The event carries only the code. Receivers tell events apart by this int.
     */
    public MainInfoMessage(int message) {
        this.message = message;
    }

    public int getMessage() {
        return message;
    }
}
