package com.ixvator.zx.login.view;

import com.ixvator.baselibrary.mvp.MvpView;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.bean.LoginBean;
import com.ixvator.zx.bean.LoginSiteBean;

/**
 * Callbacks for a login screen that handles both auth and SMS requests; onCodeSent fires
 * once a code has been sent, to start the countdown.
 */
public interface LoginFullView extends MvpView {
    void onLoginSuccess(LoginBean loginBean);

    void onLoginSitesError(ApiError error);

    void onSmsResult(ApiError error);

    void onLoginError(ApiError error);

    void onSiteSelected(LoginSiteBean siteBean);

    void onCodeSent();
}
