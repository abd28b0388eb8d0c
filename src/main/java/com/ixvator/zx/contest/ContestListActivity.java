/*
 * Lists contests with pull-to-refresh and load-more, opens a tapped contest in ContestWebActivity,
 * and reloads the list when the screen comes back. initView builds the title bar and list and
 * makes the first loadContests(true) call. initListener uses the adapter created there.
 * loadContests sets the page field, and showContests and showError read it to choose between
 * replacing and appending rows. needReload passes the fact that a contest was opened from the
 * click handler to onResume.
 */
package com.ixvator.zx.contest;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.ixvator.baselibrary.ui.TitleBar;
import com.ixvator.baselibrary.mvp.BaseMvpActivity;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.R;
import com.ixvator.zx.contest.adapter.ContestListAdapter;
import com.ixvator.zx.contest.bean.ContestBean;
import com.ixvator.zx.contest.view.ContestListView;
import com.ixvator.zx.contest.presenter.ContestListPresenter;
import com.ixvator.zx.util.ViewUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * <h1>Description:</h1>
 * <p>
 * 竞赛指导列表
 * </p>
 *
 */
public class ContestListActivity extends BaseMvpActivity<ContestListPresenter> implements ContestListView {

    @BindView(R.id.srv_contest_list)
    SwipeRecyclerView mRecyclerView;
    @BindView(R.id.srf_contest_list)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * 1 means a first load or refresh; each load-more raises it, and any other value makes the
     * callbacks append.
     */
    private int page = 1;
    /**
     * A reply with at least this many contests keeps load-more on: 1000 keeps it, 999 ends it.
     */
    private int pageSize = 1000;

    private ContestListAdapter adapter;
    /**
     * Starts false, so the first onResume does not repeat the load that initView starts. It is set
     * only after a contest is opened.
     */
    private boolean needReload = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contest_list;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        super.initListener();

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadContests(true);
            }
        });

        mRecyclerView.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadContests(false);
            }
        });

        // The adapter is created in initView, so this needs initView to have run first. The tapped
        // position indexes the adapter data directly.
        adapter.setBaseOnItemClickListener(position -> {
            List<ContestBean> data = adapter.getData();
            if (data == null) {
                return;
            }
            ContestBean bean = data.get(position);

            if (bean == null) {
                return;
            }

            int signupStatus = bean.getSignupExist();
            int courseSize = 0;
            String courseId = "";
            // Only the first course id is passed on, together with the total count. With a null or
            // empty list the count stays 0 and the id stays empty.
            if (bean.getCourseIds() != null && bean.getCourseIds().size() > 0) {
                courseSize = bean.getCourseIds().size();
                courseId = bean.getCourseIds().get(0);
            }

            // Opens the contest page with the contest id, the course count and first id, the
            // signup flag, the competition state and the getPhtoto value.
            ContestWebActivity.start(this, "http://portal.example/competition/#/mobilePage/contest", bean.getId(), courseSize, courseId, signupStatus, bean.getCompetitionState(), bean.getPhtoto());

            // 置标志
            needReload = true;

        });
    }

    /**
     * A null list ends load-more as empty. Otherwise load-more stays on only when the reply holds
     * at least pageSize rows. Later pages append and never mark the data empty. The first page
     * replaces the rows, stops the spinner and goes back to the top.
     */
    @Override
    public void showContests(List<ContestBean> data) {

        List<ContestBean> dataList;

        if (page != 1) {
            if (data == null) {
                mRecyclerView.loadMoreFinish(true, false);
                dataList = new ArrayList<>();
            } else {
                dataList = data;
                mRecyclerView.loadMoreFinish(false, data.size() >= pageSize);
            }

            adapter.addData(dataList);
        } else {
            if (data == null) {
                mRecyclerView.loadMoreFinish(true, false);
                dataList = new ArrayList<>();
            } else {
                dataList = data;
                mRecyclerView.loadMoreFinish(data.isEmpty(), data.size() >= pageSize);
            }

            adapter.setData(dataList);
            mSwipeRefreshLayout.setRefreshing(false);
            mRecyclerView.scrollToPosition(0);
        }

    }

    @Override
    protected ContestListPresenter createPresenter() {
        return new ContestListPresenter();
    }

    @Override
    protected void initView() {
        super.initView();

        TitleBar.Builder builder = new TitleBar.Builder(this);
        builder.setBackgroundColor(Color.WHITE);
        builder.setLeftIcon(R.mipmap.ic_back_black);
        builder.setLeftMargin(ViewUtils.dpToPx(12.0f));
        builder.setTitle(getResources().getString(R.string.contest_list));
        builder.setBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        builder.build();

        ImmersionBar.with(this)
                .titleBar(findViewById(R.id.ll_view_title))
                .statusBarColor(android.R.color.white)
                .statusBarDarkFont(true)
                .keyboardEnable(true)
                .init();

        mRecyclerView.setAutoLoadMore(true);
        mRecyclerView.setItemViewSwipeEnabled(false);
        mRecyclerView.setLongPressDragEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.useDefaultLoadMore();

        adapter = new ContestListAdapter();
        mRecyclerView.setAdapter(adapter);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorTheme);

        loadContests(true);

    }

    /**
     * A refresh re-enables load-more through loadMoreFinish(false, true) and restarts at page 1. A
     * load-more raises the page, so the reply is appended.
     */
    public void loadContests(boolean isRefresh) {
        if (isRefresh) {
            mRecyclerView.loadMoreFinish(false, true);
            page = 1;
        } else {
            page++;
        }
        getPresenter().loadContests();
    }

    /**
     * apiError is read without a check, so it must not be null. A failed later page keeps its
     * rows. A failed first page stops the spinner and empties the list before the footer shows the
     * message.
     */
    @Override
    public void showError(ApiError apiError) {
        if (page != 1) {
            mRecyclerView.loadMoreError(-1, apiError.message);
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            adapter.setData(new ArrayList<>());
            mRecyclerView.loadMoreError(-1, apiError.message);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needReload) {
            // The reload starts again from page 1, so the fresh result replaces the list, and the
            // flag is cleared until another contest is opened.
            needReload = false;
            loadContests(true);
        }
    }

}
