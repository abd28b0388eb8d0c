/*
 * Loads the course list and three lookup lists (categories, course types, education stages) from
 * CourseModel and hands each result or error to a matching CourseView method. Every load method
 * has the same shape. It takes the model's Observable and composes it with
 * RxTransformers.ioToMainFor for the current view. It then subscribes a LoginRedirectCallback
 * whose overrides call the base handler before updating the view, and adds the Subscription to the
 * inherited subscriptions collection. The four loads are independent: nothing here orders them,
 * and they share no state beyond the view, the model and that collection.
 */
package com.ixvator.zx.presenter;

import com.ixvator.baselibrary.mvp.BasePresenter;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.api.LoginRedirectCallback;
import com.ixvator.zx.bean.CourseBean;
import com.ixvator.zx.bean.CourseCategoryBean;
import com.ixvator.zx.bean.CourseFilterEduBean;
import com.ixvator.zx.bean.CourseFilterTypeBean;
import com.ixvator.zx.bean.CourseRequestBean;
import com.ixvator.zx.repository.CourseModel;
import com.ixvator.zx.util.RxTransformers;
import com.ixvator.zx.views.CourseView;

import rx.Subscription;

import java.util.List;

public class CoursePresenter extends BasePresenter<CourseView, CourseModel> {

    /**
     * Fetches courses for the given filter bean, which goes to the model unchanged.
     */
    public void loadCourses(CourseRequestBean requestBean) {
        Subscription request = getModel().getCourses(requestBean)
                .compose(RxTransformers.<CourseBean>ioToMainFor(getView(), true))
                .subscribe(new LoginRedirectCallback<CourseBean>() {
                    @Override
                    public void onSuccess(CourseBean result) {
                        // The base callback runs first on every success and failure in this class,
                        // so its handling always happens before the view is touched.
                        super.onSuccess(result);
                        // A null body still reaches the view, as showCourses(null), so the view
                        // gets a call either way. Otherwise only the records list is passed on,
                        // not the whole CourseBean.
                        if (result != null) {
                            getView().showCourses(result.getRecords());
                        } else {
                            getView().showCourses(null);
                        }

                    }

                    @Override
                    public void onFailure(ApiError error) {
                        super.onFailure(error);
                        getView().showCourseError(error);
                    }
                });
        // Stored with the presenter's other subscriptions so the base class holds it rather than
        // it being dropped here.
        subscriptions.add(request);
    }

    public void loadCategories() {
        Subscription request = getModel().getCourseCategories()
                .compose(RxTransformers.<List<CourseCategoryBean>>ioToMainFor(getView(), true))
                .subscribe(new LoginRedirectCallback<List<CourseCategoryBean>>() {
                    @Override
                    public void onSuccess(List<CourseCategoryBean> result) {
                        super.onSuccess(result);
                        // Unlike loadCourses, the list is passed through as is, with no null
                        // check.
                        getView().showCategories(result);
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        super.onFailure(error);
                        getView().showCategoryError(error);
                    }

                });
        subscriptions.add(request);
    }

    public void loadTypeFilters() {
        Subscription request = getModel().getTypeFilters()
                .compose(RxTransformers.<List<CourseFilterTypeBean>>ioToMainFor(getView(), true))
                .subscribe(new LoginRedirectCallback<List<CourseFilterTypeBean>>() {
                    @Override
                    public void onSuccess(List<CourseFilterTypeBean> result) {
                        super.onSuccess(result);
                        getView().showFilterTypes(result);
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        super.onFailure(error);
                        getView().showTypeError(error);
                    }
                });
        subscriptions.add(request);
    }

    public void loadEduFilters() {
        Subscription request = getModel().getEduFilters()
                .compose(RxTransformers.<List<CourseFilterEduBean>>ioToMainFor(getView(), true))
                .subscribe(new LoginRedirectCallback<List<CourseFilterEduBean>>() {
                    @Override
                    public void onSuccess(List<CourseFilterEduBean> result) {
                        super.onSuccess(result);
                        getView().showEduFilters(result);
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        super.onFailure(error);
                        getView().showEduError(error);
                    }
                });
        subscriptions.add(request);
    }

}
