/*
 * Drives the screen where an external account is bound to a mobile login: it sends a bind code,
 * loads sites and submits the bind through BindModel. Every request is composed with
 * RxTransformers.ioToMainFor for the view and subscribed with a LoginRedirectCallback whose
 * superclass handler runs before the view is told. The resulting Subscription is added to the
 * inherited subscriptions collection. Each outcome lands on its own SmsLoginView method, so the
 * view can tell bind, code and site failures apart.
 */
package com.ixvator.zx.login.presenter;

import com.ixvator.zx.bean.LoginBean;
import com.ixvator.zx.bean.LoginSiteBean;
import com.ixvator.zx.api.LoginRedirectCallback;
import com.ixvator.zx.login.model.BindModel;
import com.ixvator.zx.login.view.SmsLoginView;
import com.ixvator.zx.util.RxTransformers;
import com.ixvator.network.exception.ApiError;
import com.ixvator.baselibrary.mvp.BasePresenter;

import rx.Subscription;

public class BindPresenter extends BasePresenter<SmsLoginView, BindModel> {

    /**
     * The captcha should be a code obtained through sendBindCaptcha; unionId is passed to the
     * model unchanged.
     */
    public void bindUnion(String mobile, String password, String captcha, String unionId) {
        Subscription subscription = getModel().bindUnion(mobile, password, captcha, unionId)
                .compose(RxTransformers.ioToMainFor(getView(), true))
                .subscribe(new LoginRedirectCallback<LoginBean>() {

                    @Override
                    public void onFailure(ApiError error) {
                        super.onFailure(error);
                        // A failed bind is reported through onBindError, not through onSmsResult.
                        getView().onBindError(error);
                    }

                    @Override
                    public void onSuccess(LoginBean result) {
                        super.onSuccess(result);
                        // A successful bind hands its LoginBean to onLoginSuccess, the same
                        // callback the login presenters use.
                        getView().onLoginSuccess(result);
                    }

                });
        // Adding the Subscription to the inherited collection keeps the request with the presenter
        // instead of dropping the handle.
        subscriptions.add(subscription);
    }

    public void sendBindCaptcha(String mobile) {
        Subscription subscription = getModel().sendBindCaptcha(mobile)
                .compose(RxTransformers.ioToMainFor(getView(), true))
                .subscribe(new LoginRedirectCallback<String>() {

                    @Override
                    public void onFailure(ApiError error) {
                        super.onFailure(error);
                        // A failed code request passes its ApiError to onSmsResult unchanged.
                        getView().onSmsResult(error);
                    }

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        // onCodeSent runs once the code request has succeeded.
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
                        // A failed site load goes to onLoginSitesError.
                        getView().onLoginSitesError(error);
                    }

                    @Override
                    public void onSuccess(LoginSiteBean result) {
                        super.onSuccess(result);
                        // The loaded LoginSiteBean is handed to onSiteSelected after the
                        // superclass handler has run.
                        getView().onSiteSelected(result);
                    }

                });
        subscriptions.add(subscription);
    }

}
