/*
 * Wraps the contest signup requests of a SignupModel for a SignupView. Each public method takes
 * one of the model's Rx observables and composes it with RxTransformers.ioToMainFor for the
 * current view. It then subscribes a LoginRedirectCallback that runs the base callback first and
 * then passes the result or ApiError to one matching view method. Every subscription is added to
 * the subscriptions collection inherited from BasePresenter. The four requests are independent:
 * nothing here orders them or keeps state between them.
 */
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

import rx.Subscription;

import java.util.List;

/**
 * Presenter for the contest signup form. It creates or edits a signup and loads the groups
 * and contest info the form shows.
 */
public class ContestApplyPresenter extends BasePresenter<SignupView, SignupModel> {

    /**
     * Sends a new signup. The form values go in this fixed order, which must match the parameter
     * order of the model's signup.
     */
    public void applyContest(String contestId,String name, String sex,
                             String birthday, String phone,String email,
                             String school,String grade,String groupId) {
        // getView() is read once here to build the transformer and again inside each callback when
        // the response arrives, so each read gets whatever view the presenter holds at that
        // moment.
        Subscription subscription = getModel().signup(contestId,name,sex,birthday,
                phone,email,school,grade,groupId)
                .compose(RxTransformers.ioToMainFor(getView(), true))
                .subscribe(new LoginRedirectCallback<ContestApplyResultBean>() {
                    @Override
                    public void onSuccess(ContestApplyResultBean resultBean) {
                        // The base callback runs before the view is updated, so any handling it
                        // does for this result happens first.
                        super.onSuccess(resultBean);
                        getView().showApplyResult(resultBean);
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        // The error goes to the base callback first; the view then gets the same
                        // ApiError instance.
                        super.onFailure(error);
                        getView().showApplyError(error);
                    }

                });

        // Each apply call adds its own entry, so two calls in a row leave two subscriptions in the
        // collection.
        subscriptions.add(subscription);
    }

    //修改报名
    public void reapplyContest(String contestId,String infoId,String signupId,String name, String sex,
                             String birthday, String phone,String email,
                             String school,String grade,String groupId) {
        // Same request shape as applyContest, but it goes to updateSignup with the info id and
        // signup id placed after the contest id.
        Subscription subscription = getModel().updateSignup(contestId,infoId,signupId,name,sex,birthday,
                phone,email,school,grade,groupId)
                .compose(RxTransformers.ioToMainFor(getView(), true))
                .subscribe(new LoginRedirectCallback<ContestApplyResultBean>() {
                    @Override
                    public void onSuccess(ContestApplyResultBean resultBean) {
                        // Edits report through the same showApplyResult and showApplyError as new
                        // signups, so the view cannot tell from the callback which of the two
                        // requests finished.
                        super.onSuccess(resultBean);
                        getView().showApplyResult(resultBean);
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        super.onFailure(error);
                        getView().showApplyError(error);
                    }

                });

        subscriptions.add(subscription);
    }

    /**
     * Hands the group list to showGroups exactly as emitted, with no filtering or null check here;
     * a failure goes to showGroupError.
     */
    public void loadGroups(String id) {
        Subscription subscription = getModel().fetchGroups(id)
                .compose(RxTransformers.ioToMainFor(getView(), true))
                .subscribe(new LoginRedirectCallback<List<ContestGroupBean>>() {
                    @Override
                    public void onSuccess(List<ContestGroupBean> list) {
                        super.onSuccess(list);
                        getView().showGroups(list);
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        super.onFailure(error);
                        getView().showGroupError(error);
                    }

                });

        subscriptions.add(subscription);
    }

    public void loadContestInfo(String id) {
        // Uses the model's fetchSignupUser with the given id; its ContestInfoBean goes to
        // showContestInfo and errors go to showInfoError.
        Subscription subscription = getModel().fetchSignupUser(id)
                .compose(RxTransformers.ioToMainFor(getView(), true))
                .subscribe(new LoginRedirectCallback<ContestInfoBean>() {

                   @Override
                   public void onSuccess(ContestInfoBean bean) {
                       super.onSuccess(bean);
                       getView().showContestInfo(bean);
                   }

                   @Override
                   public void onFailure(ApiError error) {
                       super.onFailure(error);
                       getView().showInfoError(error);
                   }
               });

       subscriptions.add(subscription);
    }
}
