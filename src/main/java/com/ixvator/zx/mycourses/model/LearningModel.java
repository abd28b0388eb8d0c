/*
 * Builds the request for the learning course list and returns it as an Observable for
 * LearningPresenter.
 */
package com.ixvator.zx.mycourses.model;

import com.ixvator.baselibrary.mvp.BaseModel;
import com.ixvator.network.GjzxApi;
import com.ixvator.network.log.RequestBodies;
import com.ixvator.zx.api.MainApi;
import com.ixvator.zx.bean.LearningBean;

import java.util.HashMap;
import java.util.Map;

public class LearningModel implements BaseModel {

    /**
     * Packs pageNum, pageSize and sort into a map and makes a request body from it. It then calls
     * getLearningCourses on a newly created MainApi service and returns the result of
     * GjzxApi.unwrapResponse.
     */
    public rx.Observable<LearningBean> fetchLearning(int pageNum,int pageSize,int sort) {
        Map<String,Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        map.put("sort", sort);
        return GjzxApi.getInstance().unwrapResponse(GjzxApi.createService(MainApi.class).getLearningCourses(RequestBodies.fromMap(map)));
    }

}
