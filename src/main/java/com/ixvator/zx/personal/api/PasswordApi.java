package com.ixvator.zx.personal.api;

import com.ixvator.baselibrary.mvp.BaseModel;
import com.ixvator.network.UcApi;
import com.ixvator.network.request.RequestBodies;
import com.ixvator.zx.api.UserService;

import java.util.HashMap;
import java.util.Map;

public class PasswordApi implements BaseModel {

    /**
     * All three values are sent as given; nothing here checks that repeatPassword matches
     * newPassword.
     */
    public h.b<String> changePassword(String oldPassword, String newPassword, String repeatPassword){
        Map<String, Object> map = new HashMap<>();
        map.put("oldPassword", oldPassword);
        map.put("newPassword", newPassword);
        map.put("repeatPassword", repeatPassword);

        UserService userService = UcApi.create(UserService.class);
        return UcApi.getInstance().request(userService.changePassword(RequestBodies.create(map)));
    }
}
