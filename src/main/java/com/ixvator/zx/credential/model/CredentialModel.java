package com.ixvator.zx.credential.model;

import com.ixvator.baselibrary.mvp.BaseModel;
import com.ixvator.network.GjzxApi;
import com.ixvator.zx.api.MainApi;
import com.ixvator.zx.bean.CredentialBean;

public class CredentialModel implements BaseModel {

    /**
     * The certificate of the logged-in user; no request body, the token picks the user.
     */
    public rx.Observable<CredentialBean> getCredential() {
        // No threading is chosen here. CredentialPresenter picks the threads with ioToMainFor.
        return GjzxApi.getInstance().unwrapResponse(GjzxApi.<MainApi>createService(MainApi.class).getCertificate());
    }
}
