package com.ixvator.zx.login.view;

import com.ixvator.baselibrary.mvp.MvpView;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.bean.OrgInfoBean;

/**
 * Callbacks for choosing an organisation: a loaded phone number, org details and a code-request
 * result.
 */
public interface OrgSelectView extends MvpView {
    void onPhoneLoaded(String phone);

    void onOrgInfoLoaded(OrgInfoBean orgInfoBean);

    void onCodeResult(ApiError error);
}
