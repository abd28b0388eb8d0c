/*
 * Implemented by MyContestListFragment, it receives the user's contests for one status or an
 * ApiError.
 */
package com.ixvator.zx.contest.view;

import com.ixvator.baselibrary.mvp.MvpView;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.contest.bean.MyContestBean;

public interface MyContestView extends MvpView {

    void showMyContests(MyContestBean myContests);

    void showError(ApiError error);
}
