/*
 * Plain holder for an organization id, a site's id, name and path, and an exist flag, with getters
 * and setters and no logic.
 */
package com.ixvator.zx.bean;

public class OrgInfoBean {

    private String organizationId;
    private String siteId;
    private String siteName;
    private String sitePath;
    /**
     * false until setExist(true), so a fresh instance reads as not existing before anything fills
     * it in.
     */
    private boolean exist;

    public String getOrganizationId() {
        return organizationId;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getSitePath() {
        return sitePath;
    }

    public boolean isExist() {
        return exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public void setSitePath(String sitePath) {
        this.sitePath = sitePath;
    }
}
