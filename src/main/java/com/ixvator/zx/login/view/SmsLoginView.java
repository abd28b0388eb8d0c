package com.ixvator.zx.login.view;

import com.ixvator.baselibrary.mvp.MvpView;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.bean.LoginBean;
import com.ixvator.zx.bean.LoginSiteBean;

/**
 * SMS login callbacks; onBindError reports a failed bind apart from a failed code request
 * (onSmsResult).
 */
public interface SmsLoginView extends MvpView {
    void onLoginSuccess(LoginBean loginBean);

    void onLoginSitesError(ApiError error);

    void onSmsResult(ApiError error);

    void onSiteSelected(LoginSiteBean siteBean);

    void onCodeSent();

    void onBindError(ApiError error);
}
