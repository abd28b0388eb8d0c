/*
 * Presenter that changes the user's password through PasswordApi. resetPassword passes the old
 * password, the new one and its confirmation to changePassword and composes the call with
 * RxTransformers.ioToMainFor. When the call finishes, LoginRedirectCallback's handler runs first,
 * then the view gets onPasswordChanged or onPasswordError; the Subscription joins the inherited
 * subscriptions collection.
 */
package com.ixvator.zx.personal.request;

import com.ixvator.baselibrary.mvp.BasePresenter;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.api.LoginRedirectCallback;
import com.ixvator.zx.personal.api.PasswordApi;
import com.ixvator.zx.personal.view.PasswordView;
import com.ixvator.zx.util.RxTransformers;

import rx.Subscription;

public class PasswordRequest extends BasePresenter<PasswordView, PasswordApi> {

    /**
     * No local check compares password with password_confirmation; both are sent to the server as
     * given.
     */
    public void resetPassword(String oldpassword, String password, String password_confirmation){
        Subscription subscription = getModel().changePassword(oldpassword, password, password_confirmation)
                .compose(RxTransformers.ioToMainFor(getView(), true))
                .subscribe(new LoginRedirectCallback<String>() {
                    @Override
                    public void onFailure(ApiError error) {
                        super.onFailure(error);
                        getView().onPasswordError(error);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        super.onSuccess(bean);
                        getView().onPasswordChanged();
                    }
                });
        subscriptions.add(subscription);
    }
}
