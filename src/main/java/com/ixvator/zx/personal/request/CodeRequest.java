/*
 * Presenter that binds a mobile number over SmsApi: sendCode asks the server for a captcha for a
 * number, and verifyCode submits that number with the captcha to bind it. Each call builds an
 * observable from the model and composes it with RxTransformers.ioToMainFor for the view. It then
 * subscribes a LoginRedirectCallback whose super handler runs before the view is told the outcome.
 * The resulting Subscription is stored in the inherited subscriptions collection.
 */
package com.ixvator.zx.personal.request;

import com.ixvator.baselibrary.mvp.BasePresenter;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.api.LoginRedirectCallback;
import com.ixvator.zx.personal.api.SmsApi;
import com.ixvator.zx.personal.view.MobileView;
import com.ixvator.zx.util.RxTransformers;

import rx.Subscription;

public class CodeRequest extends BasePresenter<MobileView, SmsApi> {

    public void verifyCode(String mobile, String captcha){
        // The mobile argument is captured by the callback and passed to onMobileBound on success,
        // so the view is told which number was bound.
        Subscription subscription = getModel().bindMobile(mobile, captcha)
                .compose(RxTransformers.ioToMainFor(getView(), true))
                .subscribe(new LoginRedirectCallback<String>() {
                    @Override
                    public void onFailure(ApiError error) {
                        super.onFailure(error);
                        getView().onBindMobileError(error);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        super.onSuccess(bean);
                        getView().onMobileBound(mobile);
                    }
                });
        subscriptions.add(subscription);
    }

    public void sendCode(String mobile){
        Subscription subscription = getModel().sendCaptcha(mobile)
                .compose(RxTransformers.ioToMainFor(getView(), true))
                .subscribe(new LoginRedirectCallback<String>() {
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
        subscriptions.add(subscription);
    }

}
