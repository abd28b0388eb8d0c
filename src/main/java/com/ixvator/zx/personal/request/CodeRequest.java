package com.ixvator.zx.personal.request;

import com.ixvator.baselibrary.mvp.BasePresenter;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.api.LoginRedirectCallback;
import com.ixvator.zx.personal.api.SmsApi;
import com.ixvator.zx.personal.view.MobileView;
import com.ixvator.zx.util.RxTransformers;

import h.i;

public class CodeRequest extends BasePresenter<MobileView, SmsApi> {

    public void verifyCode(String mobile, String captcha){
        i subscription = getModel().verifyCode(mobile, captcha)
                .a(RxTransformers.ioToMainFor(getView(), true))
                .r(new LoginRedirectCallback<String>() {
                    @Override
                    public void onFailure(ApiError error) {
                        super.onFailure(error);
                        getView().onBindMobileError(error);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        super.onSuccess(bean);
                        getView().showMessage(mobile);
                    }
                });
        compositeSubscription.a(subscription);
    }

    public void sendCode(String mobile){
        i subscription = getModel().sendCode(mobile)
                .a(RxTransformers.ioToMainFor(getView(), true))
                .r(new LoginRedirectCallback<String>() {
                    @Override
                    public void onFailure(ApiError error) {
                        super.onFailure(error);
                        getView().onCaptchaSendError(error);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        super.onSuccess(bean);
                    }
                });
        compositeSubscription.a(subscription);
    }

}
