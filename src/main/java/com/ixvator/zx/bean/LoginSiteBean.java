package com.ixvator.zx.bean;

/**
 * Default site of the signed-in user; its ids are copied into the cached login.
 */
public class LoginSiteBean {

    /**
     * Every field is a nullable string. Setters let one also be built on the client.
     */
    private String id;
    private String tenantId;
    private String siteName;

    public String getId() {
        return id;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }
}
