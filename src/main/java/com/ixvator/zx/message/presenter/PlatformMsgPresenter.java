/*
 * Fetches one page of messages for PlatformMsgView and reports back through showMsgs or showError.
 * Each call subscribes on its own and passes along the page number the fragment has already set.
 * The fragment relies on showError to undo a failed load-more. LoginRedirectCallback sees each
 * result before the view does, and the subscription joins the inherited subscriptions collection.
 */
package com.ixvator.zx.message.presenter;

import com.ixvator.baselibrary.mvp.BasePresenter;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.api.LoginRedirectCallback;
import com.ixvator.zx.bean.MsgBean;
import com.ixvator.zx.message.view.PlatformMsgView;
import com.ixvator.zx.message.model.PlatformMsgModel;
import com.ixvator.zx.util.RxTransformers;

public class PlatformMsgPresenter extends BasePresenter<PlatformMsgView, PlatformMsgModel> {

    public void loadMsgPage(int pageNum, int pageSize, int type) {
        rx.Subscription subscription = getModel()
                .getMsgPage(pageNum, pageSize, type)
                .compose(RxTransformers.<MsgBean>ioToMainFor(getView(), true))
                .subscribe(new LoginRedirectCallback<MsgBean>() {
                    @Override
                    public void onFailure(ApiError error) {
                        super.onFailure(error);
                        getView().showError(error);
                    }

                    @Override
                    public void onSuccess(MsgBean response) {
                        super.onSuccess(response);
                        getView().showMsgs(response);
                    }
                });
        subscriptions.add(subscription);
    }
}
