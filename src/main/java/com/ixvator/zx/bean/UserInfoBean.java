/*
 * Plain holder for the signed-in user's profile, with a getter and a setter for each field.
 */
package com.ixvator.zx.bean;

/**
 * Profile of the signed-in user as shown on the personal screen. Sex is a code: "10" is male.
 */
public class UserInfoBean {

    private String id;
    private String loginName;
    private String realName;
    /**
     * ID card number; the face step sends the number read from the card as idcard.
     */
    private String idcard;
    private String mobile;
    /**
     * A string code, unlike the int sex that the face info request takes.
     */
    private String sex;
    private String no;
    private String tenantName;
    private String photo;
    /**
     * FaceAuthActivity sends faceVerification 1 with the card data at the end of the face step;
     * when it is never set, this int field is 0.
     */
    private int faceVerification;

    public String getId() {
        return id;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getRealName() {
        return realName;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSex() {
        return sex;
    }

    public String getNo() {
        return no;
    }

    public String getTenantName() {
        return tenantName;
    }

    public String getPhoto() {
        return photo;
    }

    public int getFaceVerification() {
        return faceVerification;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setFaceVerification(int faceVerification) {
        this.faceVerification = faceVerification;
    }
}
