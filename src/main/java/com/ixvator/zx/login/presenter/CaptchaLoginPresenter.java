/*
 * Runs the SMS-code login screen through CaptchaLoginModel: sendCaptcha requests a code,
 * loginByCaptcha logs in with it, and loadLoginSites fetches the site list. Each request composes
 * the model's Observable with ioToMainFor for the view and subscribes a LoginRedirectCallback.
 * That callback calls the superclass handler first and then routes the result to one LoginFullView
 * method. Every Subscription goes into the inherited subscriptions collection.
 */
package com.ixvator.zx.login.presenter;

import com.ixvator.zx.bean.LoginBean;
import com.ixvator.zx.bean.LoginSiteBean;
import com.ixvator.zx.api.LoginRedirectCallback;
import com.ixvator.zx.login.model.CaptchaLoginModel;
import com.ixvator.zx.login.view.LoginFullView;
import com.ixvator.zx.util.RxTransformers;
import com.ixvator.network.exception.ApiError;
import com.ixvator.baselibrary.mvp.BasePresenter;

import rx.Subscription;

public class CaptchaLoginPresenter extends BasePresenter<LoginFullView, CaptchaLoginModel> {

    public void sendCaptcha(String mobile) {
        Subscription subscription = getModel().sendCaptcha(mobile)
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
                        // A sent code triggers onCodeSent; the result string is passed only to the
                        // superclass.
                        getView().onCodeSent();
                    }

                });
        // The Subscription is kept in the inherited collection, as for the other two requests.
        subscriptions.add(subscription);
    }

    public void loadLoginSites() {
        Subscription subscription = getModel().getLoginSites()
                .compose(RxTransformers.ioToMainFor(getView(), true))
                .subscribe(new LoginRedirectCallback<LoginSiteBean>() {

                    @Override
                    public void onFailure(ApiError error) {
                        super.onFailure(error);
                        // A failed site list goes to onLoginSitesError, kept apart from login and
                        // SMS errors.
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
     * The captcha should come from a code sent by sendCaptcha; the presenter passes both values
     * through without checking them.
     */
    public void loginByCaptcha(String mobile, String captcha) {
        Subscription subscription = getModel().loginByCaptcha(mobile, captcha)
                .compose(RxTransformers.ioToMainFor(getView(), true))
                .subscribe(new LoginRedirectCallback<LoginBean>() {

                    @Override
                    public void onFailure(ApiError error) {
                        super.onFailure(error);
                        // A failed captcha login goes to onLoginError, as a failed account login
                        // does.
                        getView().onLoginError(error);
                    }

                    @Override
                    public void onSuccess(LoginBean result) {
                        super.onSuccess(result);
                        // On success the LoginBean reaches onLoginSuccess after the superclass
                        // handler.
                        getView().onLoginSuccess(result);
                    }

                });
        subscriptions.add(subscription);
    }

}
