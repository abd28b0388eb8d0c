/*
 * Connects LearningModel to LearningView. Every loadPage call starts one request and hands its
 * outcome to showLearning or showError.
 */
package com.ixvator.zx.mycourses.presenter;

import com.ixvator.baselibrary.mvp.BasePresenter;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.api.LoginRedirectCallback;
import com.ixvator.zx.bean.LearningBean;
import com.ixvator.zx.mycourses.model.LearningModel;
import com.ixvator.zx.mycourses.view.LearningView;
import com.ixvator.zx.util.RxTransformers;

import rx.Subscription;

public class LearningPresenter extends BasePresenter<LearningView, LearningModel> {

    /**
     * The Observable is composed with RxTransformers.ioToMainFor for the view and then subscribed.
     * The base LoginRedirectCallback handling runs before the view is notified. The Subscription
     * is kept in the inherited subscriptions collection.
     */
    public void loadPage(int pageNum,int pageSize,int sort) {
        Subscription subscription = getModel().fetchLearning(pageNum,pageSize,sort)
                .compose(RxTransformers.ioToMainFor(getView(), true))
                .subscribe(new LoginRedirectCallback<LearningBean>() {
                    @Override
                    public void onSuccess(LearningBean learning) {
                        super.onSuccess(learning);
                        getView().showLearning(learning);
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
