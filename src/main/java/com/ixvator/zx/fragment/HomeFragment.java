/*
 * Home screen fragment that loads banners, the user's own courses, a paged block of recommended
 * courses and a contest list through HomePresenter, and shows each in its own section. refreshData
 * derives userId from the cached login, hides the course sections, resets paging and issues the
 * four loads. Results come back through the HomeView show and error callbacks, which reveal
 * sections and fill adapters. The page, type and userId fields written by refreshData are reused
 * by the goods "more" click and by onResume. Opening a course or contest sets a flag so that
 * section reloads when the fragment resumes.
 */
package com.ixvator.zx.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.ixvator.baselibrary.base.OnItemClickListener;
import com.ixvator.baselibrary.util.CacheManager;
import com.ixvator.baselibrary.mvp.BaseMvpFragment;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.R;
import com.ixvator.zx.adapter.HomeBannerAdapter;
import com.ixvator.zx.adapter.HomeGoodAdapter;
import com.ixvator.zx.adapter.HomeMineCourseAdapter;
import com.ixvator.zx.bean.HomeBannerBean;
import com.ixvator.zx.bean.HomeGoodBean;
import com.ixvator.zx.bean.HomeMyCourseBean;
import com.ixvator.zx.bean.LoginBean;
import com.ixvator.zx.contest.ContestListActivity;
import com.ixvator.zx.contest.ContestWebActivity;
import com.ixvator.zx.contest.adapter.ContestListAdapter;
import com.ixvator.zx.contest.bean.ContestBean;
import com.ixvator.zx.presenter.HomePresenter;
import com.ixvator.zx.util.AppContext;
import com.ixvator.zx.util.LogUtils2;
import com.ixvator.zx.views.HomeView;
import com.ixvator.zx.mycourses.MyCourseActivity;
import com.ixvator.zx.webview.WebviewActivity;
import com.ixvator.zx.widget.HomeBannerIndicator;
import com.gyf.immersionbar.ImmersionBar;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends BaseMvpFragment<HomePresenter> implements HomeView {

    @BindView(R.id.banner)
    Banner mBanner;

    @BindView(R.id.nestedScrollView)
    NestedScrollView mNestedScrollView;

    @BindView(R.id.rvMine)
    RecyclerView mRvMine;

    @BindView(R.id.rvGood)
    RecyclerView mRvGood;

    @BindView(R.id.lGoodMore)
    LinearLayout mLGoodMore;

    @BindView(R.id.statusView)
    View mStatusView;

    @BindView(R.id.layoutMineCourse)
    LinearLayout mLayoutMineCourse;

    @BindView(R.id.tvGoodCourse)
    TextView mTvGoodCourse;

    @BindView(R.id.tvMyMore)
    TextView mTvMyMore;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.layoutContest)
    LinearLayout mLayoutContest;

    @BindView(R.id.rvContest)
    RecyclerView mRvContest;

    @BindView(R.id.tvContestMore)
    TextView mTvContestMore;

    /**
     * Kept as a field so that showBanners and showBannerError can put it back into the carousel.
     */
    private ArrayList<HomeBannerBean> banners;
    /**
     * Current goods page, 1-based for requests. showGoods sets it to 0 once the last page has
     * arrived, and showGoodsError steps it back after a failed request.
     */
    private int page = 1;
    private int pageSize = 4;

    /**
     * Replaced by a new instance on every showMyCourses call. refreshData only empties it when the
     * user is logged out.
     */
    private HomeMineCourseAdapter mineCourseAdapter;
    /**
     * Created once, on the first non-empty goods response, and reused afterwards, so refreshData
     * can empty it before requesting page 1 again.
     */
    private HomeGoodAdapter goodAdapter;
    /**
     * Rebuilt on every showContests call that receives a non-empty list.
     */
    private ContestListAdapter contestAdapter;

    /**
     * Set when a course or contest opens in a web page; onResume checks these to reload the
     * matching section.
     */
    private boolean needRefreshMine = false;
    private boolean needRefreshContest = false;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
    }

    @Override
    protected void initListener() {
        super.initListener();

        // Pull-to-refresh runs the same full reload as the first load. The spinner is turned off
        // only in showContests or showContestError.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        // Clicks on items without a skip URL do nothing.
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                if(data instanceof HomeBannerBean){
                    HomeBannerBean bannerBean = (HomeBannerBean) data;
                    LogUtils2.log("点击了banner"+bannerBean.getBannerName());
                    if(!TextUtils.isEmpty(bannerBean.getSkipUrl())){
                        String url = bannerBean.getSkipUrl();
                        // Whether the URL already carries a query string is passed as the last
                        // argument, so a URL containing "?" gives true.
                        boolean hasParam = url.contains("?");
                        WebviewActivity.startWithParams(activity, url, true, hasParam);
                    }
                }
            }
        });

        mTvMyMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, MyCourseActivity.class));
            }
        });

        mTvContestMore.setOnClickListener(v -> startActivity(new Intent(activity, ContestListActivity.class)));

        // Each tap requests the next page. With 3 pages, page 1 is loaded first and taps request
        // pages 2 and 3. The page-3 response sets page to 0, so the next tap requests page 1 and
        // the block cycles.
        mLGoodMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page += 1;
                getPresenter().loadGoods(page, pageSize, type,userId);
            }
        });

    }

    @Override
    protected void initData2() {
        // Uses mStatusView to fill the status-bar area and asks for dark status-bar icons.
        ImmersionBar.with(this).statusBarView(mStatusView).statusBarDarkFont(true).init();
        banners = new ArrayList<>();
        // One empty placeholder bean keeps the banner populated before loading finishes. It is
        // also the fallback list shown when the server returns no banners or the banner request
        // fails.
        banners.add(new HomeBannerBean());
        HomeBannerAdapter homeBannerAdapter = new HomeBannerAdapter(banners);
        // The banner observes this fragment's lifecycle and starts cycling at once with the
        // placeholder list.
        mBanner.addBannerLifecycleObserver(this).setAdapter(homeBannerAdapter).setIndicator(new HomeBannerIndicator(activity)).start();
        mSwipeRefreshLayout.setColorSchemeResources(R.color.common_main_color);
        refreshData();
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter();
    }

    /**
     * Written by refreshData and reused by the "more" click and onResume reloads. In this code,
     * type is only ever set to "2".
     */
    private String type,userId;
    public void refreshData(){

        // A missing cached login, or one without data, gives an empty userId rather than null.
        LoginBean loginBean = CacheManager.getInstance().getObject(LoginBean.class);
        if(loginBean != null && loginBean.getData() != null){
            userId = loginBean.getData().getUserId();
        }else{
            userId = "";
        }

        type = "2";

        // Course sections start hidden and become visible again only when showGoods or
        // showMyCourses receives data. The contest section is not touched here.
        mTvGoodCourse.setVisibility(View.GONE);
        mRvGood.setVisibility(View.GONE);
        mLGoodMore.setVisibility(View.GONE);
        mRvMine.setVisibility(View.GONE);
        mLayoutMineCourse.setVisibility(View.GONE);

        getPresenter().loadBanners(type,userId);


        // My courses load only when logged in. Otherwise the adapter, if it exists, is emptied so
        // no earlier data remains.
        if(AppContext.isLoggedIn()){
            getPresenter().loadMyCourses(type,userId);
        }else{
            if(mineCourseAdapter != null){
                mineCourseAdapter.setData(new ArrayList<>());
            }
        }

        // Paging restarts at 1, and any goods already shown are emptied before page 1 is
        // requested.
        page = 1;
        if(goodAdapter != null){
            goodAdapter.setData(new ArrayList<>());
        }
        getPresenter().loadGoods(page, pageSize, type,userId);
        // The contest callback, success or error, is what ends the pull-to-refresh spinner.
        getPresenter().loadMyContests(type,userId);
    }

    @Override
    public void showMyCourses(List<HomeMyCourseBean> homeMyCourseBeans) {
        // A null list leaves the section hidden, but an empty non-null list still reveals it.
        if(homeMyCourseBeans != null){
            mRvMine.setVisibility(View.VISIBLE);
            mLayoutMineCourse.setVisibility(View.VISIBLE);
            // A fresh adapter and listener replace the previous ones on each call.
            mineCourseAdapter = new HomeMineCourseAdapter();
            mineCourseAdapter.setBaseOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    List<HomeMyCourseBean> data = mineCourseAdapter.getData();
                    if(data == null){
                        return;
                    }
                    HomeMyCourseBean bean = data.get(position);
                    if(bean == null){
                        return;
                    }
                    String url = "http://portal.example/onlinelearn/app/#/courseInfo?courseId="+bean.getCourseId();
                    WebviewActivity.startWithParams(activity, url, true, true);
                    // Marks the section stale so that onResume reloads it when the user returns
                    // from the course page.
                    needRefreshMine = true;
                }
            });

            mRvMine.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
            mRvMine.setAdapter(mineCourseAdapter);
            mineCourseAdapter.setData(homeMyCourseBeans);
        }
    }

    @Override
    public void showGoods(final HomeGoodBean homeGoodBean) {
        if(homeGoodBean != null){
            // For example, getPages() of 2 with page 2, or of 1 with page 1, both reset page to 0,
            // so the next "more" tap (page += 1) asks for page 1.
            if(homeGoodBean.getPages() <= page){
                page = 0;
            }
            // An empty or missing course list keeps the section hidden, but the page reset above
            // still applies.
            if(homeGoodBean.getCourseList() != null && homeGoodBean.getCourseList().size() > 0){
                mTvGoodCourse.setVisibility(View.VISIBLE);
                mRvGood.setVisibility(View.VISIBLE);
                mLGoodMore.setVisibility(View.VISIBLE);
                mTvGoodCourse.setText(homeGoodBean.getName());
                // The adapter and its click listener are set up only once; later pages reuse them.
                if(goodAdapter == null){
                    goodAdapter = new HomeGoodAdapter();
                    goodAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            List<HomeGoodBean.CourseListBean> data = goodAdapter.getData();
                            if(data == null){
                                return;
                            }
                            HomeGoodBean.CourseListBean bean = data.get(position);
                            if(bean == null){
                                return;
                            }
                            String url = "http://portal.example/onlinelearn/app/#/courseInfo?courseId="+bean.getCourseId();
                            WebviewActivity.startWithParams(activity, url, true, true);
                        }
                    });
                    mRvGood.setLayoutManager(new LinearLayoutManager(activity));
                    mRvGood.setAdapter(goodAdapter);
                }
                goodAdapter.setData(homeGoodBean.getCourseList());
            }
        }
    }

    @Override
    public void showContests(List<ContestBean> contestBeans) {
        // Stops the refresh spinner whatever the list holds.
        mSwipeRefreshLayout.setRefreshing(false);
        // A null or empty list leaves the contest section as it was.
        if(contestBeans != null && contestBeans.size() > 0){
            mRvContest.setVisibility(View.VISIBLE);
            mLayoutContest.setVisibility(View.VISIBLE);
            contestAdapter = new ContestListAdapter();
            contestAdapter.setBaseOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    List<ContestBean> data = contestAdapter.getData();
                    if(data == null){
                        return;
                    }
                    ContestBean bean = data.get(position);
                    if(bean == null){
                        return;
                    }
                    int signupExist = bean.getSignupExist();
                    int courseNum = 0;
                    String courseId = "";
                    // With no course ids, courseNum stays 0 and the course id stays empty.
                    // Otherwise only the first id is passed, together with the total count.
                    if(bean.getCourseIds() != null && bean.getCourseIds().size() > 0){
                        courseNum = bean.getCourseIds().size();
                        courseId = bean.getCourseIds().get(0);
                    }
                    String url = "http://portal.example/competition/#/mobilePage/contest";
                    ContestWebActivity.start(activity, url, bean.getId(), courseNum, courseId, signupExist
                            , bean.getCompetitionState(), bean.getPhtoto());
                    // Makes onResume reload contests after the contest page is left.
                    needRefreshContest = true;
                }
            });
            mRvContest.setLayoutManager(new LinearLayoutManager(activity));
            mRvContest.setAdapter(contestAdapter);
            contestAdapter.setData(contestBeans);
        }
    }

    @Override
    public void showBanners(List<HomeBannerBean> bannerBeans) {
        // A non-empty list replaces the carousel content, and an empty one restores the
        // placeholder list.
        if(bannerBeans.size() > 0){
            mBanner.setDatas(bannerBeans);
        }else{
            mBanner.setDatas(banners);
        }
    }

    @Override
    public void onDestroy() {
        if(mBanner != null){
            mBanner.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        // Banner cycling follows the fragment's started state: it resumes here and is stopped in
        // onStop.
        super.onStart();
        if(mBanner != null){
            mBanner.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(mBanner != null){
            mBanner.stop();
        }
    }

    @Override
    public void showPageError(ApiError error) {

    }

    @Override
    public void showBannerError(ApiError error) {
        if(mBanner != null){
            mBanner.setDatas(banners);
        }
    }

    @Override
    public void showGoodsError(ApiError apiError) {
        // Undoes the increment from the failed request so the next tap retries the same page. For
        // example, a failed page 3 leaves page at 2, and the next tap asks for 3 again. The floor
        // of 0 keeps the next request at page 1 or later.
        page -= 1;
        if(page < 0){
            page = 0;
        }
    }

    @Override
    public void showContestError(ApiError error) {
        // Ends the spinner even when contests fail to load.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Contests reload whether or not the user is logged in. The flag is cleared before the
        // request is sent.
        if(needRefreshContest){
            needRefreshContest = false;
            getPresenter().loadMyContests(type,userId);
        }

        // needRefreshMine is cleared only here, so while the user is logged out it stays set until
        // a later logged-in resume.
        if(AppContext.isLoggedIn()){
            if(needRefreshMine){
                getPresenter().loadMyCourses(type,userId);
                needRefreshMine = false;
            }
        }

    }
}
