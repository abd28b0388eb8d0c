/*
 * Request body for editUserBaseInfo: identity details as Strings, plus sex and faceVerification as
 * ints. The converter writes it into the POST body.
 */
package com.ixvator.zx.bean;

public class UploadFaceInfoRequest
{

    /**
     * 编辑用户基础信息
     * 修改用户信息（sex,birthday,nation,realName,idcard,idcardAddress,idcardPhoto,faceVerification）
     */
    private String birthday;
    /**
     * Unset String fields stay null.
     */
    private String nation;
    private String idcardAddress;
    private String idcardPhoto;
    private String realName;
    private String idcard;
    /**
     * As an int, this cannot be null and holds 0 unless set, so callers must set the intended
     * value.
     */
    private int faceVerification;

    /**
     * Also an int, so it holds 0 when never set.
     */
    private int sex;

    public String getBirthday() {
        return birthday;
    }

    public int getFaceVerification() {
        return faceVerification;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getIdcardAddress() {
        return idcardAddress;
    }

    public String getIdcardPhoto() {
        return idcardPhoto;
    }

    public String getNation() {
        return nation;
    }

    public String getRealName() {
        return realName;
    }

    public int getSex() {
        return sex;
    }

    /**
     * Setters store values unchanged; neither the birthday nor the idcard format is checked here.
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setFaceVerification(int faceVerification) {
        this.faceVerification = faceVerification;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setIdcardAddress(String idcardAddress) {
        this.idcardAddress = idcardAddress;
    }

    public void setIdcardPhoto(String idcardPhoto) {
        this.idcardPhoto = idcardPhoto;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
