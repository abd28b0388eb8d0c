/*
 * Builds Retrofit services for one backend chosen by environment, using a lazily created
 * singleton. Its interceptor stamps token, appId and siteId from the shared config, plus fixed
 * JSON, connection and encoding headers, on every request. Responses use the custom converters
 * rather than Gson.
 */
package com.ixvator.network;

import com.ixvator.network.core.BaseApi;

import okhttp3.Interceptor;
import okhttp3.Request;

public class GjzxApi extends BaseApi {

    @Override
    public String getDevUrl() {
        return "http://10.1.138.14:5084/gjzx/";
    }

    @Override
    public String getTestUrl() {
        return "http://10.1.138.15:5084/gjzx/";
    }

    @Override
    public String getProdUrl() {
        return "https://gateway.example/apigjzx/gjzx/";
    }

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    private volatile static GjzxApi instance;

    public static GjzxApi getInstance() {
        if (instance == null) {
            synchronized (GjzxApi.class) {
                if (instance == null) {
                    instance = new GjzxApi();
                }
            }
        }
        return instance;
    }

    /**
     * Gets this base URL's Retrofit through BaseApi's cache and returns the generated service
     * proxy.
     */
    public static <T> T createService(Class<T> service) {
        return GjzxApi.getInstance()
                .createRetrofit(service).create(service);
    }

    /**
     * Alias of createService, matching the create name the other API classes offer.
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
            String siteId = config.getSiteId();

            Request.Builder requestBuilder = original.newBuilder();

            // An unset value is sent as an empty header, since OkHttp refuses null header values.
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
