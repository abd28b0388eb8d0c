/*
 * View side of the course screen: for each of four separate loads (course page, category tree,
 * education-stage filters, type filters) it has one method that takes the data and one that takes
 * the ApiError, so each part can fail on its own.
 */
package com.ixvator.zx.views;

import com.ixvator.baselibrary.mvp.MvpView;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.bean.CourseBean;
import com.ixvator.zx.bean.CourseCategoryBean;
import com.ixvator.zx.bean.CourseFilterEduBean;
import com.ixvator.zx.bean.CourseFilterTypeBean;

import java.util.List;

/**
 * Callbacks of CoursePresenter: the course page, the category tree and the two filter lists.
 */
public interface CourseView extends MvpView {

    /**
     * Takes the content list of a CourseBean page, not the whole bean.
     */
    void showCourses(List<CourseBean.ContentBean> courses);

    void showCourseError(ApiError error);

    void showCategories(List<CourseCategoryBean> categories);

    void showCategoryError(ApiError error);

    void showEduFilters(List<CourseFilterEduBean> stages);

    void showEduError(ApiError error);

    void showFilterTypes(List<CourseFilterTypeBean> types);

    void showTypeError(ApiError error);
}
