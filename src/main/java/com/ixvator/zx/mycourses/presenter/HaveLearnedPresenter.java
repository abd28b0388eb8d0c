/*
 * Connects HaveLearnedModel to HaveLearnedView. Each loadPage call starts one request and routes
 * its outcome to showHaveLearned or showError.
 */
package com.ixvator.zx.mycourses.presenter;

import com.ixvator.baselibrary.mvp.BasePresenter;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.api.LoginRedirectCallback;
import com.ixvator.zx.bean.HaveLearnedBean;
import com.ixvator.zx.mycourses.model.HaveLearnedModel;
import com.ixvator.zx.mycourses.view.HaveLearnedView;
import com.ixvator.zx.util.RxTransformers;

import rx.Subscription;

public class HaveLearnedPresenter extends BasePresenter<HaveLearnedView, HaveLearnedModel> {

    /**
     * The model's Observable passes through RxTransformers.ioToMainFor, bound to the view, before
     * it is subscribed. LoginRedirectCallback's own onSuccess or onFailure runs first, and only
     * then is the view told. The returned Subscription is added to the inherited subscriptions
     * collection.
     */
    public void loadPage(int pageNum,int pageSize,int sort) {
        Subscription subscription = getModel().fetchHaveLearned(pageNum,pageSize,sort)
                .compose(RxTransformers.ioToMainFor(getView(), true))
                .subscribe(new LoginRedirectCallback<HaveLearnedBean>() {
                    @Override
                    public void onSuccess(HaveLearnedBean haveLearned) {
                        super.onSuccess(haveLearned);
                        getView().showHaveLearned(haveLearned);
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        super.onFailure(error);
                        getView().showError(error);
                    }
                });
        subscriptions.add(subscription);
    }

}
