package com.ixvator.zx.login.view;

import com.ixvator.baselibrary.mvp.MvpView;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.bean.LoginBean;
import com.ixvator.zx.bean.LoginSiteBean;

/**
 * Third-party login callbacks; onThirdPartyResult carries the outcome of the external sign-in
 * step.
 */
public interface ThirdPartyLoginView extends MvpView {
    void onLoginSuccess(LoginBean loginBean);

    void onAuthResult(ApiError error);

    void onSmsResult(ApiError error);

    void onSiteSelected(LoginSiteBean siteBean);

    void onCodeSent();

    void onThirdPartyResult(ApiError error);
}
