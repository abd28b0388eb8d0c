/*
 * Login reply kept whole in CacheManager: a token plus a nested DataBean with the user's ids,
 * names, contact details and site. Screens read it back with
 * CacheManager.getObject(LoginBean.class), as FaceAuthActivity does to get userId. Every field has
 * a setter, so the cached object can be changed in place.
 */
package com.ixvator.zx.bean;

/**
 * Login result, cached whole by CacheManager: the token sent on requests and the signed-in user.
 * The site fields of data are filled in after the login-site request.
 */
public class LoginBean {

    private String token;
    /**
     * Null if the reply had no data; readers check getData() for null first, as
     * FaceAuthActivity.initData does.
     */
    private DataBean data;

    public String getToken() {
        return token;
    }

    public DataBean getData() {
        return data;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Sent as userId with the face sign and face id requests.
         */
        private String userId;
        private String loginName;
        private String realName;
        private String mobile;
        private String email;
        private String photo;
        /**
         * Kept as a string here, while the face info request takes sex as an int.
         */
        private String sex;
        /**
         * tenantId, siteId and siteName match LoginSiteBean's tenantId, id and siteName, and each
         * can be replaced through its setter.
         */
        private String tenantId;
        private String siteId;
        private String siteName;

        public String getUserId() {
            return userId;
        }

        public String getLoginName() {
            return loginName;
        }

        public String getRealName() {
            return realName;
        }

        public String getMobile() {
            return mobile;
        }

        public String getEmail() {
            return email;
        }

        public String getPhoto() {
            return photo;
        }

        public String getSex() {
            return sex;
        }

        public String getTenantId() {
            return tenantId;
        }

        public String getSiteId() {
            return siteId;
        }

        public String getSiteName() {
            return siteName;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }

        public void setSiteId(String siteId) {
            this.siteId = siteId;
        }

        public void setSiteName(String siteName) {
            this.siteName = siteName;
        }
    }
}
