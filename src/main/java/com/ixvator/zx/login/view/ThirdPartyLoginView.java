package com.ixvator.zx.login.view;

import com.ixvator.baselibrary.mvp.MvpView;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.bean.LoginBean;
import com.ixvator.zx.bean.LoginSiteBean;

/**
 * Registration callbacks; onRegisterError reports a failed registration apart from a failed
 * code request or site load.
 */
public interface ThirdPartyLoginView extends MvpView {
    void onLoginSuccess(LoginBean loginBean);

    void onLoginSitesError(ApiError error);

    void onSmsResult(ApiError error);

    void onSiteSelected(LoginSiteBean siteBean);

    void onCodeSent();

    void onRegisterError(ApiError error);
}
