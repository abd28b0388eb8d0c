package com.ixvator.zx.contest.presenter;

import com.ixvator.baselibrary.mvp.BasePresenter;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.api.LoginRedirectCallback;
import com.ixvator.zx.contest.bean.ContestApplyResultBean;
import com.ixvator.zx.contest.bean.ContestGroupBean;
import com.ixvator.zx.contest.bean.ContestInfoBean;
import com.ixvator.zx.contest.model.SignupModel;
import com.ixvator.zx.contest.view.SignupView;
import com.ixvator.zx.util.RxTransformers;

import h.i;

import java.util.List;

/**
 * Presenter for the contest signup form. It creates or edits a team signup and loads the groups
 * and contest info the form shows.
 */
public class ContestApplyPresenter extends BasePresenter<SignupView, SignupModel> {

    /**
     * Sends a new signup. The leader and two members go as name and phone pairs in this fixed
     * order, which must match the parameter order of the model's signup.
     */
    public void applyContest(String token,String mCompetitionId, String mCompetitionGroupId,
                             String mLeadingActorName, String mLeadingActorPhone,String mFirstName,
                             String mFirstPhone,String mSecondName,String mSecondPhone) {
        i subscription = getModel().signup(token,mCompetitionId,mCompetitionGroupId,mLeadingActorName,
                mLeadingActorPhone,mFirstName,mFirstPhone,mSecondName,mSecondPhone)
                .a(RxTransformers.ioToMainFor(getView(), true))
                .r(new LoginRedirectCallback<ContestApplyResultBean>() {
                    @Override
                    public void onSuccess(ContestApplyResultBean resultBean) {
                        // super runs first in every handler here, so the base callback finishes
                        // its handling before the view is touched.
                        super.onSuccess(resultBean);
                        getView().showApplyResult(resultBean);
                    }

                    @Override
                    public void onError(ApiError error) {
                        super.onError(error);
                        getView().showInfoError(error);
                    }

                });

        // The request handle goes to subscriptions instead of being dropped once this method
        // returns.
        subscriptions.a(subscription);
    }

    //修改报名
    public void applyContestWithDetails(String token,String mTeamId,String mTeamName,String mCompetitionId, String mCompetitionGroupId,
                             String mLeadingActorName, String mLeadingActorPhone,String mFirstName,
                             String mFirstPhone,String mSecondName,String mSecondPhone) {
        // Same request shape as applyContest, but it goes to updateSignup with the team id and
        // name placed before the competition fields.
        i subscription = getModel().updateSignup(token,mTeamId,mTeamName,mCompetitionId,mCompetitionGroupId,mLeadingActorName,
                mLeadingActorPhone,mFirstName,mFirstPhone,mSecondName,mSecondPhone)
                .a(RxTransformers.ioToMainFor(getView(), true))
                .r(new LoginRedirectCallback<ContestApplyResultBean>() {
                    @Override
                    public void onSuccess(ContestApplyResultBean resultBean) {
                        super.onSuccess(resultBean);
                        getView().showApplyResult(resultBean);
                    }

                    @Override
                    public void onError(ApiError error) {
                        super.onError(error);
                        getView().showInfoError(error);
                    }

                });

        subscriptions.a(subscription);
    }

    public void loadGroups(String id) {
        i subscription = getModel().fetchGroups(id)
                .a(RxTransformers.ioToMainFor(getView(), true))
                .r(new LoginRedirectCallback<List<ContestGroupBean>>() {
                    @Override
                    public void onSuccess(List<ContestGroupBean> list) {
                        super.onSuccess(list);
                        getView().showGroups(list);
                    }

                    @Override
                    public void onError(ApiError error) {
                        super.onError(error);
                        getView().showApplyError(error);
                    }

                });

        subscriptions.a(subscription);
    }

    /**
     * The id is passed unchanged to fetchSignupUser. A success goes to showContestInfo.
     */
    public void loadContestInfo(String id) {
        i subscription = getModel().fetchSignupUser(id)
                .a(RxTransformers.ioToMainFor(getView(), true))
                .r(new LoginRedirectCallback<ContestInfoBean>() {

                   @Override
                   public void onSuccess(ContestInfoBean bean) {
                       super.onSuccess(bean);
                       getView().showContestInfo(bean);
                   }

                   @Override
                   public void onError(ApiError error) {
                       super.onError(error);
                       getView().showGroupError(error);
                   }
               });

       subscriptions.a(subscription);
    }
}
