package com.ixvator.zx.bean;

/**
 * Holds one home banner's name, path, skip URL and visit flag, with plain getters and setters and
 * no checks.
 */
public class HomeBannerBean {

    private String bannerName;
    private String bannerPath;
    /**
     * Kept as a raw string; nothing here checks that it is a well-formed URL.
     */
    private String skipUrl;
    /**
     * An int stored unchanged; its values are not interpreted in this class.
     */
    private int visitFlag;

    public String getBannerName() {
        return bannerName;
    }

    public String getBannerPath() {
        return bannerPath;
    }

    public String getSkipUrl() {
        return skipUrl;
    }

    public int getVisitFlag() {
        return visitFlag;
    }

    public void setBannerName(String bannerName) {
        this.bannerName = bannerName;
    }

    public void setBannerPath(String bannerPath) {
        this.bannerPath = bannerPath;
    }

    public void setSkipUrl(String skipUrl) {
        this.skipUrl = skipUrl;
    }

    public void setVisitFlag(int visitFlag) {
        this.visitFlag = visitFlag;
    }
}
