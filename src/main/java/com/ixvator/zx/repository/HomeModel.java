/*
 * Provides the home screen's network Observables. Banners, my courses, selected goods and the
 * newest app version come from GjzxApi, and contests from CompetitionApi; each is passed through
 * its client's unwrapResponse. Request bodies, where needed, are built from a map by
 * RequestBodies.fromMap.
 */
package com.ixvator.zx.repository;

import com.ixvator.baselibrary.mvp.BaseModel;
import com.ixvator.network.CompetitionApi;
import com.ixvator.network.GjzxApi;
import com.ixvator.network.log.RequestBodies;
import com.ixvator.zx.api.MainApi;
import com.ixvator.zx.bean.AppVersionBean;
import com.ixvator.zx.bean.HomeBannerBean;
import com.ixvator.zx.bean.HomeGoodBean;
import com.ixvator.zx.bean.HomeMyCourseBean;
import com.ixvator.zx.contest.bean.ContestBean;
import com.ixvator.zx.contest.api.ContestApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class HomeModel implements BaseModel {

    public Observable<List<HomeBannerBean>> getBanners() {
        return GjzxApi.getInstance().unwrapResponse(GjzxApi.create(MainApi.class)
                .listBanners());
    }

    public Observable<List<ContestBean>> getMyContests() {
        Map<String, Object> requestMap = new HashMap<>();
        // The contest list is always requested with type "index"; no argument changes it.
        requestMap.put("type", "index");
        return CompetitionApi.getInstance().unwrapResponse(CompetitionApi.create(ContestApi.class)
                .fetchAllContests(RequestBodies.fromMap(requestMap)));
    }

    public Observable<HomeGoodBean> getGoods(int pageNum, int pageSize) {
        Map<String, Object> requestMap = new HashMap<>();
        // pageNum and pageSize go into the body as Integer values under these keys. HomePresenter
        // caches only the response for pageNum 1.
        requestMap.put("pageNum", pageNum);
        requestMap.put("pageSize", pageSize);
        return GjzxApi.getInstance().unwrapResponse(GjzxApi.create(MainApi.class)
                .getSelectedCourses(RequestBodies.fromMap(requestMap)));
    }

    public Observable<List<HomeMyCourseBean>> getMyCourses() {
        return GjzxApi.getInstance().unwrapResponse(GjzxApi.create(MainApi.class)
                .getMyCourses());
    }

    public Observable<AppVersionBean> getNewestVersion() {
        return GjzxApi.getInstance().unwrapResponse(GjzxApi.create(MainApi.class)
                .getNewestVersion());
    }
}
