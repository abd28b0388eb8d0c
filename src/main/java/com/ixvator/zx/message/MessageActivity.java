/*
 * Builds a two-page pager of message fragments under a sliding tab strip. It then asks
 * TotalMsgPresenter for counts and rewrites the tab titles when they arrive. The tabTitles array
 * is shared: the adapter gets it at creation and again after the counts are written into it.
 */
package com.ixvator.zx.message;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.ixvator.baselibrary.mvp.BaseMvpActivity;
import com.ixvator.baselibrary.util.ToastUtils;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.R;
import com.ixvator.zx.bean.TotalMsgBean;
import com.ixvator.zx.message.adapter.MyPagerAdapter;
import com.ixvator.zx.message.fragment.PlatformMsgFragment;
import com.ixvator.zx.message.fragment.SystemMsgFragment;
import com.ixvator.zx.message.presenter.TotalMsgPresenter;
import com.ixvator.zx.message.view.TotalMsgView;

import java.util.ArrayList;

/**
 * Two tabs, system and platform messages (opened from Mine's message icon), titled with the
 * unread counts that TotalMsgPresenter loads.
 */
public class MessageActivity extends BaseMvpActivity<TotalMsgPresenter> implements TotalMsgView {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tl_msg)
    SlidingTabLayout mTlMsg;
    @BindView(R.id.vp_msg)
    ViewPager mVpMsg;

    /**
     * Default titles shown until the counts arrive; showTotalMsg overwrites both entries in place.
     */
    private String[] tabTitles = {"系统消息", "平台消息"};
    private ArrayList<Fragment> fragments;
    private MyPagerAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initImmersionBar() {
        // Dark status bar text on a white bar, with fitsSystemWindows so the content starts below
        // the bar.
        ImmersionBar.with(this).statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    protected TotalMsgPresenter createPresenter() {
        return new TotalMsgPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        mTvTitle.setText("我的消息");
        fragments = new ArrayList<>();
        fragments.add(new SystemMsgFragment());
        fragments.add(new PlatformMsgFragment());
        // Fragments and titles match by index: 0 is system messages, 1 is platform messages.
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        mVpMsg.setAdapter(pagerAdapter);
        // The strip reads its pages and titles from the pager's adapter, so it is attached only
        // after setAdapter.
        mTlMsg.setViewPager(mVpMsg);
        // Loaded last so that showTotalMsg finds the adapter and the strip ready.
        getPresenter().loadTotalMsg();
    }

    /**
     * Unread counts go into the tab titles, capped like MyCourseActivity's: 120 gives "(99+)".
     */
    @Override
    public void showTotalMsg(TotalMsgBean bean) {
        // A null reply leaves the default titles in place.
        if (bean == null) return;
        tabTitles[0] = "系统消息(" + countText(bean.getUnreadSystemMsgCount()) + ")";
        tabTitles[1] = "平台消息(" + countText(bean.getUnreadPlatformMsgCount()) + ")";
        // setTitles makes the pager refresh its titles, but the strip keeps its own labels, so it
        // needs its own notifyDataSetChanged to redraw them.
        pagerAdapter.setTitles(tabTitles);
        mTlMsg.notifyDataSetChanged();
    }

    private static String countText(int count) {
        // For example 5 gives "5", 99 gives "99", and 100 gives "99+".
        return count > 99 ? "99+" : String.valueOf(count);
    }

    @Override
    public void showError(ApiError error) {
        // Shows only the error's message text; the tab titles stay as they were.
        ToastUtils.show(this, error.message);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // Only the back id is bound to this method, so any other id does nothing.
        if (view.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }
}
