/*
 * Callbacks reporting the loaded user profile, a sex update with its new code, and an error for
 * each request.
 */
package com.ixvator.zx.personal.view;

import com.ixvator.baselibrary.mvp.MvpView;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.bean.UserInfoBean;

public interface UserInfoView extends MvpView {

    void onUserInfoLoaded(UserInfoBean data);
    void onUserInfoError(ApiError error);

    void onSexUpdateError(ApiError error);
    void onSexUpdated(String sexCode);

}
