/*
 * Receives one contest's course data or the ApiError that replaced it, through a separately named
 * error callback.
 */
package com.ixvator.zx.contest.view;

import com.ixvator.baselibrary.mvp.MvpView;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.contest.bean.ContestCourseBean;

public interface CourseView extends MvpView {

    void showCourse(ContestCourseBean course);
    void showCourseError(ApiError error);
}
