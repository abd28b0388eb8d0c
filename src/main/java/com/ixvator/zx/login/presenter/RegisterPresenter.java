package com.ixvator.zx.login.presenter;

import com.ixvator.zx.bean.LoginBean;
import com.ixvator.zx.bean.LoginSiteBean;
import com.ixvator.zx.api.LoginRedirectCallback;
import com.ixvator.zx.login.model.RegisterModel;
import com.ixvator.zx.login.view.PasswordLoginView;
import com.ixvator.zx.util.RxTransformers;
import com.ixvator.network.exception.ApiError;
import com.ixvator.baselibrary.mvp.BasePresenter;

import rx.Subscription;

/**
 * Presenter for resetting a password on a PasswordLoginView; it sends codes, loads sites, logs in
 * and resets the password.
 */
public class RegisterPresenter extends BasePresenter<PasswordLoginView, RegisterModel> {

    public void sendResetCaptcha(String mobile) {
        Subscription subscription = getModel().sendResetCaptcha(mobile)
                .compose(RxTransformers.ioToMainFor(getView(), true))
                .subscribe(new LoginRedirectCallback<String>() {

                    @Override
                    public void onFailure(ApiError error) {
                        super.onFailure(error);
                        // SMS failures go to onSmsResult, not to the handler for reset or login
                        // errors.
                        getView().onSmsResult(error);
                    }

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        // onCodeSent runs only after the code request succeeds.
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
                        // A failed site load is reported through onLoginSitesError.
                        getView().onLoginSitesError(error);
                    }

                    @Override
                    public void onSuccess(LoginSiteBean result) {
                        super.onSuccess(result);
                        getView().onSiteSelected(result);
                    }

                });
        subscriptions.add(subscription);
    }

    public void login(String loginName, String password) {
        Subscription subscription = getModel().login(loginName, password)
                .compose(RxTransformers.ioToMainFor(getView(), true))
                .subscribe(new LoginRedirectCallback<LoginBean>() {

                    @Override
                    public void onFailure(ApiError error) {
                        super.onFailure(error);
                        // A failed password login goes to onLoginError.
                        getView().onLoginError(error);
                    }

                    @Override
                    public void onSuccess(LoginBean result) {
                        super.onSuccess(result);
                        getView().onLoginSuccess(result);
                    }

                });
        subscriptions.add(subscription);
    }

    /**
     * mobile and password are final because the success callback passes them on to the view;
     * captcha is used only in the request.
     */
    public void resetPassword(final String mobile, final String password,
                              String captcha) {
        Subscription subscription = getModel().resetPassword(mobile, password, captcha)
                .compose(RxTransformers.ioToMainFor(getView(), true))
                .subscribe(new LoginRedirectCallback<String>() {

                    @Override
                    public void onFailure(ApiError error) {
                        super.onFailure(error);
                        // A failed password reset is reported through onResetPasswordError.
                        getView().onResetPasswordError(error);
                    }

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        // Success does not log in; it hands the raw credentials to the view, so
                        // any login after the reset is left to the view.
                        getView().onPasswordReset(mobile, password);
                    }

                });
        subscriptions.add(subscription);
    }

}
