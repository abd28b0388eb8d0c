/*
 * Issues the logout request from UserApi through UcApi's request wrapper and hands back its
 * Observable.
 */
package com.ixvator.zx.mine.model;

import com.ixvator.baselibrary.mvp.BaseModel;
import com.ixvator.network.UcApi;
import com.ixvator.zx.api.UserApi;

import rx.Observable;

public class MineModel implements BaseModel {
    public Observable<String> logout() {
        return UcApi.getInstance().request(UcApi.createService(UserApi.class).logOut());
    }
}
