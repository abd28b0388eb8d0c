/*
 * Requests a registration SMS code and submits a mobile registration through UcApi, and fetches
 * the site list from GjzxApi, returning each as an rx Observable. The code sent by
 * sendMobileCaptcha is what registerByMobile expects as its captcha argument; the model does not
 * tie the two together, so the caller keeps that order.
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

/**
 * Model for registration by mobile, which needs both a password and an SMS code.
 */
public class MobileLoginModel implements BaseModel {

    public rx.Observable<String> sendMobileCaptcha(String mobile) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        // operationFlag 1 marks the code as one for registration.
        map.put("operationFlag", 1);
        return UcApi.getInstance()
                .request(UcApi.create(UserApi.class)
                        .sendMobileCode(RequestBodies.toRequestBody(map)));
    }

    public rx.Observable<LoginSiteBean> getLoginSites() {
        return GjzxApi.getInstance()
                .request(GjzxApi.create(MainApi.class).getSiteInfo());
    }

    public rx.Observable<LoginBean> registerByMobile(String mobile, String password, String captcha) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        // Registration sends the password under "password", whereas the login models send it under
        // "pwd".
        map.put("password", password);
        map.put("captcha", captcha);
        // The response is typed as a LoginBean, the same type the login calls return.
        return UcApi.getInstance()
                .request(UcApi.create(UserApi.class).registerByMobile(
                        RequestBodies.toRequestBody(map)));
    }

}
