/*
 * Feeds the home screen four data sets (my courses, goods, my contests, banners) using a
 * cache-then-network pattern. Each load first reads a JSON string from AppDataPrefs under a key
 * built from a prefix, the type and the token; if one is present, it shows the Gson-parsed value
 * at once. It then always starts the network request, shows that result, and may write it back as
 * JSON under the same key. A view's show method can therefore be called twice per load, first with
 * cached data and then with fresh data, and must cope with both calls. type and token only shape
 * the cache key; the model calls never receive them.
 */
package com.ixvator.zx.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixvator.baselibrary.mvp.BasePresenter;
import com.ixvator.baselibrary.util.AppDataPrefs;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.api.LoginRedirectCallback;
import com.ixvator.zx.bean.HomeBannerBean;
import com.ixvator.zx.bean.HomeGoodBean;
import com.ixvator.zx.bean.HomeMyCourseBean;
import com.ixvator.zx.contest.bean.ContestBean;
import com.ixvator.zx.repository.HomeModel;
import com.ixvator.zx.util.RxTransformers;
import com.ixvator.zx.views.HomeView;

import rx.Subscription;

import java.util.List;

public class HomePresenter extends BasePresenter<HomeView, HomeModel> {

    public void loadMyCourses(final String type, final String token) {
        // For example, type "1" and token "abc" give "pref_key_my_course_1_abc", so each
        // type-and-token pair keeps its own cached list.
        final String key = "pref_key_my_course_" + type + "_" + token;
        String cache = AppDataPrefs.getInstance().getString(key);
        // TextUtils.isEmpty treats both a missing (null) value and an empty stored value as no
        // cache.
        if (!TextUtils.isEmpty(cache)) {
            try {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic List<HomeMyCourseBean> type,
                // which a plain class literal would lose to erasure.
                List<HomeMyCourseBean> list = gson.fromJson(cache, new com.google.gson.reflect.TypeToken<List<HomeMyCourseBean>>() {
                }.getType());
                getView().showMyCourses(list);
            } catch (Exception ex) {
                // A corrupt or incompatible cache entry is only printed. The network request below
                // still runs and overwrites the entry on a non-null success.
                ex.printStackTrace();
            }
        }
        Subscription request = getModel().getMyCourses()
                .compose(RxTransformers.<List<HomeMyCourseBean>>ioToMainFor(getView(), true))
                .subscribe(new LoginRedirectCallback<List<HomeMyCourseBean>>() {
                    @Override
                    public void onSuccess(List<HomeMyCourseBean> result) {
                        super.onSuccess(result);
                        // The view is updated even when result is null, but only a non-null result
                        // is saved. A null response leaves the old cache in place, while an empty
                        // list replaces it.
                        getView().showMyCourses(result);
                        if (result != null) {
                            // 保存到sp
                            Gson gson = new Gson();
                            String json = gson.toJson(result);
                            AppDataPrefs.getInstance().putValue(key, json);
                        }
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        super.onFailure(error);
                        getView().showPageError(error);
                    }

                });
        subscriptions.add(request);
    }

    /**
     * Only the first page takes part in caching: later pages neither read nor write the entry, so
     * loading further pages never replaces the stored first page.
     */
    public void loadGoods(final int pageNum, int pageSize, String type, String token) {
        // 读取缓存
        final String key = "pref_key_good_" + type + "_" + token;
        if (pageNum == 1) {
            String cache = AppDataPrefs.getInstance().getString(key);
            if (!TextUtils.isEmpty(cache)) {
                try {
                    Gson gson = new Gson();
                    HomeGoodBean bean = gson.fromJson(cache, HomeGoodBean.class);
                    getView().showGoods(bean);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        Subscription request = getModel().getGoods(pageNum, pageSize)
                .compose(RxTransformers.<HomeGoodBean>ioToMainFor(getView(), true))
                .subscribe(new LoginRedirectCallback<HomeGoodBean>() {
                    @Override
                    public void onSuccess(HomeGoodBean result) {
                        super.onSuccess(result);
                        getView().showGoods(result);
                        // pageNum is final so the callback can repeat the page-1 check. For
                        // example, loadGoods(2, ...) shows page 2 but leaves the cached page 1
                        // untouched.
                        if (pageNum == 1 && result != null) {
                            // 存入sp
                            Gson gson = new Gson();
                            String json = gson.toJson(result);
                            AppDataPrefs.getInstance().putValue(key, json);
                        }
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        super.onFailure(error);
                        getView().showGoodsError(error);
                    }

                });
        subscriptions.add(request);
    }

    public void loadMyContests(final String type, final String token) {
        // Same cache scheme as loadMyCourses, with its own prefix. A null response is shown but
        // not saved, while an empty list is saved.
        final String key = "pref_key_my_contest_" + type + "_" + token;
        String cache = AppDataPrefs.getInstance().getString(key);
        if (!TextUtils.isEmpty(cache)) {
            try {
                Gson gson = new Gson();
                List<ContestBean> list = gson.fromJson(cache, new com.google.gson.reflect.TypeToken<List<ContestBean>>() {
                }.getType());
                getView().showContests(list);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        Subscription request = getModel().getMyContests()
                .compose(RxTransformers.<List<ContestBean>>ioToMainFor(getView(), true))
                .subscribe(new LoginRedirectCallback<List<ContestBean>>() {
                    @Override
                    public void onSuccess(List<ContestBean> result) {
                        super.onSuccess(result);
                        getView().showContests(result);
                        if (result != null) {
                            // 保存到sp
                            Gson gson = new Gson();
                            String json = gson.toJson(result);
                            AppDataPrefs.getInstance().putValue(key, json);
                        }
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        super.onFailure(error);
                        getView().showContestError(error);
                    }

                });
        subscriptions.add(request);
    }

    public void loadBanners(final String type, final String token) {
        // 读取缓存
        final String key = "pref_key_banner_" + type + "_" + token;
        String cache = AppDataPrefs.getInstance().getString(key);
        if (!TextUtils.isEmpty(cache)) {
            try {
                Gson gson = new Gson();
                List<HomeBannerBean> list = gson.fromJson(cache, new com.google.gson.reflect.TypeToken<List<HomeBannerBean>>() {
                }.getType());
                getView().showBanners(list);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        Subscription request = getModel().getBanners()
                .compose(RxTransformers.<List<HomeBannerBean>>ioToMainFor(getView(), true))
                .subscribe(new LoginRedirectCallback<List<HomeBannerBean>>() {
                    @Override
                    public void onSuccess(List<HomeBannerBean> result) {
                        super.onSuccess(result);
                        getView().showBanners(result);
                        // Banners are stricter than the other lists: an empty list is shown but
                        // not saved, so the last non-empty set stays cached.
                        if (result != null && result.size() > 0) {
                            // 保存到sp
                            Gson gson = new Gson();
                            String json = gson.toJson(result);
                            AppDataPrefs.getInstance().putValue(key, json);
                        }
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        super.onFailure(error);
                        getView().showBannerError(error);
                    }

                });
        subscriptions.add(request);
    }
}
