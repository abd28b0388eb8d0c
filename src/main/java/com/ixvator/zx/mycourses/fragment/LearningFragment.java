/*
 * Shows a paged list of courses in a pull-to-refresh recycler view, backed by LearningPresenter.
 * Pull-to-refresh and the load-more footer both call refreshData, which sets pageNum and asks the
 * presenter for that page. The answer comes back through showLearning or showError. Page 1
 * replaces the list and later pages are appended, and the first successful answer posts the total
 * count on EventBus. Tapping a row opens the course in WebviewActivity.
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
import com.ixvator.zx.bean.LearningBean;
import com.ixvator.zx.mycourses.adapter.LearningAdapter;
import com.ixvator.zx.mycourses.presenter.LearningPresenter;
import com.ixvator.zx.mycourses.view.LearningView;
import com.ixvator.zx.webview.WebviewActivity;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.OnItemClickListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 学习中
 */
public class LearningFragment extends BaseMvpFragment<LearningPresenter> implements LearningView , OnItemClickListener {

    @BindView(R.id.swipe_recycler_view)
    SwipeRecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rl_nodata)
    RelativeLayout mRlNoData;

    private LearningAdapter adapter;
    /**
     * 1-based index of the page last requested; reset to 1 on refresh, raised by load-more, and
     * lowered by showError.
     */
    private int pageNum = 1;
    /**
     * Rows asked for per request; showLearning also uses it to decide whether another page may
     * exist.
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
     * Keeps initData2 from building a second adapter or sending another first-page request when it
     * is called again.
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
        // The click listener and the default load-more footer are configured before the adapter is
        // attached below.
        mRecyclerView.setOnItemClickListener(LearningFragment.this);
        mRecyclerView.useDefaultLoadMore();
        adapter = new LearningAdapter(activity);
        mRecyclerView.setAdapter(adapter);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.theme_color);
        // The adapter is created just above because refreshData clears it before the request goes
        // out.
        refreshData(true);
    }

    @Override
    protected LearningPresenter createPresenter() {
        return new LearningPresenter();
    }

    /**
     * fresh=true clears the adapter and its date records, reopens the footer with
     * loadMoreFinish(false, true), stops the spinner and restarts at page 1. fresh=false just
     * advances to the next page. Either way one request is sent with sort value 1, and its result
     * reaches showLearning or showError later.
     */
    public void refreshData(boolean fresh) {
        if(fresh){
            adapter.clear();
            adapter.clearDateRecords();
            mRecyclerView.loadMoreFinish(false, true);
            mSwipeRefreshLayout.setRefreshing(false);
            pageNum =1;
        }else{
            pageNum++;
        }
        getPresenter().loadPage(pageNum,pageSize,1);

    }

    @Override
    public void showError(ApiError error) {
        // A failed load-more steps pageNum back, so the next one asks for the same page again.
        if (pageNum > 1) {
            // For example, a failed page 4 leaves pageNum at 3, so the next load-more asks for
            // page 4 again; page 1 is never lowered.
            pageNum--;
        }
        ToastUtils.show(activity, error.message);
    }

    @Override
    public void showLearning(LearningBean learningBean) {
        // A null response is ignored, leaving the footer and the list unchanged.
        if (learningBean==null) return;

        List<LearningBean.ContentBean> data = learningBean.getRecords();
        // The flags report an empty page and whether more may follow. With pageSize 10, a full
        // page of 10 keeps load-more open, while 4 rows ends it.
        mRecyclerView.loadMoreFinish(data.isEmpty(), data.size() >= pageSize );
        // A pageNum other than 1 means a load-more, so rows are appended. Page 1 replaces the
        // list, scrolls to the top, and shows the no-data layout when the page is empty.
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
            // The total is parsed with Integer.valueOf and posted in a CourseNumMessage with the
            // code 1018.
            int total = Integer.valueOf(learningBean.getTotal());
            EventBus.getDefault().post(new CourseNumMessage(total, 1018));
            firstLoad=false;
        }

    }

    @Override
    public void onItemClick(View itemView, int position) {
        //传url过去
        List<LearningBean.ContentBean> dataList = adapter.getData();
        // Taps do nothing while the adapter holds no rows.
        if (dataList!=null&&dataList.size()>0){
            String Web_HOST = "http://courses.example/onlinelearn/app/#/courseInfo?courseId=";
            // The course id is turned into text and appended to the fixed address prefix.
            String courseId=dataList.get(position).getCourseId()+"";
            WebviewActivity.startWithParams(activity, Web_HOST + courseId, true, true);
        }

    }
}
