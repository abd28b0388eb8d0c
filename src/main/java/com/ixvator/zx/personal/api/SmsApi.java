/*
 * Wraps two UcApi user calls for phone binding: sendCaptcha asks for a verification code for a
 * number, and bindMobile submits the number together with that code.
 */
package com.ixvator.zx.personal.api;

import com.ixvator.baselibrary.mvp.BaseModel;
import com.ixvator.network.UcApi;
import com.ixvator.network.log.RequestBodies;
import com.ixvator.zx.api.UserApi;

import java.util.HashMap;
import java.util.Map;

public class SmsApi implements BaseModel {

    public rx.Observable<String> bindMobile(String mobile, String captcha){
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("captcha", captcha);

        UserApi userService = UcApi.create(UserApi.class);
        return UcApi.getInstance().request(userService.bindMobile(RequestBodies.create(map)));
    }

    public rx.Observable<String> sendCaptcha(String mobile){
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        // operationFlag is fixed at 4 for every captcha request made here.
        map.put("operationFlag", 4);

        UserApi userService = UcApi.create(UserApi.class);
        return UcApi.getInstance().request(userService.sendMobileCode(RequestBodies.create(map)));
    }
}
