/*
 * Loads the course data of one contest. The contest id goes into a map under "id", and the map
 * becomes the body of fetchCourse. The reply is unwrapped from its BaseResponse by
 * CompetitionApi's transform before it reaches the caller.
 */
package com.ixvator.zx.contest.model;

import com.ixvator.baselibrary.mvp.BaseModel;
import com.ixvator.network.BaseResponse;
import com.ixvator.network.CompetitionApi;
import com.ixvator.network.log.RequestBodies;
import com.ixvator.zx.contest.api.ContestApi;
import com.ixvator.zx.contest.bean.ContestCourseBean;

import rx.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class CourseModel implements BaseModel {

    public Observable<ContestCourseBean> fetchCourse(String contestId) {
        Map<String, String> map = new HashMap<>();
        map.put("id", contestId);
        ContestApi api = CompetitionApi.create(ContestApi.class);
        RequestBody body = RequestBodies.fromMap(map);
        Observable<BaseResponse<ContestCourseBean>> observable = api.fetchCourse(body);
        return CompetitionApi.getInstance().transform(observable);
    }
}
