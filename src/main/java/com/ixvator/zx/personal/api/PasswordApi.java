/*
 * Sends a password change request through UcApi with the old password, the new password and its
 * repeat, and returns the client's rx Observable of the response.
 */
package com.ixvator.zx.personal.api;

import com.ixvator.baselibrary.mvp.BaseModel;
import com.ixvator.network.UcApi;
import com.ixvator.network.log.RequestBodies;
import com.ixvator.zx.api.UserApi;

import java.util.HashMap;
import java.util.Map;

public class PasswordApi implements BaseModel {

    public rx.Observable<String> changePassword(String oldPassword, String newPassword, String repeatPassword){
        Map<String, Object> map = new HashMap<>();
        map.put("oldPassword", oldPassword);
        map.put("newPassword", newPassword);
        // All three values are sent as given; nothing here compares the new password with its
        // repeat.
        map.put("repeatPassword", repeatPassword);

        UserApi userService = UcApi.create(UserApi.class);
        return UcApi.getInstance().request(userService.changePassword(RequestBodies.create(map)));
    }
}
