package com.ixvator.zx.contest.presenter;

import com.ixvator.baselibrary.mvp.BasePresenter;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.api.LoginRedirectCallback;
import com.ixvator.zx.contest.bean.MyContestBean;
import com.ixvator.zx.contest.model.MyContestModel;
import com.ixvator.zx.contest.view.MyContestView;
import com.ixvator.zx.util.RxTransformers;

import h.i;

/**
 * Presenter for the current user's contests. The caller's token is passed as is to
 * fetchMyContests.
 */
public class MyContestPresenter extends BasePresenter<MyContestView, MyContestModel> {

    public void loadMyContest(String token) {
        i subscription = getModel().fetchMyContests(token)
                .a(RxTransformers.ioToMainFor(getView(), true))
                .r(new LoginRedirectCallback<MyContestBean>() {
                    @Override
                    public void onSuccess(MyContestBean info) {
                        super.onSuccess(info);
                        getView().showMyContests(info);
                    }

                    @Override
                    public void onError(ApiError error) {
                        super.onError(error);
                        getView().showError(error);
                    }

                });

        subscriptions.a(subscription);
    }
}
