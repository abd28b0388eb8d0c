package com.ixvator.zx.login.view;

import com.ixvator.baselibrary.mvp.MvpView;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.bean.LoginBean;
import com.ixvator.zx.bean.LoginSiteBean;

/**
 * Callbacks a presenter uses to report password login, login errors and site selection back to its
 * screen.
 */
public interface LoginView extends MvpView {
    void onLoginSuccess(LoginBean loginBean);

    void onLoginSitesError(ApiError error);

    void onLoginError(ApiError error);

    void onSiteSelected(LoginSiteBean siteBean);
}
