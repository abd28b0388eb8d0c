package com.ixvator.zx.bean;

/**
 * 获取微信token
 * 正确返回：
 * { "access_token": "ACCESS_TOKEN",
 * "expires_in": 7200,
 * "refresh_token": "REFRESH_TOKEN",
 * "openid": "OPENID",
 * "scope": "SCOPE" }
 */
public class WXTokenBean
{
    /**
     * Public fields named after the JSON keys; renaming one breaks parsing.
     */
    public String access_token;

    public int expires_in;

    public String refresh_token;

    public String openid;

    public String scope;
}
