/*
 * Shows the guidance courses of one contest as a list under a header image, with pull-to-refresh
 * and load-more, and opens a tapped course in WebviewActivity. initData reads the contest id and
 * image path from the launching intent. initView uses that image path, builds the title bar, list
 * and header, and makes the first loadCourses(true) call. initListener attaches its click handler
 * to the adapter that initView creates, so it needs initView to have run first. The page field is
 * shared state: loadCourses sets or advances it, and showCourse and showCourseError read it to
 * choose between replacing the rows and appending to them.
 */
package com.ixvator.zx.contest;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.ixvator.baselibrary.ui.TitleBar;
import com.ixvator.baselibrary.base.OnItemClickListener;
import com.ixvator.baselibrary.mvp.BaseMvpActivity;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.R;
import com.ixvator.zx.contest.adapter.ContestCourseAdapter;
import com.ixvator.zx.contest.bean.ContestCourseBean;
import com.ixvator.zx.contest.view.CourseView;
import com.ixvator.zx.contest.presenter.ContestCoursePresenter;
import com.ixvator.zx.image.ImageLoaderManager;
import com.ixvator.zx.image.ImageRequest;
import com.ixvator.zx.util.ViewUtils;
import com.ixvator.zx.webview.WebviewActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * <h1>Description:</h1>
 * <p>
 * 竞赛指导课程
 * </p>
 *
 */
public class ContestCourseActivity extends BaseMvpActivity<ContestCoursePresenter> implements CourseView {
    /**
     * Filled by ContestCourseActivity_ViewBinding from the inflated layout, and set back to null
     * by its unbind.
     */
    @BindView(R.id.ct_recycler_view)
    SwipeRecyclerView mRecyclerView;
    @BindView(R.id.srf_contest_course)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * 1 means a first load or refresh; each load-more raises it, and any other value makes the
     * callbacks append instead of replace.
     */
    private int page = 1;
    /**
     * A reply with at least this many courses keeps load-more on: 1000 courses keeps it, 999 ends
     * it.
     */
    private int pageSize = 1000;
    private ContestCourseAdapter adapter;
    /**
     * Stays null when the intent has no "contest_pic" extra.
     */
    private String picUrl; // 顶部展示图片url
    /**
     * Sent to the presenter on every load, and stays empty when the intent has no "contest_id"
     * extra.
     */
    private String contestId = ""; // 赛事标识

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contest_course;
    }

    @Override
    protected void initData() {
        super.initData();

        if (getIntent().hasExtra("contest_pic")){
            picUrl = getIntent().getStringExtra("contest_pic");
        }

        if (getIntent().hasExtra("contest_id")) {
            contestId = getIntent().getStringExtra("contest_id");
        }
    }

    @Override
    protected void initListener() {
        super.initListener();

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCourses(true);
            }
        });

        mRecyclerView.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadCourses(false);
            }
        });

        // The adapter is only created in initView, so this line needs initView to have run first.
        adapter.setBaseOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                List<ContestCourseBean.CourseBean> data = adapter.getData();
                if (data == null) {
                    return;
                }
                // The tapped position is used directly as an index into the adapter's data.
                ContestCourseBean.CourseBean courseBean = data.get(position);

                String url;
                if (courseBean == null) {
                    return;
                } else {
                    // The course id is put into the query of the course-info page address.
                    url = "http://portal.example/onlinelearn/app/#/courseInfo?courseId=" + courseBean.getId();
                }
                
                WebviewActivity.startWithParams(ContestCourseActivity.this, url, true, true);

            }
        });
    }

    @Override
    protected ContestCoursePresenter createPresenter() {
        return new ContestCoursePresenter();
    }

    /**
     * 获取课程
     *
     * @param isRefresh
     */
    public void loadCourses(boolean isRefresh) {

        if (isRefresh) {
            // Under SwipeRecyclerView's loadMoreFinish(dataEmpty, hasMore), this marks the data as
            // not empty with more to come, so load-more works again after an earlier page ended
            // it.
            mRecyclerView.loadMoreFinish(false, true);
            page = 1;
        } else {
            // Only load-more advances the page, which makes showCourse append the reply instead of
            // replacing the rows.
            page++;
        }

        // 加载课程
        getPresenter().loadCourse(contestId);
    }

    @Override
    protected void initView() {
        super.initView();

        TitleBar.Builder builder = new TitleBar.Builder(this);
        builder.setBackgroundColor(Color.WHITE);
        builder.setLeftIcon(R.mipmap.ic_back_black);
        builder.setLeftMargin(ViewUtils.dpToPx(12.0f));
        builder.setTitle(getResources().getString(R.string.contest_guide));
        builder.setBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        builder.build();

        // White status bar with dark icons, the title layout kept below it, and the layout
        // adjusted for the soft keyboard.
        ImmersionBar.with(this)
                .titleBar(findViewById(R.id.ll_view_title))
                .statusBarColor(android.R.color.white)
                .statusBarDarkFont(true)
                .keyboardEnable(true)
                .init();

        // Rows are only tapped, so swipe and drag are off. Load-more fires when the list reaches
        // its end, and useDefaultLoadMore supplies the footer that shows its state.
        mRecyclerView.setAutoLoadMore(true);
        mRecyclerView.setItemViewSwipeEnabled(false);
        mRecyclerView.setLongPressDragEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.useDefaultLoadMore();

        adapter = new ContestCourseAdapter();
        mRecyclerView.setAdapter(adapter);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorTheme);
        
        View headerView = View.inflate(this, R.layout.item_contest_course_header, null);
        ImageView ivContestPic = headerView.findViewById(R.id.iv_contest_pic);
        // The header is inflated without a parent, so it gets its size here as a list item: full
        // width, 131 dp high, 15 dp side margins, and 7 dp above and 3 dp below.
        ViewGroup.MarginLayoutParams marginLayoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(131.0f));
        marginLayoutParams.leftMargin = ViewUtils.dpToPx(15.0f);
        marginLayoutParams.rightMargin = ViewUtils.dpToPx(15.0f);
        marginLayoutParams.topMargin = ViewUtils.dpToPx(7.0f);
        marginLayoutParams.bottomMargin = ViewUtils.dpToPx(3.0f);
        headerView.setLayoutParams(marginLayoutParams);
        // The image path from the intent is appended to the media host. The placeholder shows
        // while the image loads and also if it fails.
        ImageRequest request = ImageLoaderManager.getInstance()
                .load("http://media.example" + picUrl);
        request.error(R.mipmap.bg_def_placeholder);
        request.placeholder(R.mipmap.bg_def_placeholder);
        request.into(ivContestPic);
        mRecyclerView.addHeaderView(headerView);

        // 加载课程第一页
        loadCourses(true);

    }

    @Override
    public void showCourseError(ApiError apiError) {
        // apiError is read without a check, so it must not be null. A failed later page only shows
        // the message in the footer and keeps the rows already loaded.
        if (page != 1) {
            mRecyclerView.loadMoreError(-1, apiError.message);
        } else {
            // A failed first page stops the refresh spinner and empties the list before the footer
            // shows the message.
            mSwipeRefreshLayout.setRefreshing(false);
            adapter.setData(new ArrayList<>());
            mRecyclerView.loadMoreError(-1, apiError.message);
        }
    }

    /**
     * A null reply or a null course list ends load-more as empty. Otherwise load-more stays on
     * only if the reply holds at least pageSize courses, so 20 courses end it.
     */
    @Override
    public void showCourse(ContestCourseBean courseBean) {

        List<ContestCourseBean.CourseBean> dataList;

        if (page != 1) {
            if (courseBean == null || courseBean.getCourseList() == null) {
                mRecyclerView.loadMoreFinish(true, false);
                dataList = new ArrayList<>();
            } else {
                dataList = courseBean.getCourseList();
                // When appending, the data is never marked empty, even if the page is empty.
                mRecyclerView.loadMoreFinish(false, dataList.size() >= pageSize);
            }
            adapter.addData(dataList);
        } else {
            if (courseBean == null || courseBean.getCourseList() == null) {
                mRecyclerView.loadMoreFinish(true, false);
                dataList = new ArrayList<>();
            } else {
                dataList = courseBean.getCourseList();
                // On the first page an empty list is passed as empty, so the footer can show the
                // no-data state.
                mRecyclerView.loadMoreFinish(dataList.isEmpty(), dataList.size() >= pageSize);
            }

            adapter.setData(dataList);
            mSwipeRefreshLayout.setRefreshing(false);
            // After the rows are replaced, the list goes back to the top, which is the header.
            mRecyclerView.scrollToPosition(0);
        }

    }
}
