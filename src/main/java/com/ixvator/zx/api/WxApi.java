package com.ixvator.zx.api;

import com.ixvator.zx.bean.WXTokenBean;
import com.ixvator.zx.bean.WXUnionIdBean;

import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 微信登录
 */
public interface WxApi {


    /**
     * 获取微信登录token
     * paramters ：
     * appid – 公众号的唯一标识
     * secret – 公众号的appsecret
     * code – 填写第一步获取的code参数
     * grant_type – 填authorization_code
     */
    @GET("sns/oauth2/access_token")
    Observable<WXTokenBean> getWxAccessToken(@Query("appid") String appId, @Query("secret") String secret,
                                              @Query("code") String code,
                                              @Query("grant_type") String grant_type);

    /**
     * 获取微信unionId
     */


    @GET("sns/userinfo")
    Observable<WXUnionIdBean> getWxUserInfo(@Query("access_token") String accessToken,@Query("openid") String openId);


}
