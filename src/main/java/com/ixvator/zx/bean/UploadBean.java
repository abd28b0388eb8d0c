package com.ixvator.zx.bean;

/**
 * Result of a file upload: the saved path of the file.
 */
public class UploadBean {

    /**
     * FaceAuthActivity sends this value on as idcardPhoto.
     */
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
