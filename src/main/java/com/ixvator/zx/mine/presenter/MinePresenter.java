/*
 * Runs a logout through MineModel, switches threads with RxTransformers.ioToMainFor bound to the
 * view, and reports the outcome to MineView.
 */
package com.ixvator.zx.mine.presenter;

import com.ixvator.baselibrary.mvp.BasePresenter;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.api.LoginRedirectCallback;
import com.ixvator.zx.mine.model.MineModel;
import com.ixvator.zx.mine.view.MineView;
import com.ixvator.zx.util.RxTransformers;

import rx.Subscription;

public class MinePresenter extends BasePresenter<MineView, MineModel> {

    public void logout(){
        Subscription subscription = getModel().logout()
                .compose(RxTransformers.<String>ioToMainFor(getView(), true))
                .subscribe(new LoginRedirectCallback<String>() {
                    @Override
                    public void onFailure(ApiError error) {
                        // The LoginRedirectCallback handling runs before the view hears of the
                        // failure, and likewise before it hears of success.
                        super.onFailure(error);
                        getView().onError(error);
                    }

                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        getView().onSuccess();
                    }
                });
        // Stored in the inherited subscriptions collection alongside the presenter's other
        // requests.
        subscriptions.add(subscription);
    }

}
