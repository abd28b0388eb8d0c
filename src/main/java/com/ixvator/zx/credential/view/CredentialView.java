package com.ixvator.zx.credential.view;

import com.ixvator.baselibrary.mvp.MvpView;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.bean.CredentialBean;

public interface CredentialView extends MvpView {

    /**
     * Receives the user's certificate (null when there is none) or the request error.
     */
    void showCredential(CredentialBean credentialBean);
    /**
     * Called instead of showCredential when the request fails.
     */
    void showError(ApiError error);
}
