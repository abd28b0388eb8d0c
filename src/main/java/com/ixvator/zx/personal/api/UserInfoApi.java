/*
 * Fetches the current user's profile and updates the sex field through UcApi; each returns an rx
 * Observable.
 */
package com.ixvator.zx.personal.api;

import com.ixvator.baselibrary.mvp.BaseModel;
import com.ixvator.network.UcApi;
import com.ixvator.network.log.RequestBodies;
import com.ixvator.zx.api.UserApi;
import com.ixvator.zx.bean.UserInfoBean;

import java.util.HashMap;
import java.util.Map;

public class UserInfoApi implements BaseModel {

    public rx.Observable<UserInfoBean> getUserInfo(){
        // The body is built from an empty map, so this request sends no parameters.
        Map<String, Object> map = new HashMap<>();

        UserApi userService = UcApi.create(UserApi.class);
        return UcApi.getInstance().request(userService.getUserInfo(RequestBodies.create(map)));
    }

    public rx.Observable<String> updateSex(String sex, String userId){
        Map<String, Object> map = new HashMap<>();
        // Sex is sent as the given string, together with userId, to the shared editUserInfo
        // endpoint.
        map.put("sex", sex);
        map.put("userId", userId);

        UserApi userService = UcApi.create(UserApi.class);
        return UcApi.getInstance().request(userService.editUserInfo(RequestBodies.create(map)));
    }
}
