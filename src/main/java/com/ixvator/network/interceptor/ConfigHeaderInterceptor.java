/*
 * OkHttp interceptor that logs each call when the config's debug flag is set. It records the
 * method, URL, selected headers and request body and logs that text, then proceeds down the chain.
 * It then appends the elapsed time and response body and logs the whole text again. The response
 * is passed back to the caller.
 */
package com.ixvator.network.interceptor;

import android.annotation.SuppressLint;

import com.ixvator.network.core.NetworkConfig;
import com.ixvator.network.log.Logger;

import okio.Buffer;
import okio.BufferedSource;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ConfigHeaderInterceptor implements Interceptor {


    private NetworkConfig config;

    public ConfigHeaderInterceptor(NetworkConfig config) {
        this.config = config;
    }


    /**
     * Copies the body into a fresh buffer and decodes it as UTF-8; a null body gives an empty
     * string.
     */
    private String readBody(RequestBody body) throws IOException {
        Buffer buffer = new Buffer();
        if (body != null) {
            body.writeTo(buffer);
            return buffer.readUtf8();
        }
        return "";
    }

    @SuppressLint("DefaultLocale")
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
//        app logs info
        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append("\n<---> Method：").append(request.method()).append("\n")
                .append("URL：").append(request.url()).append("\n")
                .append("token: ").append(request.header("token") != null ? "***" : null).append("\n")
                .append("appId: ").append(request.header("appId")).append("\n")
                .append("siteId: ").append(request.header("siteId")).append("\n")
                .append("tenantCode: ").append(request.header("tenantCode")).append("\n");
        logBuilder.append("请求参数：");
        try {
            // Any URL containing /upload logs a fixed note instead of the body, so upload bodies
            // are not read into the log.
            if (request.url().toString().contains("/upload")) {
                logBuilder.append("上传图片");
            } else {
                logBuilder.append(readBody(request.body()));
            }
        } catch (IOException e) {
            logBuilder.append("请求参数解析失败");
        }
        if (config.isDebug())
            Logger.logError("Request", logBuilder.toString());


        long startNs = System.nanoTime();
        Response response = chain.proceed(request);
        long endNs = System.nanoTime();
        // Elapsed nanoseconds divided by 1e6 give milliseconds; for example, 2,500,000 ns logs as
        // 2.5ms.
        logBuilder.append("\n请求时长: ").append((endNs - startNs) / 1e6d).append("ms");

        logBuilder.append("\n返回结果：");
        try {
            ResponseBody body = response.body();
            BufferedSource source = body.source();
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();
            Charset charset = Charset.forName("UTF-8");

            // The clone is read so the buffered bytes stay in the source for the caller. The
            // buffering and copying happen even when debug logging is off; only the Logger calls
            // depend on the flag.
            logBuilder.append(buffer.clone().readString(charset));
        } catch (Exception e) {
            logBuilder.append("返回结果解析失败");

        }
        if (config.isDebug())
            Logger.logError("Retrofit", logBuilder.toString());

        return response;
    }
}
