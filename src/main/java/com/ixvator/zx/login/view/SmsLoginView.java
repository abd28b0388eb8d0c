package com.ixvator.zx.login.view;

import com.ixvator.baselibrary.mvp.MvpView;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.bean.LoginBean;
import com.ixvator.zx.bean.LoginSiteBean;

/**
 * SMS login callbacks; onCodeSent reports the verification-code request apart from the login
 * itself.
 */
public interface SmsLoginView extends MvpView {
    void onLoginSuccess(LoginBean loginBean);

    void onAuthResult(ApiError error);

    void onSmsResult(ApiError error);

    void onSiteSelected(LoginSiteBean siteBean);

    void onRetry();

    void onCodeSent(ApiError error);
}
