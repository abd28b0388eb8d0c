package com.ixvator.zx.bean;

/**
 * One site the user can switch to.
 */
public class SiteListBean {

    /**
     * Null when the reply leaves it out.
     */
    private String siteName;

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }
}
