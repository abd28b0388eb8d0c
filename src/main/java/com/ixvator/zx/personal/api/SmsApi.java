package com.ixvator.zx.personal.api;

import com.ixvator.baselibrary.mvp.BaseModel;
import com.ixvator.network.UcApi;
import com.ixvator.network.request.RequestBodies;
import com.ixvator.zx.api.UserService;

import java.util.HashMap;
import java.util.Map;

public class SmsApi implements BaseModel {

    /**
     * Binds the number using a captcha that was sent to it.
     */
    public h.b<String> bindMobile(String mobile, String captcha){
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("captcha", captcha);

        UserService userService = UcApi.create(UserService.class);
        return UcApi.getInstance().request(userService.bindMobile(RequestBodies.create(map)));
    }

    public h.b<String> sendCaptcha(String mobile){
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        // operationFlag is always 4 for this call.
        map.put("operationFlag", 4);

        UserService userService = UcApi.create(UserService.class);
        return UcApi.getInstance().request(userService.sendMobileCode(RequestBodies.create(map)));
    }
}
