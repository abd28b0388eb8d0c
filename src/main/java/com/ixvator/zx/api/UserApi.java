/*
 * Declares the account endpoints as Retrofit calls returning RxJava 1 Observables of BaseResponse:
 * code sending, registration, login, profile and password edits, face status, logout and WeChat
 * binding. Registration, the three login calls and WeChat binding return LoginBean. Most edits
 * return only a String. Most calls post a caller-built RequestBody. editUserBaseInfo takes a typed
 * request instead. Two calls, face status and logout, are GETs without parameters.
 */
package com.ixvator.zx.api;

import com.ixvator.network.BaseResponse;
import com.ixvator.zx.bean.LoginBean;
import com.ixvator.zx.bean.UploadFaceInfoRequest;
import com.ixvator.zx.bean.UserFaceInfoBean;
import com.ixvator.zx.bean.UserInfoBean;

import okhttp3.RequestBody;

import rx.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Paths have no leading slash, so Retrofit resolves them relative to the base URL's path.
 */
public interface UserApi {

    /**
     * 发送手机验证码
     */
    @POST("uc/userloginandreg/sendMobileCode")
    Observable<BaseResponse<String>> sendMobileCode(@Body RequestBody body);


    /**
     * Yields the same LoginBean type that AppNetworkConfig reads its token from once that record
     * is cached.
     */
    @POST("uc/userloginandreg/mobileRegister")
    Observable<BaseResponse<LoginBean>> registerByMobile(@Body RequestBody body);

    /**
     * 登录
     */
    @POST("uc/userloginandreg/loginByAccount")
    Observable<BaseResponse<LoginBean>> loginByAccount(@Body RequestBody body);

    /**
     * 验证码登录
     */
    @POST("uc/userloginandreg/loginByMobileCaptcha")
    Observable<BaseResponse<LoginBean>> loginByMobileCaptcha(@Body RequestBody body);

    /**
     * 完善个人信息
     */
    @POST("uc/userloginandreg/perfectUserInfo")
    Observable<BaseResponse<String>> completeUserInfo(@Body RequestBody body);


    /**
     * 绑定手机
     */
    @POST("uc/userloginandreg/bindMobile")
    Observable<BaseResponse<String>> bindMobile(@Body RequestBody body);

    /**
     * 获取用户信息
     */
    @POST("uc/userloginandreg/getUserInfo")
    Observable<BaseResponse<UserInfoBean>> getUserInfo(@Body RequestBody body);


    /**
     * 编辑用户信息
     */
    @POST("uc/userInfo/editUserInfo")
    Observable<BaseResponse<String>> editUserInfo(@Body RequestBody body);

    /**
     * 忘记密码
     */
    @POST("uc/userloginandreg/forgetPassword")
    Observable<BaseResponse<String>> forgetPassword(@Body RequestBody body);

    /**
     * 修改密码
     */
    @POST("uc/userloginandreg/changePassword")
    Observable<BaseResponse<String>> changePassword(@Body RequestBody body);

    /**
     * 编辑用户基础信息（性别、生日、民族、证件号码、真实姓名、户籍、照片、是否已完成人脸实名认证）
     */
    @POST("uc/userloginandreg/editUserBaseInfo")
    Observable<BaseResponse<String>> editUserBaseInfo(@Body UploadFaceInfoRequest request);

    /**
     * 微信登录
     */
    @POST("uc/userloginandreg/wxLogin")
    Observable<BaseResponse<LoginBean>> loginByUnionId(@Body RequestBody body);


    /**
     * 查询用户是否已完成人脸实名认证
     */
    @GET("uc/userloginandreg/queryUserFaceVerification")
    Observable<BaseResponse<UserFaceInfoBean>> getUserFaceInfo();


    /**
     * 注销用户登录
     */
    @GET("uc/userloginandreg/loginOut")
    Observable<BaseResponse<String>> logOut();


    /**
     * 绑定微信
     */
    @POST("uc/userloginandreg/wxBind")
    Observable<BaseResponse<LoginBean>> bindWeChat(@Body RequestBody body);

}
