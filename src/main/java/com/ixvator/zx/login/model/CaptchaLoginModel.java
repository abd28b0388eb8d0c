/*
 * Requests an SMS code and logs in with mobile plus code through UcApi, and fetches the site list
 * from GjzxApi, returning each as an rx Observable. A caller asks for a code with sendCaptcha
 * before passing the received code to loginByCaptcha; the model holds no state linking the two
 * calls.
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

public class CaptchaLoginModel implements BaseModel {

    public rx.Observable<String> sendCaptcha(String mobile) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        // Flag 3 separates this code request from the flags the other models send to
        // sendMobileCode.
        map.put("operationFlag", 3);
        return UcApi.getInstance()
                .request(UcApi.create(UserApi.class)
                        .sendMobileCode(RequestBodies.toRequestBody(map)));
    }

    public rx.Observable<LoginSiteBean> getLoginSites() {
        return GjzxApi.getInstance()
                .request(GjzxApi.create(MainApi.class).getSiteInfo());
    }

    public rx.Observable<LoginBean> loginByCaptcha(String mobile, String captcha) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        // Only the mobile and the captcha are sent; this login carries no password field.
        map.put("captcha", captcha);
        return UcApi.getInstance()
                .request(UcApi.create(UserApi.class).loginByMobileCaptcha(
                        RequestBodies.toRequestBody(map)));
    }

}
