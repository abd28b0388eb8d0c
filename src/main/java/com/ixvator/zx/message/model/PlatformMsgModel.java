/*
 * Requests one page of user messages, sending pageNum, pageSize and type in the request body. It
 * returns an Observable of the unwrapped MsgBean. It sends the same request as SystemMsgModel, so
 * the two lists differ only by the type value each fragment passes in.
 */
package com.ixvator.zx.message.model;

import com.ixvator.baselibrary.mvp.BaseModel;
import com.ixvator.network.GjzxApi;
import com.ixvator.network.log.RequestBodies;
import com.ixvator.zx.api.MainApi;
import com.ixvator.zx.bean.MsgBean;

import java.util.HashMap;
import java.util.Map;

public class PlatformMsgModel implements BaseModel {

    public rx.Observable<MsgBean> getMsgPage(int pageNum, int pageSize, int type) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("pageNum", pageNum);
        paramsMap.put("pageSize", pageSize);
        paramsMap.put("type", type);
        return GjzxApi.getInstance().unwrapResponse(GjzxApi.<MainApi>createService(MainApi.class).listUserMessages(RequestBodies.create(paramsMap)));
    }
}
