/*
 * Wraps four course endpoints as Observables. Each method creates a MainApi service through
 * GjzxApi.create and passes the call to GjzxApi's unwrapResponse, which yields the bean type
 * declared on the method. Nothing is cached or shared between calls.
 */
package com.ixvator.zx.repository;

import com.ixvator.baselibrary.mvp.BaseModel;
import com.ixvator.network.GjzxApi;
import com.ixvator.zx.api.MainApi;
import com.ixvator.zx.bean.CourseBean;
import com.ixvator.zx.bean.CourseCategoryBean;
import com.ixvator.zx.bean.CourseFilterEduBean;
import com.ixvator.zx.bean.CourseFilterTypeBean;
import com.ixvator.zx.bean.CourseRequestBean;

import java.util.List;

import rx.Observable;

public class CourseModel implements BaseModel {

    public Observable<CourseBean> getCourses(CourseRequestBean requestBean) {
        return GjzxApi.getInstance().unwrapResponse(
                GjzxApi.create(MainApi.class).listCourses(requestBean));
    }

    /**
     * Categories come from the listMajorClasses endpoint. The education and type filters below map
     * to listEducationStages and listCourseTypes.
     */
    public Observable<List<CourseCategoryBean>> getCourseCategories() {
        return GjzxApi.getInstance().unwrapResponse(
                GjzxApi.create(MainApi.class).listMajorClasses());
    }

    public Observable<List<CourseFilterEduBean>> getEduFilters() {
        return GjzxApi.getInstance().unwrapResponse(
                GjzxApi.create(MainApi.class).listEducationStages());
    }

    public Observable<List<CourseFilterTypeBean>> getTypeFilters() {
        return GjzxApi.getInstance().unwrapResponse(
                GjzxApi.create(MainApi.class).listCourseTypes());
    }
}
