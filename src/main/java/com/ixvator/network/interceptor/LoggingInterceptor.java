/*
 * OkHttp interceptor that times each call around chain.proceed and logs one debug line under the
 * tag NetworkApi.
 */
package com.ixvator.network.interceptor;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each call's method, URL, status code and duration.
 */
public class LoggingInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long startNs = System.nanoTime();
        Response response = chain.proceed(request);
        // Truncates nanoseconds to whole milliseconds: 2,499,999 ns logs as 2ms. A call that
        // throws is not logged, because the exception from proceed passes straight through.
        long tookMs = (System.nanoTime() - startNs) / 1000000L;
        Log.d("NetworkApi", request.method() + " " + request.url() + " -> " + response.code() + " (" + tookMs + "ms)");
        return response;
    }
}
