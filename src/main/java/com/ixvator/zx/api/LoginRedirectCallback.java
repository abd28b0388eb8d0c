/*
 * A subscriber that does nothing on success and opens the login screen when a request fails with
 * code 401.
 */
package com.ixvator.zx.api;

import com.ixvator.baselibrary.util.ActivityStack;
import com.ixvator.network.core.ApiSubscriber;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.login.LoginActivity;

/**
 * 服务端返回 401（未登录）时跳转到登录页
 */
public class LoginRedirectCallback<T> extends ApiSubscriber<T> {

    @Override
    public void onSuccess(T t) {
    }

    @Override
    public void onFailure(ApiError error) {
        // The null check means a failure without an ApiError is ignored, as is every code other
        // than 401.
        if (error != null && 401 == error.code) {
            ActivityStack.getInstance().startNewActivity(LoginActivity.class);
        }
    }
}
