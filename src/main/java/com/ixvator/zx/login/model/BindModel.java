/*
 * Builds request bodies for binding an external account to a mobile login and sends them through
 * the UcApi or GjzxApi client, returning each call as an rx Observable. Each method packs its
 * arguments into a fresh map, turns it into a body with RequestBodies, and passes the UserApi or
 * MainApi call to the client's request method; no state is kept between calls.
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

public class BindModel implements BaseModel {

    public rx.Observable<String> sendBindCaptcha(String mobile) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        // Flag 4 separates this code request from the other operationFlag values the login models
        // send to the same sendMobileCode endpoint.
        map.put("operationFlag", 4);
        return UcApi.getInstance()
                .request(UcApi.create(UserApi.class)
                        .sendMobileCode(RequestBodies.toRequestBody(map)));
    }

    public rx.Observable<LoginSiteBean> getLoginSites() {
        // The site list call takes no body and goes through GjzxApi rather than UcApi.
        return GjzxApi.getInstance()
                .request(GjzxApi.create(MainApi.class).getSiteInfo());
    }

    public rx.Observable<LoginBean> bindUnion(String mobile, String password, String captcha, String unionId) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("pwd", password);
        map.put("captcha", captcha);
        // unionId is passed through unchanged next to the mobile, the password under "pwd" and the
        // captcha.
        map.put("unionId", unionId);
        return UcApi.getInstance()
                .request(UcApi.create(UserApi.class).bindWeChat(
                        RequestBodies.toRequestBody(map)));
    }

}
