/*
 * Shows a paged, pull-to-refresh list of messages requested with type 1, ten per page, through
 * PlatformMsgPresenter. Pull-to-refresh and the list's auto load-more both call loadData, which
 * sets pageNum and asks the presenter for that page. The presenter then calls showMsgs or
 * showError. pageNum is therefore shared between a request and its reply: showMsgs replaces the
 * list on page 1 and appends on any later page. Tapping a row opens a web page for that message's
 * id.
 */
package com.ixvator.zx.message.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.ixvator.baselibrary.util.ToastUtils;
import com.ixvator.baselibrary.mvp.BaseMvpFragment;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.R;
import com.ixvator.zx.bean.MsgBean;
import com.ixvator.zx.message.adapter.MsgAdapter;
import com.ixvator.zx.message.view.PlatformMsgView;
import com.ixvator.zx.message.presenter.PlatformMsgPresenter;
import com.ixvator.zx.webview.WebviewActivity;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.List;

public class PlatformMsgFragment extends BaseMvpFragment<PlatformMsgPresenter> implements PlatformMsgView, OnItemClickListener {
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    SwipeRecyclerView mRecyclerView;
    @BindView(R.id.rl_no_data)
    RelativeLayout mRlNoData;

    private MsgAdapter adapter;
    /**
     * This is the page last requested, starting at 1. loadData changes it, and showMsgs reads it
     * to decide between replacing and appending.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * This value is sent as the type parameter with every page request, and this fragment always
     * asks for type 1.
     */
    private int type = 1;
    /**
     * Set on the first initData2 call so that setup and the first fetch run once per fragment
     * instance.
     */
    private boolean initialized = false;

    @Override
    protected void initListener() {
        super.initListener();
        // Pull-to-refresh starts again from page 1.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
        // Reaching the end of the list asks for the next page.
        mRecyclerView.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData(false);
            }
        });
    }


    @Override
    protected void initData2() {
        // Later calls return here, so the adapter is not rebuilt and page 1 is not fetched a
        // second time.
        if (initialized) {
            return;
        }
        initialized = true;

        mRecyclerView.setAutoLoadMore(true);
        mRecyclerView.setItemViewSwipeEnabled(false);
        mRecyclerView.setLongPressDragEnabled(false);

        // The layout manager, item clicks and the default load-more footer are configured before
        // MsgAdapter is attached below.
        mRecyclerView.setAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setOnItemClickListener(this);
        mRecyclerView.useDefaultLoadMore();

        adapter = new MsgAdapter();
        mRecyclerView.setAdapter(adapter);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.blue_light);

        loadData(true);
    }

    @Override
    protected PlatformMsgPresenter createPresenter() {
        return new PlatformMsgPresenter();
    }

    /**
     * A refresh resets to page 1; loading more increments pageNum before the request, so pageNum
     * always matches the page that was last requested. showError steps a failed load-more back.
     */
    public void loadData(boolean isRefresh) {
        if (isRefresh) {
            // Resets the footer to not-empty with more to load, so load-more works again after an
            // earlier page reported the end.
            mRecyclerView.loadMoreFinish(false, true);
            mSwipeRefreshLayout.setRefreshing(false);
            pageNum = 1;
        } else {
            pageNum++;
        }
        getPresenter().loadMsgPage(pageNum, pageSize, type);
    }

    @Override
    public void showMsgs(MsgBean response) {
        if (response == null) {
            return;
        }
        List<MsgBean.RecordsBean> msgRecords = response.getRecords();
        // A full page of 10 keeps auto load-more on. A page of 7 records turns it off until the
        // next refresh resets it.
        mRecyclerView.loadMoreFinish(msgRecords.isEmpty(), msgRecords.size()>= pageSize);
        // On page 1 the reply replaces the adapter data and scrolls to the top; later pages are
        // appended.
        if (pageNum != 1) {
            adapter.addData(msgRecords);
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            adapter.setData(msgRecords);
            mRecyclerView.scrollToPosition(0);
            // The empty view is updated only for page 1, so an empty later page leaves the visible
            // list unchanged.
            if (msgRecords!=null&&msgRecords.size()>0){
                mRlNoData.setVisibility(View.GONE);
            }else {
                mRlNoData.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showError(ApiError error) {
        // For example, a load-more moves pageNum from 2 to 3 and fails. It drops back to 2, so the
        // next scroll asks for 3 again. A failed page 1 stays at 1.
        if (pageNum > 1) {
            pageNum--;
        }
        ToastUtils.show(activity, error.message);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_platform_msg;
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // position indexes the adapter's current data, so the id comes from the tapped row.
        String webviewUrl = "http://msg.example/onlinelearn/app/#/msgDetail?msgId=" + adapter.getData().get(position).getId();
        WebviewActivity.startWithParams(activity, webviewUrl, true,true);

    }
}
