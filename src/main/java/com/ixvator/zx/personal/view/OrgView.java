/*
 * View callbacks for organisation authentication: submitting ID, name and organisation, reporting
 * the outcome with a job number or an error, and loading organisation info.
 */
package com.ixvator.zx.personal.view;

import com.ixvator.baselibrary.mvp.MvpView;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.bean.OrgInfoBean;

public interface OrgView extends MvpView {

    void submitAuthInfo(String idCardNo, String username, String orgName);
    void onAuthSuccess(String jobNum);
    void onSubmitError(ApiError error);
    void onOrgInfoLoaded(OrgInfoBean bean, String orgName);
    void onOrgInfoError(ApiError error);
    void onOrgInfoLoadError(ApiError error);
}
