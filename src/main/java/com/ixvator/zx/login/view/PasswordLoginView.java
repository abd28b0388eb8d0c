package com.ixvator.zx.login.view;

import com.ixvator.baselibrary.mvp.MvpView;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.bean.LoginBean;
import com.ixvator.zx.bean.LoginSiteBean;

/**
 * Password-login callbacks, plus the outcome of a password reset: its error, or the mobile
 * number and new password to log in with.
 */
public interface PasswordLoginView extends MvpView {
    void onLoginSuccess(LoginBean loginBean);

    void onLoginSitesError(ApiError error);

    void onSmsResult(ApiError error);

    void onLoginError(ApiError error);

    void onSiteSelected(LoginSiteBean siteBean);

    void onCodeSent();

    void onResetPasswordError(ApiError error);

    void onPasswordReset(String mobile, String password);
}
