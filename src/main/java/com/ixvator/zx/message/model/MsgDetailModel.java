package com.ixvator.zx.message.model;

import com.ixvator.baselibrary.mvp.BaseModel;
import com.ixvator.network.GjzxApi;
import com.ixvator.network.log.RequestBodies;
import com.ixvator.zx.api.MainApi;
import com.ixvator.zx.bean.MsgDetailBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Each call builds a fresh MainApi service through createService and goes through unwrapResponse, so
 * callers get the MsgDetailBean payload, not the raw response.
 */
public class MsgDetailModel implements BaseModel {

    public rx.Observable<MsgDetailBean> getMsgDetail(int id) {
        Map<String, Object> paramsMap = new HashMap<>();
        // The message id is sent as the only field of the request body under the key "id".
        paramsMap.put("id", id);
        return GjzxApi.getInstance().unwrapResponse(GjzxApi.<MainApi>createService(MainApi.class).getMsgDetail(RequestBodies.create(paramsMap)));
    }
}
