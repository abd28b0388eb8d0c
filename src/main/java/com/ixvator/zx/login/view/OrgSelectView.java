package com.ixvator.zx.login.view;

import com.ixvator.baselibrary.mvp.MvpView;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.bean.OrgInfoBean;

/**
 * Callbacks for choosing an organisation: the real name once saved, org details and a failed
 * lookup or save.
 */
public interface OrgSelectView extends MvpView {
    void onInfoCompleted(String realName);

    void onOrgInfoLoaded(OrgInfoBean orgInfoBean);

    void onInfoCompleteError(ApiError error);
}
