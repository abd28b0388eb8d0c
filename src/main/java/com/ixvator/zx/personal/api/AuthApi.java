/*
 * Builds request bodies from maps for an organisation lookup and for edits to user profile fields,
 * and returns the rx Observable from the network client. The organisation search goes through
 * GjzxApi. Both profile edits go through UcApi's editUserInfo endpoint and differ only in the keys
 * they put in the map.
 */
package com.ixvator.zx.personal.api;

import com.ixvator.baselibrary.mvp.BaseModel;
import com.ixvator.network.GjzxApi;
import com.ixvator.network.UcApi;
import com.ixvator.network.log.RequestBodies;
import com.ixvator.zx.api.MainApi;
import com.ixvator.zx.api.UserApi;
import com.ixvator.zx.bean.OrgInfoBean;

import java.util.HashMap;
import java.util.Map;

public class AuthApi implements BaseModel {

    public rx.Observable<OrgInfoBean> getOrgInfo(String orgCode){
        Map<String, Object> m = new HashMap<>();
        // The org code is sent under the key name.
        m.put("name", orgCode);

        MainApi mainService = GjzxApi.create(MainApi.class);
        return GjzxApi.getInstance().request(mainService.searchSiteByOrg(RequestBodies.create(m)));
    }

    /**
     * 1011 姓名
     * 1012 身份证
     * 1015 机构
     */
    public rx.Observable<String> submitAuth(String idcard, String userName, String orgName, int type, String userId){
        Map<String, Object> map = new HashMap<>();

        // Only the field matching type is sent: type 1011 with userName "A" gives {realName=A,
        // userId=…}, and any other type sends userId alone.
        switch (type){
            case 1012:
                map.put("idcard", idcard);
                break;
            case 1011:
                map.put("realName", userName);
                break;
            case 1015:
                map.put("orgCode", orgName);
                break;
        }

        map.put("userId", userId);

        UserApi userService = UcApi.create(UserApi.class);
        return UcApi.getInstance().request(userService.editUserInfo(RequestBodies.create(map)));
    }

    public rx.Observable<String> updateCertNo(String certNo, String userId){
        Map<String, Object> map = new HashMap<>();
        map.put("no", certNo);
        map.put("userId", userId);

        UserApi userService = UcApi.create(UserApi.class);
        return UcApi.getInstance().request(userService.editUserInfo(RequestBodies.create(map)));
    }
}
