/*
 * Loads every contest from a ContestListModel and shows the list on a ContestListView. The request
 * takes the same path as in the other contest presenters. The observable is composed with
 * RxTransformers.ioToMainFor for the view, and the LoginRedirectCallback base methods run first.
 * The list then goes to showContests, or the ApiError to showError.
 */
package com.ixvator.zx.contest.presenter;

import com.ixvator.baselibrary.mvp.BasePresenter;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.api.LoginRedirectCallback;
import com.ixvator.zx.contest.bean.ContestBean;
import com.ixvator.zx.contest.model.ContestListModel;
import com.ixvator.zx.contest.view.ContestListView;
import com.ixvator.zx.util.RxTransformers;

import rx.Subscription;

import java.util.List;

/**
 * Presenter for the list of all contests. Unlike the signup and my-contest requests, it passes no
 * argument.
 */
public class ContestListPresenter extends BasePresenter<ContestListView, ContestListModel> {

    public void loadContests() {
        Subscription subscription = getModel().fetchAllContests()
                .compose(RxTransformers.ioToMainFor(getView(), true))
                .subscribe(new LoginRedirectCallback<List<ContestBean>>() {
                    @Override
                    public void onSuccess(List<ContestBean> contestBeans) {
                        super.onSuccess(contestBeans);
                        getView().showContests(contestBeans);
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        super.onFailure(error);
                        getView().showError(error);
                    }

                });

        // Earlier subscriptions are not cancelled here, so calling loadContests repeatedly can
        // leave several requests open, each delivering to showContests.
        subscriptions.add(subscription);
    }
}
