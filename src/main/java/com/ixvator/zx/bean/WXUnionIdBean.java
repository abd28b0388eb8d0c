/*
 * Holds WeChat's user-profile reply as plain fields, each with a getter and setter. A JSON mapper
 * or caller fills it through the setters, and readers take the values back through the getters.
 * Nothing is checked or converted in between.
 */
package com.ixvator.zx.bean;

/**
 * WeChat user info reply (sns/userinfo); field names are WeChat's.
 */
public class WXUnionIdBean {

    private String nickname;
    /**
     * Kept as an int, so a reply that omits it reads as 0 rather than null.
     */
    private int sex;
    private String province;
    private String city;
    /**
     * Stored as the raw url text; nothing here checks or rewrites it.
     */
    private String headimgurl;
    /**
     * A plain string with no check here; a missing value stays null.
     */
    private String unionid;

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
