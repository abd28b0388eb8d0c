/*
 * Receives a loaded HaveLearnedBean or the ApiError from loading learned courses.
 */
package com.ixvator.zx.mycourses.view;

import com.ixvator.baselibrary.mvp.MvpView;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.bean.HaveLearnedBean;

public interface HaveLearnedView extends MvpView {

    void showHaveLearned(HaveLearnedBean bean);
    void showError(ApiError error);
}
