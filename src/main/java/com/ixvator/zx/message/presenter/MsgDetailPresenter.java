/*
 * Loads one message's detail by id through MsgDetailModel and passes the result to the view. The
 * request is composed with ioToMainFor for the current view. LoginRedirectCallback's own onSuccess
 * or onFailure runs first, then the view's showMsgDetail or showError. The subscription is added
 * to the subscriptions collection inherited from BasePresenter, together with the presenter's
 * other requests.
 */
package com.ixvator.zx.message.presenter;

import com.ixvator.baselibrary.mvp.BasePresenter;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.api.LoginRedirectCallback;
import com.ixvator.zx.bean.MsgDetailBean;
import com.ixvator.zx.message.view.MsgDetailView;
import com.ixvator.zx.message.model.MsgDetailModel;
import com.ixvator.zx.util.RxTransformers;

public class MsgDetailPresenter extends BasePresenter<MsgDetailView, MsgDetailModel> {

    public void loadMsgDetail(int id) {
        rx.Subscription subscription = getModel()
                .getMsgDetail(id)
                .compose(RxTransformers.<MsgDetailBean>ioToMainFor(getView(), true))
                .subscribe(new LoginRedirectCallback<MsgDetailBean>() {
                    @Override
                    public void onFailure(ApiError error) {
                        super.onFailure(error);
                        getView().showError(error);
                    }

                    @Override
                    public void onSuccess(MsgDetailBean response) {
                        super.onSuccess(response);
                        getView().showMsgDetail(response);
                    }
                });
        subscriptions.add(subscription);
    }
}
