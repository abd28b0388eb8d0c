package com.ixvator.network;

import com.ixvator.network.core.BaseApi;

import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * 学习记录接口（PDF 课件的学习轨迹与学习时长）
 */
public class StudyApi extends BaseApi {

    @Override
    public String getDevUrl() {
        return "http://gateway.example/apistudy/";
    }

    @Override
    public String getTestUrl() {
        return "http://gateway.example/apistudy/";
    }

    /**
     * 正式环境
     */
    @Override
    public String getProdUrl() {
        return "http://gateway.example/apistudy/";
    }

    private volatile static StudyApi instance;

    public static StudyApi getInstance() {
        if (instance == null) {
            synchronized (StudyApi.class) {
                if (instance == null) {
                    instance = new StudyApi();
                }
            }
        }
        return instance;
    }

    public static <T> T create(Class<T> service) {
        return StudyApi.getInstance()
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

            if (token == null) {
                token = "";
            }
            if (appId == null) {
                appId = "";
            }
            if (siteId == null) {
                siteId = "";
            }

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
