package com.ixvator.zx.bean;

/**
 * Request fields for getting a face id, as public fields; version starts as "1.0.0" and every
 * other field stays null until set.
 */
public class FaceIdRequestBean {
    public String version="1.0.0";
    public String nonce;
    public String orderNo;
    public String userId;
    public String sign;
    public String webankAppId;
    public String idNo;
    public String name;
    public String photoStr;
    public String sourcePhotoType;
    public String sourcePhotoStr;

}
