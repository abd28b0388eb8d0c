/*
 * Points Retrofit at one fixed HTTPS host whatever the environment, through a lazily created
 * singleton. It adds no per-API interceptor and decodes with plain Gson instead of the custom
 * response converters.
 */
package com.ixvator.network;

import com.ixvator.network.core.BaseApi;

import okhttp3.Interceptor;

/**
 * 微众银行 Api
 */
public class WebankApi extends BaseApi {

    @Override
    public String getDevUrl() {
        return "https://idasc.webank.com/";
    }

    @Override
    public String getTestUrl() {
        return "https://idasc.webank.com/";
    }

    @Override
    public String getProdUrl() {
        return "https://idasc.webank.com/";
    }

    private volatile static WebankApi instance;

    public static WebankApi getInstance() {
        if (instance == null) {
            synchronized (WebankApi.class) {
                if (instance == null) {
                    instance = new WebankApi();
                }
            }
        }
        return instance;
    }

    public static <T> T create(Class<T> service) {
        return WebankApi.getInstance()
                .createRetrofit(service).create(service);
    }


    @Override
    protected Interceptor createInterceptor() {
        // Returning null makes buildClient skip the per-API interceptor, so only the shared
        // header, logging and cache interceptors apply.
        return null;
    }

    @Override
    protected boolean usesGson() {
        return true;
    }

}
