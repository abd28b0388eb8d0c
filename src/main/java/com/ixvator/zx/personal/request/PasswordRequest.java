package com.ixvator.zx.personal.request;

import com.ixvator.baselibrary.mvp.BasePresenter;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.api.LoginRedirectCallback;
import com.ixvator.zx.personal.api.PasswordApi;
import com.ixvator.zx.personal.view.PasswordView;
import com.ixvator.zx.util.RxTransformers;

import h.i;

public class PasswordRequest extends BasePresenter<PasswordView, PasswordApi> {

    public void resetPassword(String oldpassword, String password, String password_confirmation){
        i subscription = getModel().resetPassword(oldpassword, password, password_confirmation)
                .a(RxTransformers.ioToMainFor(getView(), true))
                .r(new LoginRedirectCallback<String>() {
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
        compositeSubscription.a(subscription);
    }
}
