/*
 * Runs mobile registration for a ThirdPartyLoginView through MobileLoginModel: sendMobileCaptcha
 * requests a registration code, registerByMobile submits the mobile, password and that code, and
 * loadLoginSites fetches the site list. Every request is composed with ioToMainFor for the view
 * and handled by a LoginRedirectCallback whose superclass handler runs first. Each Subscription is
 * kept in the inherited subscriptions collection. A successful registration ends in
 * onLoginSuccess, so the view treats it like a completed login.
 */
package com.ixvator.zx.login.presenter;

import com.ixvator.zx.bean.LoginBean;
import com.ixvator.zx.bean.LoginSiteBean;
import com.ixvator.zx.api.LoginRedirectCallback;
import com.ixvator.zx.login.model.MobileLoginModel;
import com.ixvator.zx.login.view.ThirdPartyLoginView;
import com.ixvator.zx.util.RxTransformers;
import com.ixvator.network.exception.ApiError;
import com.ixvator.baselibrary.mvp.BasePresenter;

import rx.Subscription;

public class MobileLoginPresenter extends BasePresenter<ThirdPartyLoginView, MobileLoginModel> {

    public void sendMobileCaptcha(String mobile) {
        Subscription subscription = getModel().sendMobileCaptcha(mobile)
                .compose(RxTransformers.ioToMainFor(getView(), true))
                .subscribe(new LoginRedirectCallback<String>() {

                    @Override
                    public void onFailure(ApiError error) {
                        super.onFailure(error);
                        // A failed code request passes its ApiError to onSmsResult.
                        getView().onSmsResult(error);
                    }

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        // On success the result string is passed only to the superclass; the view
                        // is just told that the code was sent.
                        getView().onCodeSent();
                    }

                });
        subscriptions.add(subscription);
    }

    public void loadLoginSites() {
        Subscription subscription = getModel().getLoginSites()
                .compose(RxTransformers.ioToMainFor(getView(), true))
                .subscribe(new LoginRedirectCallback<LoginSiteBean>() {

                    @Override
                    public void onFailure(ApiError error) {
                        super.onFailure(error);
                        // A failed site load goes to onLoginSitesError, separate from login errors.
                        getView().onLoginSitesError(error);
                    }

                    @Override
                    public void onSuccess(LoginSiteBean result) {
                        super.onSuccess(result);
                        // The loaded LoginSiteBean is passed to onSiteSelected.
                        getView().onSiteSelected(result);
                    }

                });
        subscriptions.add(subscription);
    }

    /**
     * The captcha should be the code obtained from sendMobileCaptcha; the values are passed to the
     * model without checks.
     */
    public void registerByMobile(String mobile, String password, String captcha) {
        Subscription subscription = getModel().registerByMobile(mobile, password, captcha)
                .compose(RxTransformers.ioToMainFor(getView(), true))
                .subscribe(new LoginRedirectCallback<LoginBean>() {

                    @Override
                    public void onFailure(ApiError error) {
                        super.onFailure(error);
                        // A failed registration is reported through onRegisterError, not
                        // through onLoginError as the failed logins are.
                        getView().onRegisterError(error);
                    }

                    @Override
                    public void onSuccess(LoginBean result) {
                        super.onSuccess(result);
                        // On success the view's onLoginSuccess gets the LoginBean.
                        getView().onLoginSuccess(result);
                    }

                });
        // This Subscription joins the others in the inherited collection.
        subscriptions.add(subscription);
    }

}
