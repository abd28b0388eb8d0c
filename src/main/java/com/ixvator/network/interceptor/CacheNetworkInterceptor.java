package com.ixvator.network.interceptor;

import com.ixvator.network.core.NetworkConfig;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Network interceptor for the OkHttp disk cache set up in BaseApi: a reply that comes without
 * cache headers may be stored, but is checked with the server again before it is reused.
 */
public class CacheNetworkInterceptor implements Interceptor {

    public CacheNetworkInterceptor(NetworkConfig config) {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // A reply that already states its caching is passed through unchanged.
        if (response.header("Cache-Control") != null) {
            return response;
        }
        return response.newBuilder()
                .removeHeader("Pragma")
                .header("Cache-Control", "no-cache")
                .build();
    }
}
