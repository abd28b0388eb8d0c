/*
 * Requests the full contest list. It puts a single "type" entry, sent as an empty string, into a
 * map and turns the map into a request body. It then calls fetchAllContests and passes the result
 * through CompetitionApi's transform.
 */
package com.ixvator.zx.contest.model;

import com.ixvator.baselibrary.mvp.BaseModel;
import com.ixvator.network.BaseResponse;
import com.ixvator.network.CompetitionApi;
import com.ixvator.network.log.RequestBodies;
import com.ixvator.zx.contest.api.ContestApi;
import com.ixvator.zx.contest.bean.ContestBean;

import rx.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class ContestListModel implements BaseModel {

    public Observable<List<ContestBean>> fetchAllContests() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "");
        ContestApi api = CompetitionApi.create(ContestApi.class);
        RequestBody body = RequestBodies.fromMap(map);
        Observable<BaseResponse<List<ContestBean>>> observable = api.fetchAllContests(body);
        // The transform turns the BaseResponse-wrapped observable into one that emits the bare
        // list.
        return CompetitionApi.getInstance().transform(observable);
    }
}
