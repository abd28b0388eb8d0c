/*
 * Loads the current user's contests for one status. The status string goes into the body under
 * "competitionStatus" exactly as given. The BaseResponse from fetchMyContests is unwrapped by
 * CompetitionApi's transform, so callers receive a bare MyContestBean.
 */
package com.ixvator.zx.contest.model;

import com.ixvator.baselibrary.mvp.BaseModel;
import com.ixvator.network.BaseResponse;
import com.ixvator.network.CompetitionApi;
import com.ixvator.network.log.RequestBodies;
import com.ixvator.zx.contest.api.ContestApi;
import com.ixvator.zx.contest.bean.MyContestBean;

import rx.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class MyContestModel implements BaseModel {

    public Observable<MyContestBean> fetchMyContests(String status) {
        Map<String, String> map = new HashMap<>();
        map.put("competitionStatus", status);
        ContestApi api = CompetitionApi.create(ContestApi.class);
        RequestBody body = RequestBodies.fromMap(map);
        Observable<BaseResponse<MyContestBean>> observable = api.fetchMyContests(body);
        return CompetitionApi.getInstance().transform(observable);
    }
}
