/*
 * Loads one course by id through a CourseModel and shows it on a CourseView. The request is
 * composed with RxTransformers.ioToMainFor for the view. The LoginRedirectCallback base handling
 * runs first, then showCourse or showCourseError is called, and the subscription is kept in the
 * collection inherited from BasePresenter.
 */
package com.ixvator.zx.contest.presenter;

import com.ixvator.baselibrary.mvp.BasePresenter;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.api.LoginRedirectCallback;
import com.ixvator.zx.contest.bean.ContestCourseBean;
import com.ixvator.zx.contest.model.CourseModel;
import com.ixvator.zx.contest.view.CourseView;
import com.ixvator.zx.util.RxTransformers;

import rx.Subscription;

public class ContestCoursePresenter extends BasePresenter<CourseView, CourseModel> {

    public void loadCourse(String id) {
        Subscription subscription = getModel().fetchCourse(id)
                .compose(RxTransformers.ioToMainFor(getView(), true))
                .subscribe(new LoginRedirectCallback<ContestCourseBean>() {

                    @Override
                    public void onSuccess(ContestCourseBean bean) {
                        // No null check is made here, so showCourse receives the bean exactly as
                        // emitted.
                        super.onSuccess(bean);
                        getView().showCourse(bean);
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        super.onFailure(error);
                        getView().showCourseError(error);
                    }
                });

        subscriptions.add(subscription);
    }
}
