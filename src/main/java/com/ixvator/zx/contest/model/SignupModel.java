/*
 * Builds the sign-up requests for one contest: create a sign-up, edit it, list its groups and load
 * the user's saved sign-up info. Each method copies its arguments into a string map and converts
 * it with RequestBodies.fromMap. It then calls the matching ContestApi endpoint and unwraps the
 * BaseResponse through CompetitionApi's transform. No state is kept between calls.
 */
package com.ixvator.zx.contest.model;

import com.ixvator.baselibrary.mvp.BaseModel;
import com.ixvator.network.BaseResponse;
import com.ixvator.network.CompetitionApi;
import com.ixvator.network.log.RequestBodies;
import com.ixvator.zx.contest.api.ContestApi;
import com.ixvator.zx.contest.bean.ContestApplyResultBean;
import com.ixvator.zx.contest.bean.ContestGroupBean;
import com.ixvator.zx.contest.bean.ContestInfoBean;

import rx.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class SignupModel implements BaseModel {

    /**
     * The map is sent under the key "id" holding the contestId; a null argument is placed in the map
     * as it is.
     */
    public Observable<ContestApplyResultBean> signup(String contestId, String name, String sex,
                                            String birthday, String phone, String email,
                                            String school, String grade, String groupId) {
        // HashMap accepts null values, so a missing field still appears as a key.
        Map<String, String> map = new HashMap<>();
        map.put("id", contestId);
        map.put("name", name);
        map.put("sex", sex);
        map.put("birthday", birthday);
        map.put("phone", phone);
        map.put("email", email);
        map.put("school", school);
        map.put("grade", grade);
        map.put("groupId", groupId);
        // A fresh proxy is created on every call, and the model holds no reference to it.
        ContestApi api = CompetitionApi.create(ContestApi.class);
        RequestBody body = RequestBodies.fromMap(map);
        Observable<BaseResponse<ContestApplyResultBean>> observable = api.addSignup(body);
        return CompetitionApi.getInstance().transform(observable);
    }

    /**
     * Unlike signup, this sends the contest id as "competitionId" and the signup id, with the id of
     * the saved sign-up info under "id".
     */
    public Observable<ContestApplyResultBean> updateSignup(String competitionId, String infoId, String signupId,
                                                  String name,
                                                  String sex,
                                                  String birthday, String phone, String email,
                                                  String school, String grade, String groupId) {
        Map<String, String> map = new HashMap<>();
        map.put("competitionId", competitionId);
        map.put("id", infoId);
        // A single update therefore needs three ids: the contest, the saved info record and the
        // sign-up.
        map.put("competitionSignupId", signupId);
        map.put("name", name);
        map.put("sex", sex);
        map.put("birthday", birthday);
        map.put("phone", phone);
        map.put("email", email);
        map.put("school", school);
        map.put("grade", grade);
        map.put("groupId", groupId);
        ContestApi api = CompetitionApi.create(ContestApi.class);
        RequestBody body = RequestBodies.fromMap(map);
        Observable<BaseResponse<ContestApplyResultBean>> observable = api.updateSignup(body);
        return CompetitionApi.getInstance().transform(observable);
    }

    /**
     * Here "id" carries the contest id, as in signup.
     */
    public Observable<List<ContestGroupBean>> fetchGroups(String contestId) {
        Map<String, String> map = new HashMap<>();
        map.put("id", contestId);
        ContestApi api = CompetitionApi.create(ContestApi.class);
        RequestBody body = RequestBodies.fromMap(map);
        Observable<BaseResponse<List<ContestGroupBean>>> observable = api.fetchGroups(body);
        return CompetitionApi.getInstance().transform(observable);
    }

    /**
     * Returns the user's saved sign-up info for the contest. SignupView receives it through
     * showContestInfo.
     */
    public Observable<ContestInfoBean> fetchSignupUser(String contestId) {
        Map<String, String> map = new HashMap<>();
        // As in fetchGroups, "id" carries the contest id.
        map.put("id", contestId);
        ContestApi api = CompetitionApi.create(ContestApi.class);
        RequestBody body = RequestBodies.fromMap(map);
        Observable<BaseResponse<ContestInfoBean>> observable = api.fetchSignupUser(body);
        // Errors from this request reach the caller through the returned observable, not by a
        // thrown exception.
        return CompetitionApi.getInstance().transform(observable);
    }
}
