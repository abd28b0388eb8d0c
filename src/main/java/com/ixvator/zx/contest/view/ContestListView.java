/*
 * Callbacks through which the full contest list, or the ApiError from loading it, reaches the
 * screen.
 */
package com.ixvator.zx.contest.view;

import com.ixvator.baselibrary.mvp.MvpView;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.contest.bean.ContestBean;

import java.util.List;

public interface ContestListView extends MvpView {

    void showContests(List<ContestBean> contests);
    void showError(ApiError error);
}
