/*
 * Wraps account-and-password login and the site list lookup as rx Observables. Login goes to UcApi
 * and the site list to GjzxApi, and each call builds its own request without shared state.
 */
package com.ixvator.zx.login.model;

import com.ixvator.network.GjzxApi;
import com.ixvator.network.UcApi;
import com.ixvator.network.log.RequestBodies;
import com.ixvator.zx.api.MainApi;
import com.ixvator.zx.api.UserApi;
import com.ixvator.zx.bean.LoginBean;
import com.ixvator.zx.bean.LoginSiteBean;
import com.ixvator.baselibrary.mvp.BaseModel;

import java.util.HashMap;
import java.util.Map;

public class LoginModel implements BaseModel {

    public rx.Observable<LoginSiteBean> getLoginSites() {
        return GjzxApi.getInstance()
                .request(GjzxApi.create(MainApi.class).getSiteInfo());
    }

    public rx.Observable<LoginBean> login(String loginName, String password) {
        Map<String, Object> map = new HashMap<>();
        // The account name goes under "loginName" and the password under "pwd", the keys
        // loginByAccount receives here.
        map.put("loginName", loginName);
        map.put("pwd", password);
        return UcApi.getInstance()
                .request(UcApi.create(UserApi.class).loginByAccount(
                        RequestBodies.toRequestBody(map)));
    }

}
