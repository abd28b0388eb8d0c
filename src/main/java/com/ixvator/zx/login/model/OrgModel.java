/*
 * Looks up an organization by name through GjzxApi and submits a user's real name with an
 * organization id through UcApi. The id that bindOrg needs comes from the OrgInfoBean that
 * getOrgInfo returns, so the lookup has to finish first.
 */
package com.ixvator.zx.login.model;

import com.ixvator.network.GjzxApi;
import com.ixvator.network.UcApi;
import com.ixvator.network.log.RequestBodies;
import com.ixvator.zx.api.MainApi;
import com.ixvator.zx.api.UserApi;
import com.ixvator.zx.bean.OrgInfoBean;
import com.ixvator.baselibrary.mvp.BaseModel;

import java.util.HashMap;
import java.util.Map;

public class OrgModel implements BaseModel {

    public rx.Observable<OrgInfoBean> getOrgInfo(String orgName) {
        Map<String, Object> params = new HashMap<>();
        // The organization name is sent under "name" as the search term for searchSiteByOrg.
        params.put("name", orgName);
        return GjzxApi.getInstance()
                .request(GjzxApi.create(MainApi.class).searchSiteByOrg(RequestBodies.toRequestBody(params)));
    }

    public rx.Observable<String> bindOrg(String realName, String orgId) {
        Map<String, Object> params = new HashMap<>();
        // The real name is sent under "name", the same key that holds the organization name in the
        // lookup above.
        params.put("name", realName);
        params.put("orgId", orgId);
        // The completion request returns a plain String Observable, with no bean mapped from the
        // response.
        return UcApi.getInstance()
                .request(UcApi.create(UserApi.class).completeUserInfo(RequestBodies.toRequestBody(params)));
    }
}
