package com.ixvator.zx.bean;

/**
 * The app's newest release: what the update dialog shows and where the APK is downloaded from.
 */
public class AppVersionBean {

    /**
     * All fields are set by the JSON parser. The class has no setters or constructor arguments.
     */
    private int versionCode;
    private String versionName;
    private String updateNotes;
    private String downloadUrl;
    private boolean forceUpdate;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUpdateNotes() {
        return updateNotes;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }
}
