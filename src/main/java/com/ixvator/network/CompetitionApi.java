/*
 * Points Retrofit services at one backend whose base URL depends on the configured environment,
 * through a single lazily created instance. Every request passes through an interceptor that adds
 * token, appId and siteId headers taken from the shared config, plus fixed JSON, connection and
 * encoding headers. Responses are decoded by the custom response converters rather than Gson.
 */
package com.ixvator.network;

import com.ixvator.network.core.BaseApi;

import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * 竞赛相关接口
 */
public class CompetitionApi extends BaseApi {
    @Override
    public String getDevUrl() {
        return "http://10.1.138.14:5091/competition/";
    }

    @Override
    public String getTestUrl() {
        return "http://10.1.138.15:5091/competition/";
    }

    @Override
    public String getProdUrl() {
        return "https://gateway.example/apicompetition/competition/";
    }

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private volatile static CompetitionApi instance;

    public static CompetitionApi getInstance() {
        if (instance == null) {
            synchronized (CompetitionApi.class) {
                if (instance == null) {
                    instance = new CompetitionApi();
                }
            }
        }
        return instance;
    }

    /**
     * BaseApi caches the Retrofit by base URL plus service class, so repeated calls for the same
     * interface reuse one instance.
     */
    public static <T> T create(Class<T> service) {
        return CompetitionApi.getInstance()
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

            // Nulls become empty strings because OkHttp's header() rejects a null value.
            if (token == null) {
                token = "";
            }
            if (appId == null) {
                appId = "";
            }
            if (siteId == null) {
                siteId = "";
            }

            // header() replaces any value the caller already set, while addHeader() appends
            // another value alongside it.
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
