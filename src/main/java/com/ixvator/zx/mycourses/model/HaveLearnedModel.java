/*
 * Builds the request for the have-learned course list and returns it as an Observable for
 * HaveLearnedPresenter.
 */
package com.ixvator.zx.mycourses.model;

import com.ixvator.baselibrary.mvp.BaseModel;
import com.ixvator.network.GjzxApi;
import com.ixvator.network.log.RequestBodies;
import com.ixvator.zx.api.MainApi;
import com.ixvator.zx.bean.HaveLearnedBean;

import java.util.HashMap;
import java.util.Map;

public class HaveLearnedModel implements BaseModel{
    /**
     * Puts pageNum, pageSize and sort into a map and turns the map into a request body. It then
     * calls getHaveLearnedCourses on a MainApi service and returns what GjzxApi.unwrapResponse
     * makes of that call.
     */
    public rx.Observable<HaveLearnedBean> fetchHaveLearned(int pageNum,int pageSize,int sort) {
        Map<String,Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        map.put("sort", sort);
        return GjzxApi.getInstance().unwrapResponse(GjzxApi.createService(MainApi.class).getHaveLearnedCourses(RequestBodies.fromMap(map)));
    }
}
