/*
 * Shows one tab of the user's contests, chosen by a status string ("10" or "20") passed in the
 * fragment arguments. initData2 builds the adapter, registers on EventBus and asks the presenter
 * to load. showMyContests then posts the tab count as a ChangeTabMessage and fills the list. A tap
 * opens the check screen for "10" or the result screen for "20", and an ApplySuccessMessage
 * reloads the "10" list.
 */
package com.ixvator.zx.contest.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixvator.baselibrary.mvp.BaseMvpFragment;
import com.ixvator.baselibrary.util.ToastUtils;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.R;
import com.ixvator.zx.contest.ContestCheckActivity;
import com.ixvator.zx.contest.ContestResultActivity;
import com.ixvator.zx.contest.adapter.MyContestListAdapter;
import com.ixvator.zx.contest.bean.ApplySuccessMessage;
import com.ixvator.zx.contest.bean.ChangeTabMessage;
import com.ixvator.zx.contest.bean.MyContestBean;
import com.ixvator.zx.contest.presenter.MyContestPresenter;
import com.ixvator.zx.contest.view.MyContestView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyContestListFragment extends BaseMvpFragment<MyContestPresenter> implements MyContestView {

    @BindView(R.id.rv)
    RecyclerView mRv;

    private MyContestListAdapter adapter;
    /**
     * Stays "" if there are no arguments, and becomes null if the bundle lacks the key.
     */
    private String status = "";

    /**
     * The status is stored under the same key that initWidget reads back.
     */
    public static MyContestListFragment newInstance(String status) {
        MyContestListFragment fragment = new MyContestListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bundle_key_param_competition_status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        if (getArguments() != null) {
            status = getArguments().getString("bundle_key_param_competition_status");
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // adapter is created in initData2, so it must already exist when this runs.
        adapter.setBaseOnItemClickListener(position -> {
            MyContestBean.ResponsesBean item = adapter.getData().get(position);
            if ("10".equals(status)) {
                //正在开展
                String courseId = "";
                int courseNum = 0;
                // For course ids ["a","b"], courseNum is 2 and courseId is "a". A null or empty
                // list sends 0 and "".
                if (item.getCourseIds() != null && item.getCourseIds().size() > 0) {
                    courseNum = item.getCourseIds().size();
                    courseId = item.getCourseIds().get(0);
                }
                Intent intent = new Intent(activity, ContestCheckActivity.class);
                intent.putExtra("contest_id", item.getId());
                intent.putExtra("contest_course_num", courseNum);
                intent.putExtra("contest_course_id", courseId);
                intent.putExtra("contest_pic", item.getPhtoto());
                startActivity(intent);
            } else if ("20".equals(status)) {
                //已结束
                Intent intent = new Intent(activity, ContestResultActivity.class);
                intent.putExtra("contest_id", item.getId());
                startActivity(intent);
            }
        });
    }

    /**
     * The tab count is taken from getBeginNum for "10" (tab 0) and from getEndNum for "20" (tab
     * 1).
     */
    @Override
    public void showMyContests(MyContestBean myContests) {
        if (myContests != null) {
            //更新Tab
            String tabNum = "";
            int tabIndex = -1;
            if ("10".equals(status)) {
                tabNum = myContests.getBeginNum();
                tabIndex = 0;
            } else if ("20".equals(status)) {
                tabNum = myContests.getEndNum();
                tabIndex = 1;
            }
            // Any other status leaves tabIndex at -1, so no tab message is posted.
            if (tabIndex != -1) {
                ChangeTabMessage message = new ChangeTabMessage(tabIndex, tabNum);
                EventBus.getDefault().post(message);
            }
            //更新列表
            if (myContests.getResponses() != null) {
                adapter.setData(myContests.getResponses());
            }
        }
    }

    @Override
    protected void initData2() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        // Integer.valueOf needs a numeric status. An empty or null status throws
        // NumberFormatException here.
        adapter = new MyContestListAdapter(Integer.valueOf(status));
        mRv.setLayoutManager(layoutManager);
        mRv.setAdapter(adapter);
        // Registering here pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        getPresenter().loadMyContest(status);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_contest_list;
    }

    @Override
    protected MyContestPresenter createPresenter() {
        return new MyContestPresenter();
    }

    /**
     * MAIN delivers the event on the UI thread, so the presenter call starts from there. The
     * adapter check skips events that arrive before initData2 has run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void applySuccess(ApplySuccessMessage message) {
        if (adapter != null && !TextUtils.isEmpty(status)) {
            // Only the "10" tab reloads after a sign-up.
            if ("10".equals(status)) {
                getPresenter().loadMyContest(status);
            }
        }
    }

    /**
     * Shows only the error's message text as a toast.
     */
    @Override
    public void showError(ApiError error) {
        ToastUtils.show(activity, error.message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
