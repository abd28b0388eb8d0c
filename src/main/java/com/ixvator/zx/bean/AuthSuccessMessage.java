package com.ixvator.zx.bean;

/**
 * Event posted when the face check passed; carries the saved path of the photo.
 */
public class AuthSuccessMessage {

    private String savePath;

    /**
     * Set only here; there is no setter.
     */
    public AuthSuccessMessage(String savePath) {
        this.savePath = savePath;
    }

    public String getSavePath() {
        return savePath;
    }
}
