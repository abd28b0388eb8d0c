/*
 * Fetches one MyContestBean for a given status from a MyContestModel and shows it on a
 * MyContestView. The single request is composed with RxTransformers.ioToMainFor for the view. It
 * is handled by a LoginRedirectCallback whose base methods run before the view is told, and its
 * subscription is kept in the collection inherited from BasePresenter.
 */
package com.ixvator.zx.contest.presenter;

import com.ixvator.baselibrary.mvp.BasePresenter;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.api.LoginRedirectCallback;
import com.ixvator.zx.contest.bean.MyContestBean;
import com.ixvator.zx.contest.model.MyContestModel;
import com.ixvator.zx.contest.view.MyContestView;
import com.ixvator.zx.util.RxTransformers;

import rx.Subscription;

/**
 * Presenter for the current user's contests. The caller's status is passed as is to
 * fetchMyContests.
 */
public class MyContestPresenter extends BasePresenter<MyContestView, MyContestModel> {

    public void loadMyContest(String status) {
        Subscription subscription = getModel().fetchMyContests(status)
                .compose(RxTransformers.ioToMainFor(getView(), true))
                .subscribe(new LoginRedirectCallback<MyContestBean>() {
                    @Override
                    public void onSuccess(MyContestBean info) {
                        // The whole bean goes to showMyContests unchanged; no filtering by status
                        // happens here.
                        super.onSuccess(info);
                        getView().showMyContests(info);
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
