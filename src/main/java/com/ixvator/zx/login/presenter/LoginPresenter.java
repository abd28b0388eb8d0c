/*
 * Connects a LoginView to LoginModel for password login and the site list. Both methods use one
 * pattern: the model's Observable is composed with ioToMainFor for the view and subscribed with a
 * LoginRedirectCallback that runs the superclass handler before notifying the view. The
 * Subscription is then added to the inherited subscriptions collection.
 */
package com.ixvator.zx.login.presenter;

import com.ixvator.zx.bean.LoginBean;
import com.ixvator.zx.bean.LoginSiteBean;
import com.ixvator.zx.api.LoginRedirectCallback;
import com.ixvator.zx.login.model.LoginModel;
import com.ixvator.zx.login.view.LoginView;
import com.ixvator.zx.util.RxTransformers;
import com.ixvator.network.exception.ApiError;
import com.ixvator.baselibrary.mvp.BasePresenter;

import rx.Subscription;

public class LoginPresenter extends BasePresenter<LoginView, LoginModel> {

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
                        // The loaded LoginSiteBean is passed to onSiteSelected.
                        getView().onSiteSelected(result);
                    }

                });
        subscriptions.add(subscription);
    }

    /**
     * loginName and password go to the model as given, with no check here for empty values.
     */
    public void login(String loginName, String password) {
        Subscription subscription = getModel().login(loginName, password)
                .compose(RxTransformers.ioToMainFor(getView(), true))
                .subscribe(new LoginRedirectCallback<LoginBean>() {

                    @Override
                    public void onFailure(ApiError error) {
                        super.onFailure(error);
                        // A failed login is reported through onLoginError, not through
                        // onLoginSitesError as a failed site load is.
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
