/*
 * Shows a paged list of courses in a pull-to-refresh recycler view, backed by
 * HaveLearnedPresenter. Pull-to-refresh and the list's load-more footer both go through
 * refreshData, which sets pageNum and asks the presenter for that page. The presenter answers
 * through showHaveLearned or showError. Page 1 replaces the list while later pages are appended,
 * and the first successful answer also posts the total count on EventBus. Tapping a row opens that
 * course in WebviewActivity.
 */
package com.ixvator.zx.mycourses.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.ixvator.baselibrary.mvp.BaseMvpFragment;
import com.ixvator.baselibrary.util.ToastUtils;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.R;
import com.ixvator.zx.bean.CourseNumMessage;
import com.ixvator.zx.bean.HaveLearnedBean;
import com.ixvator.zx.mycourses.adapter.HaveLearnedAdapter;
import com.ixvator.zx.mycourses.presenter.HaveLearnedPresenter;
import com.ixvator.zx.mycourses.view.HaveLearnedView;
import com.ixvator.zx.webview.WebviewActivity;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.OnItemClickListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 已学习
 */
public class HaveLearnedFragment extends BaseMvpFragment<HaveLearnedPresenter> implements HaveLearnedView, OnItemClickListener {
    @BindView(R.id.swipe_recycler_view)
    SwipeRecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rl_nodata)
    RelativeLayout mRlNoData;

    private HaveLearnedAdapter adapter;
    /**
     * 1-based index of the page last requested; set to 1 on refresh, raised by load-more, and
     * lowered again by showError.
     */
    private int pageNum = 1;
    /**
     * Rows asked for per request; showHaveLearned also compares the page size against it to decide
     * whether another page may follow.
     */
    private int pageSize = 10;
    /**
     * Cleared after the first successful response, so the total count is posted only once per
     * fragment instance.
     */
    private boolean firstLoad =true;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_swipe_recyclerview;
    }

    @Override
    protected void initListener() {
        super.initListener();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData(true);
            }
        });

        mRecyclerView.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                refreshData(false);
            }
        });

    }

    /**
     * Guards initData2, so a repeated call neither builds a second adapter nor sends another
     * first-page request.
     */
    private boolean initialized = false;

    @Override
    protected void initData2() {
        if (initialized) return;
        initialized=true;
        mRecyclerView.setAutoLoadMore(true);
        mRecyclerView.setItemViewSwipeEnabled(false);//侧滑删除
        mRecyclerView.setLongPressDragEnabled(false);//拖拽
        mRecyclerView.setAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The click listener and the default load-more footer are set up before the adapter is
        // attached below.
        mRecyclerView.setOnItemClickListener(HaveLearnedFragment.this);
        mRecyclerView.useDefaultLoadMore();
        adapter = new HaveLearnedAdapter(activity);
        mRecyclerView.setAdapter(adapter);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.theme_color);
        // The adapter must already exist here because refreshData clears it before sending the
        // first request.
        refreshData(true);
    }

    @Override
    protected HaveLearnedPresenter createPresenter() {
        return new HaveLearnedPresenter();
    }

    /**
     * fresh=true empties the adapter and its date records, reopens the load-more footer with
     * loadMoreFinish(false, true), hides the spinner and restarts at page 1. fresh=false only
     * moves on to the next page. Either way one request goes out with sort value 1, and its result
     * arrives later in showHaveLearned or showError.
     */
    public void refreshData(boolean fresh) {
        if(fresh){
            adapter.clear();
            adapter.clearDateRecords();
            mRecyclerView.loadMoreFinish(false, true);
            // The spinner stops here, when the request is sent, and again when page 1 arrives.
            mSwipeRefreshLayout.setRefreshing(false);
            pageNum = 1;
        }else{
            pageNum ++;
        }
        getPresenter().loadPage(pageNum,pageSize,1);
    }

    @Override
    public void showError(ApiError error) {
        // A failed load-more steps pageNum back, so the next one asks for the same page again.
        if (pageNum > 1) {
            // For example, if page 3 fails, pageNum drops back to 2 and the next load-more raises
            // it to 3 again; page 1 is never lowered.
            pageNum--;
        }
        ToastUtils.show(activity, error.message);
    }

    @Override
    public void onItemClick(View itemView, int position) {
        //传url过去
        List<HaveLearnedBean.ContentBean> dataList = adapter.getData();
        // Taps do nothing while the adapter holds no rows.
        if (dataList!=null&&dataList.size()>0){

            String Web_HOST = "http://courses.example/onlinelearn/app/#/courseInfo?courseId=";
            // The course id becomes text through string concatenation and is appended to the fixed
            // address prefix.
            String courseId=dataList.get(position).getCourseId()+"";
            WebviewActivity.startWithParams(activity, Web_HOST + courseId, true, true);
        }
    }

    @Override
    public void showHaveLearned(HaveLearnedBean haveLearned) {
        // A null response is ignored, leaving the footer and the list as they were.
        if (haveLearned==null) return;
            List<HaveLearnedBean.ContentBean> data = haveLearned.getRecords();
            // The first flag tells the footer the page was empty, the second whether more may
            // follow. With pageSize 10, a page of 10 rows keeps load-more open, while 7 rows
            // closes it.
            mRecyclerView.loadMoreFinish(data.isEmpty(), data.size() >= pageSize );
            // Any pageNum other than 1 answers a load-more, so rows are appended. Page 1 replaces
            // the list, scrolls to the top, and shows the no-data layout only when the page is
            // empty.
            if( pageNum  != 1 ){//加载更多
                adapter.addData(data);
            }else{//下拉刷新
                mSwipeRefreshLayout.setRefreshing(false);
                adapter.setData(data);
                mRecyclerView.scrollToPosition(0);
                if (data!=null&&data.size()>0){
                    mRlNoData.setVisibility(View.GONE);
                }else {
                    mRlNoData.setVisibility(View.VISIBLE);
                }
            }

            if (firstLoad){
                // The total is parsed from the response with Integer.valueOf and posted in a
                // CourseNumMessage together with the code 1019.
                int total = Integer.valueOf(haveLearned.getTotal());
                EventBus.getDefault().post(new CourseNumMessage(total, 1019));
                firstLoad=false;
            }

    }
}
