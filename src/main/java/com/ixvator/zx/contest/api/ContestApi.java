/*
 * Declares the Retrofit endpoints of the contest service: sign-up and its update, groups, the full
 * and per-user contest lists, courses, audit result, score and sign-up user info. Every method is
 * a POST that takes one RequestBody and returns an RxJava 1 Observable of a BaseResponse wrapping
 * the payload. The models build that body from a string map and unwrap the response with
 * CompetitionApi's transform.
 */
package com.ixvator.zx.contest.api;

import com.ixvator.network.BaseResponse;
import com.ixvator.zx.contest.bean.ContestApplyResultBean;
import com.ixvator.zx.contest.bean.ContestBean;
import com.ixvator.zx.contest.bean.ContestCheckResultBean;
import com.ixvator.zx.contest.bean.ContestCourseBean;
import com.ixvator.zx.contest.bean.ContestGroupBean;
import com.ixvator.zx.contest.bean.ContestInfoBean;
import com.ixvator.zx.contest.bean.ContestResultBean;
import com.ixvator.zx.contest.bean.MyContestBean;

import rx.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Each request's parameters travel only in the body, never in the path or query. The relative
 * paths resolve against the base URL of the Retrofit instance that builds the proxy.
 */
public interface ContestApi {

    //报名
    @POST("competitionSignupUserExtraInfo/addSignupInfo")
    Observable<BaseResponse<ContestApplyResultBean>> addSignup(@Body RequestBody body);

    //修改个人信息
    @POST("competitionSignupUserExtraInfo/updateSignupInfo")
    Observable<BaseResponse<ContestApplyResultBean>> updateSignup(@Body RequestBody body);

    //查询所有分组
    @POST("competitionGroup/selectAllGroupInfo")
    Observable<BaseResponse<List<ContestGroupBean>>> fetchGroups(@Body RequestBody body);

    //获取比赛列表
    @POST("competitionBasicInfo/selectAllCompetition")
    Observable<BaseResponse<List<ContestBean>>> fetchAllContests(@Body RequestBody body);

    //获取用户比赛列表
    @POST("competitionBasicInfo/selectCompetitionByUser")
    Observable<BaseResponse<MyContestBean>> fetchMyContests(@Body RequestBody body);

    //获取课程列表
    @POST("competitionCourse/selectCourseById")
    Observable<BaseResponse<ContestCourseBean>> fetchCourse(@Body RequestBody body);

    //获取审核结果
    @POST("competitionSignup/selectAuditResult")
    Observable<BaseResponse<ContestCheckResultBean>> fetchAuditResult(@Body RequestBody body);

    //获取比赛成绩
    @POST("competitionResult/selectResultByUser")
    Observable<BaseResponse<ContestResultBean>> fetchResult(@Body RequestBody body);

    //获取报名用户信息
    @POST("competitionSignupUserExtraInfo/selectSignupUser")
    Observable<BaseResponse<ContestInfoBean>> fetchSignupUser(@Body RequestBody body);
}
