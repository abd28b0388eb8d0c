/*
 * Receives the results of three sign-up requests: the saved info, the group list, and the create
 * or update outcome. Each request has its own error callback, so one failure can be shown apart
 * from the others.
 */
package com.ixvator.zx.contest.view;

import com.ixvator.baselibrary.mvp.MvpView;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.contest.bean.ContestApplyResultBean;
import com.ixvator.zx.contest.bean.ContestGroupBean;
import com.ixvator.zx.contest.bean.ContestInfoBean;

import java.util.List;

public interface SignupView extends MvpView {

    void showContestInfo(ContestInfoBean result);
    void showGroups(List<ContestGroupBean> groups);
    void showApplyResult(ContestApplyResultBean result);
    void showInfoError(ApiError error);
    void showGroupError(ApiError error);
    void showApplyError(ApiError error);
}
