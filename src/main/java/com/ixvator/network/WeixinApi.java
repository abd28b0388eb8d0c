/*
 * Uses the same fixed HTTPS base URL in every environment, served by a lazily created singleton.
 * No extra headers are added here, and Gson does the decoding rather than the custom converters.
 */
package com.ixvator.network;

import com.ixvator.network.core.BaseApi;

import okhttp3.Interceptor;

/**
 * 微信接口
 */
public class WeixinApi extends BaseApi {

    @Override
    public String getDevUrl() {
        return "https://api.weixin.qq.com/";
    }

    @Override
    public String getTestUrl() {
        return "https://api.weixin.qq.com/";
    }

    @Override
    public String getProdUrl() {
        return "https://api.weixin.qq.com/";
    }

    private volatile static WeixinApi instance;

    public static WeixinApi getInstance() {
        if (instance == null) {
            synchronized (WeixinApi.class) {
                if (instance == null) {
                    instance = new WeixinApi();
                }
            }
        }
        return instance;
    }

    public static <T> T create(Class<T> service) {
        return WeixinApi.getInstance()
                .createRetrofit(service).create(service);
    }


    @Override
    protected Interceptor createInterceptor() {
        // A null interceptor is skipped in buildClient, so requests carry none of the token, appId
        // or siteId headers the other APIs add.
        return null;
    }

    @Override
    protected boolean usesGson() {
        return true;
    }

}
