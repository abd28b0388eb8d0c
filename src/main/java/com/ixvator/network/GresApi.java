package com.ixvator.network;

import com.ixvator.network.core.BaseApi;

import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * Serves Retrofit services for one backend through a lazily created singleton. The development and
 * test URLs are identical, so environment codes other than 2 reach the same server. Each request
 * gets token, appId and siteId headers from the shared config, plus fixed JSON, connection and
 * encoding headers. Decoding uses the custom converters, not Gson.
 */
public class GresApi extends BaseApi {

    @Override
    public String getDevUrl() {
        return "http://10.1.137.14:6210/";
    }

    @Override
    public String getTestUrl() {
        return "http://10.1.137.14:6210/";
    }

    /**
     * 正式环境
     */
    @Override
    public String getProdUrl() {
        return "https://resources.example/";
    }

    /**
     * volatile is needed for the double-checked locking below to publish the instance safely
     * across threads.
     */
    private volatile static GresApi instance;

    public static GresApi getInstance() {
        if (instance == null) {
            synchronized (GresApi.class) {
                if (instance == null) {
                    instance = new GresApi();
                }
            }
        }
        return instance;
    }

    /**
     * The Retrofit comes from BaseApi's per-URL-and-class cache, so only the first call for an
     * interface builds one.
     */
    public static <T> T create(Class<T> service) {
        return GresApi.getInstance()
                .createRetrofit(service).create(service);
    }


    @Override
    protected Interceptor createInterceptor() {
        return chain -> {
            Request original = chain.request();

            String token = config.getToken();
            String appId = config.getAppId();
            String siteId = config.getSiteId();

            Request.Builder requestBuilder = original.newBuilder();

            // Replaced with empty strings because OkHttp's header() throws on a null value.
            if (token == null) {
                token = "";
            }
            if (appId == null) {
                appId = "";
            }
            if (siteId == null) {
                siteId = "";
            }

            // header() overwrites same-named headers already on the request; addHeader() adds
            // another entry instead.
            requestBuilder.header("token", token)
                    .header("appId", appId)
                    .header("siteId", siteId)
                    .header("Content-Type", "application/json")
                    .addHeader("Connection", "close")
                    .addHeader("Accept-Encoding", "identity");

            Request request = requestBuilder.build();
            return chain.proceed(request);
        };

    }

    @Override
    protected boolean usesGson() {
        return false;
    }

}
