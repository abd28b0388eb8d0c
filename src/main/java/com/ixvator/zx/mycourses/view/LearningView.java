/*
 * Receives a loaded LearningBean or the ApiError from loading in-progress courses.
 */
package com.ixvator.zx.mycourses.view;

import com.ixvator.baselibrary.mvp.MvpView;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.bean.LearningBean;

public interface LearningView extends MvpView {

    void showLearning(LearningBean bean);
    void showError(ApiError error);
}
