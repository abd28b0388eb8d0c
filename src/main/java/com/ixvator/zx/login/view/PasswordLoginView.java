package com.ixvator.zx.login.view;

import com.ixvator.baselibrary.mvp.MvpView;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.bean.LoginBean;
import com.ixvator.zx.bean.LoginSiteBean;

/**
 * Password-login callbacks, plus a WeChat result and a titled dialog the presenter can ask the
 * screen to show.
 */
public interface PasswordLoginView extends MvpView {
    void onLoginSuccess(LoginBean loginBean);

    void onAuthResult(ApiError error);

    void onSmsResult(ApiError error);

    void onLoginError(ApiError error);

    void onSiteSelected(LoginSiteBean siteBean);

    void onCodeSent();

    void onWechatResult(ApiError error);

    void showDialog(String title, String desc);
}
