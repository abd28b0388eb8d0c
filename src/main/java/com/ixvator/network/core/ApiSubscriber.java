/*
 * Adapts an Rx Observer to two callbacks: each onNext value goes to onSuccess, and onError maps
 * the throwable to an ApiError with a numeric code and a user-facing message before calling
 * onFailure. The instanceof checks run in order and the first match wins. NoDataException is the
 * one error reported as success, as onSuccess(null). onCompleted does nothing.
 */
package com.ixvator.network.core;

import android.util.Log;

import com.google.gson.JsonParseException;

import com.ixvator.network.exception.ApiError;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.HttpException;
import rx.Observer;

public abstract class ApiSubscriber<T> implements Observer<T> {

    public abstract void onSuccess(T t);

    public abstract void onFailure(ApiError error);

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {

        // Retrofit raises HttpException for non-2xx responses; these get code 1003.
        if (e instanceof HttpException) {
            ApiError error = new ApiError(e, 1003);
            Log.e("Error", "网络错误");

            error.message = "网络开小差啦，请检查您的网络!";
            onFailure(error);

        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            ApiError error = new ApiError(e, 1002);
            Log.e("Error", "连接失败");

            error.message = "网络连接失败，请检查您的网络!";
            onFailure(error);
        }
        // 网络超时
        else if (e instanceof InterruptedIOException) {
            ApiError error = new ApiError(e, 1006);
            Log.e("Error", "连接超时");

            error.message = "网络连接超时，请检查您的网络!";
            onFailure(error);
        }
        // 解析错误
        else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            ApiError error = new ApiError(e, 1001);
            Log.e("Error", "解析错误");

            error.message = "数据加载错误，请稍后重试！";
            onFailure(error);
        }
        else if (e instanceof ApiError.ServerException) {

            // Server-reported errors keep the server's own code and message instead of a fixed
            // one.
            ApiError.ServerException exception = (ApiError.ServerException) e;
            ApiError error = new ApiError(e, exception.code);
            error.message = exception.message;
            onFailure(error);
        }
        else if (e instanceof SSLHandshakeException) {
            ApiError error = new ApiError(e, 1005);
            Log.e("Error", "证书验证失败");

            error.message = "网络开小差啦，请检查您的网络!";
            onFailure(error);
        }

        else if (e instanceof ApiError.AuthExpiredException){
            // Both auth exceptions map to code 401 with the same message, so an ApiError alone
            // does not tell them apart.
            ApiError error = new ApiError(e, 401);
            error.message = "您的登录状态已过期，请重新登录";
            onFailure(error);
        }

        else if (e instanceof ApiError.AuthInvalidException){
            ApiError error = new ApiError(e, 401);
            error.message = "您的登录状态已过期，请重新登录";
            onFailure(error);
        }
        else if (e instanceof ApiError.NoDataException){
            // Callers must accept null in onSuccess, since an empty-data result arrives here as
            // null.
            onSuccess(null);
        }
        else {
            // Anything unmatched, such as a plain RuntimeException, falls back to code 1000.
            ApiError error = new ApiError(e, 1000);
            Log.e("Error", "未知错误");

            error.message = "服务器繁忙，请刷新重试！";
            onFailure(error);
        }
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);

    }
}
