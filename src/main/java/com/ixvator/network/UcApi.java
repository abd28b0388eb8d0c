/*
 * Provides Retrofit services for a backend selected by environment, through a lazily created
 * singleton. Unlike the siteId-based APIs, its interceptor sends token and appId but no siteId. It
 * also adds the platform's default WebView user agent and a fixed tenantCode header, along with
 * JSON, connection and encoding headers. Responses use the custom converters, not Gson.
 */
package com.ixvator.network;

import android.webkit.WebSettings;

import com.ixvator.network.core.BaseApi;

import okhttp3.Interceptor;
import okhttp3.Request;

public class UcApi extends BaseApi {

    @Override
    public String getDevUrl() {
        return "http://10.1.138.14:5086/";
    }

    @Override
    public String getTestUrl() {
        return "http://10.1.138.15:5086/";
    }

    /**
     * 正式环境
     */
    @Override
    public String getProdUrl() {
        return "https://admin.example/apiuc/";
    }

    /**
     * volatile keeps the double-checked locking in getInstance correct across threads.
     */
    private volatile static UcApi instance;

    public static UcApi getInstance() {
        if (instance == null) {
            synchronized (UcApi.class) {
                if (instance == null) {
                    instance = new UcApi();
                }
            }
        }
        return instance;
    }

    public static <T> T createService(Class<T> service) {
        return UcApi.getInstance()
                .createRetrofit(service).create(service);
    }

    /**
     * Alias of createService under the create name used by the other API classes.
     */
    public static <T> T create(Class<T> service) {
        return createService(service);
    }


    @Override
    protected Interceptor createInterceptor() {
        return chain -> {
            Request original = chain.request();

            String token = config.getToken();
            String appId = config.getAppId();

            Request.Builder requestBuilder = original.newBuilder();

            // Empty strings stand in for nulls because OkHttp's header() refuses null values.
            if (token == null) {
                token = "";
            }
            if (appId == null) {
                appId = "";
            }

            requestBuilder.header("token", token)
                    .header("appId", appId)
                    .header("User-Agent", WebSettings.getDefaultUserAgent(config.getApplication()))
                    .header("tenantCode", "YOUR_TENANT_CODE")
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
