/*
 * Loads the message statistics once per call through TotalMsgModel. The result reaches
 * TotalMsgView's showTotalMsg, and errors reach showError, each after LoginRedirectCallback's base
 * handling. The observable is composed with ioToMainFor for the current view before subscribing.
 * The subscription is kept in the inherited subscriptions collection like the other message
 * presenters' requests.
 */
package com.ixvator.zx.message.presenter;

import com.ixvator.baselibrary.mvp.BasePresenter;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.api.LoginRedirectCallback;
import com.ixvator.zx.bean.TotalMsgBean;
import com.ixvator.zx.message.view.TotalMsgView;
import com.ixvator.zx.message.model.TotalMsgModel;
import com.ixvator.zx.util.RxTransformers;

public class TotalMsgPresenter extends BasePresenter<TotalMsgView, TotalMsgModel> {

    public void loadTotalMsg() {
        rx.Subscription subscription = getModel()
                .getTotalMsg()
                .compose(RxTransformers.<TotalMsgBean>ioToMainFor(getView(), true))
                .subscribe(new LoginRedirectCallback<TotalMsgBean>() {
                    @Override
                    public void onFailure(ApiError error) {
                        super.onFailure(error);
                        getView().showError(error);
                    }

                    @Override
                    public void onSuccess(TotalMsgBean response) {
                        super.onSuccess(response);
                        getView().showTotalMsg(response);
                    }
                });
        subscriptions.add(subscription);
    }
}
