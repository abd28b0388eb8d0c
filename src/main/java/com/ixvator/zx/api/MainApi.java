/*
 * Declares the home, course, message, face-sign and version endpoints. Each is a Retrofit POST
 * returning an RxJava 1 Observable of BaseResponse. Methods without a parameter post no body of
 * their own. Methods taking RequestBody leave JSON building to the caller, while listCourses takes
 * a CourseRequestBean that the converter serializes.
 */
package com.ixvator.zx.api;

import com.ixvator.network.BaseResponse;
import com.ixvator.zx.bean.AppVersionBean;
import com.ixvator.zx.bean.CourseBean;
import com.ixvator.zx.bean.CourseCategoryBean;
import com.ixvator.zx.bean.CourseFilterEduBean;
import com.ixvator.zx.bean.CourseFilterTypeBean;
import com.ixvator.zx.bean.CourseRequestBean;
import com.ixvator.zx.bean.CredentialBean;
import com.ixvator.zx.bean.FaceSignBean;
import com.ixvator.zx.bean.HaveLearnedBean;
import com.ixvator.zx.bean.HomeBannerBean;
import com.ixvator.zx.bean.HomeGoodBean;
import com.ixvator.zx.bean.HomeMyCourseBean;
import com.ixvator.zx.bean.LearningBean;
import com.ixvator.zx.bean.LoginSiteBean;
import com.ixvator.zx.bean.MsgBean;
import com.ixvator.zx.bean.MsgDetailBean;
import com.ixvator.zx.bean.OrgInfoBean;
import com.ixvator.zx.bean.TotalMsgBean;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * All paths are relative, so they resolve against the base URL of the Retrofit instance that
 * creates this interface.
 */
public interface MainApi {

    /**
     * The data is a list, whereas getSelectedCourses wraps its courses in a single HomeGoodBean.
     */
    @POST("site/siteBanner/getSiteBanner")
    Observable<BaseResponse<List<HomeBannerBean>>> listBanners();

    /**
     * Takes no argument, so nothing sent here selects which certificate comes back.
     */
    @POST("api/certificate/getCertificate")
    Observable<BaseResponse<CredentialBean>> getCertificate();

    /**
     * 获取站点某一主题的课程
     */
    @POST("site/siteConfig/getSiteSelectedCourse")
    Observable<BaseResponse<HomeGoodBean>> getSelectedCourses(@Body RequestBody body);

    /**
     * 首页，我的课程
     */
    @POST("course/courseConfig/getMyCourse")
    Observable<BaseResponse<List<HomeMyCourseBean>>> getMyCourses();


    /**
     * 网校选择，获取网校信息
     */
    @POST("site/siteBasics/getSiteByOrgCodeOrName")
    Observable<BaseResponse<OrgInfoBean>> searchSiteByOrg(@Body RequestBody body);

    /**
     * Takes no body, unlike searchSiteByOrg, which posts the organisation code or name to look up.
     */
    @POST("site/siteBasics/getSiteInfoByOrgId")
    Observable<BaseResponse<LoginSiteBean>> getSiteInfo();

    /**
     * This and the next two calls take no body and return the lists of major classes, education
     * stages and course types.
     */
    @POST("course/courseCenter/getCourseCenterMajorClassList")
    Observable<BaseResponse<List<CourseCategoryBean>>> listMajorClasses();

    @POST("course/courseCenter/getCourseCenterEducationStageList")
    Observable<BaseResponse<List<CourseFilterEduBean>>> listEducationStages();

    @POST("course/courseCenter/getCourseCenterCourseTypeList")
    Observable<BaseResponse<List<CourseFilterTypeBean>>> listCourseTypes();

    /**
     * 课程信息
     */
    @POST("course/courseCenter/getCourseCenterCourseList")
    Observable<BaseResponse<CourseBean>> listCourses(@Body CourseRequestBean courseRequestBean);


    /**
     * This call and those after it that take RequestBody have their JSON fields fixed where the
     * body is built, not in this interface.
     */
    @POST("course/courseConfig/listLearningCourse")
    Observable<BaseResponse<LearningBean>> getLearningCourses(@Body RequestBody body);


    /**
     * 课程信息，已经学习完的
     */
    @POST("course/courseConfig/listFinishLearnCourse")
    Observable<BaseResponse<HaveLearnedBean>> getHaveLearnedCourses(@Body RequestBody body);

    /**
     * 消息
     */
    @POST("msg/front/listUserMessage")
    Observable<BaseResponse<MsgBean>> listUserMessages(@Body RequestBody body);

    /**
     * 消息详情
     */
    @POST("msg/front/getUserMsgInfo")
    Observable<BaseResponse<MsgDetailBean>> getMsgDetail(@Body RequestBody body);


    /**
     * 获取总的消息数量，和未读消息数量
     */
    @POST("msg/front/getUserMsgStatistics")
    Observable<BaseResponse<TotalMsgBean>> getMsgStatistics();

    /**
     * 获取人脸核身sign
     */
    @POST("api/TencentCommon/getFaceRecognitionSign")
    Observable<BaseResponse<FaceSignBean>> getFaceRecognitionSign(@Body RequestBody body);

    /**
     * 获取最新版本
     */
    @POST("site/appVersion/getNewestVersion")
    Observable<BaseResponse<AppVersionBean>> getNewestVersion();
}
