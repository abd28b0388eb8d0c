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

/**
 * Model for resetting a forgotten password by mobile; it also offers password login so the user can
 * sign in with the new password straight away.
 */
public class RegisterModel implements BaseModel {

    public rx.Observable<String> sendResetCaptcha(String mobile) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        // operationFlag 2 marks the SMS code as one for resetting the password.
        map.put("operationFlag", 2);
        return UcApi.getInstance()
                .request(UcApi.create(UserApi.class)
                        .sendMobileCode(RequestBodies.toRequestBody(map)));
    }

    public rx.Observable<LoginSiteBean> getLoginSites() {
        return GjzxApi.getInstance()
                .request(GjzxApi.create(MainApi.class).getSiteInfo());
    }

    public rx.Observable<LoginBean> login(String mobile, String password) {
        Map<String, Object> map = new HashMap<>();
        // The mobile number is sent as "loginName" with "pwd", the same body the account login
        // uses.
        map.put("loginName", mobile);
        map.put("pwd", password);
        return UcApi.getInstance()
                .request(UcApi.create(UserApi.class).loginByAccount(
                        RequestBodies.toRequestBody(map)));
    }

    public rx.Observable<String> resetPassword(String mobile, String password, String captcha) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        // The reset sends the password as "password", while both login requests here send it as
        // "pwd".
        map.put("password", password);
        map.put("captcha", captcha);
        return UcApi.getInstance()
                .request(UcApi.create(UserApi.class).forgetPassword(
                        RequestBodies.toRequestBody(map)));
    }

}
