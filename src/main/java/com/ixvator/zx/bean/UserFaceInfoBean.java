/*
 * Holds the reply of getUserFaceInfo: the face-verification flag with the id card number and real
 * name.
 */
package com.ixvator.zx.bean;

/**
 * Response of getUserFaceInfo; faceVerification reads 0 when the key is missing.
 */
public class UserFaceInfoBean {

    /**
     * Since the field is an int, an explicit 0 from the server cannot be told apart from a missing
     * key.
     */
    private int faceVerification;
    private String idcard;
    private String realName;

    public int getFaceVerification() {
        return faceVerification;
    }

    /**
     * Strings are null when the reply omits them.
     */
    public String getIdcard() {
        return idcard;
    }

    public String getRealName() {
        return realName;
    }

    public void setFaceVerification(int faceVerification) {
        this.faceVerification = faceVerification;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
