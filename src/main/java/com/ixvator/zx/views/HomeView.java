/*
 * View side of the home screen: the my-courses, goods, contest and banner sections each get a show
 * method and an ApiError method, so each section is filled or fails apart from the others.
 */
package com.ixvator.zx.views;

import com.ixvator.baselibrary.mvp.MvpView;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.bean.HomeBannerBean;
import com.ixvator.zx.bean.HomeGoodBean;
import com.ixvator.zx.bean.HomeMyCourseBean;
import com.ixvator.zx.contest.bean.ContestBean;

import java.util.List;

/**
 * Callbacks of HomePresenter: each home section's data, cached or fresh, and its failure.
 */
public interface HomeView extends MvpView {

    void showMyCourses(List<HomeMyCourseBean> myCourses);

    void showPageError(ApiError error);

    /**
     * Goods come as one HomeGoodBean, while the other sections take lists.
     */
    void showGoods(HomeGoodBean goods);

    void showGoodsError(ApiError error);

    void showContests(List<ContestBean> contests);

    void showContestError(ApiError error);

    void showBanners(List<HomeBannerBean> banners);

    void showBannerError(ApiError error);
}
