/*
 * Asks for message statistics with no parameters and returns an Observable of the unwrapped
 * TotalMsgBean.
 */
package com.ixvator.zx.message.model;

import com.ixvator.baselibrary.mvp.BaseModel;
import com.ixvator.network.GjzxApi;
import com.ixvator.zx.api.MainApi;
import com.ixvator.zx.bean.TotalMsgBean;

public class TotalMsgModel implements BaseModel {

    public rx.Observable<TotalMsgBean> getTotalMsg() {
        return GjzxApi.getInstance().unwrapResponse(GjzxApi.<MainApi>createService(MainApi.class).getMsgStatistics());
    }
}
