/*
 * Shows two course tabs, learning and learned, in a ViewPager driven by a SlidingTabLayout, with a
 * count in each tab title. initView builds both fragments, registers with EventBus and draws the
 * tabs with zero counts. CourseNumMessage events of type 1018 and 1019 then fill the two counters.
 * Once both have arrived, every further message re-titles the tabs. The activity unregisters from
 * EventBus in onDestroy.
 */
package com.ixvator.zx.mycourses;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixvator.baselibrary.base.BaseActivity;
import com.ixvator.zx.R;
import com.ixvator.zx.bean.CourseNumMessage;
import com.ixvator.zx.message.adapter.MyPagerAdapter;
import com.ixvator.zx.mycourses.fragment.HaveLearnedFragment;
import com.ixvator.zx.mycourses.fragment.LearningFragment;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCourseActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tl_msg)
    SlidingTabLayout mTlMsg;
    @BindView(R.id.vp_msg)
    ViewPager mVpMsg;

    /**
     * Index 0 holds the learning title and index 1 the learned title, matching the order of
     * fragments.
     */
    private String[] tabTitles = new String[2];

    private ArrayList<Fragment> fragments;
    private MyPagerAdapter pagerAdapter;
    private int learningCount = 0;
    private int learnedCount = 0;
    /**
     * Both flags stay true once set, so re-titling waits only for the first pair of messages.
     */
    private boolean learningReady = false;
    private boolean learnedReady = false;

    /**
     * Counts above 99 are capped in the title: 120 gives "正在学(99+)", 7 gives "正在学(7)". The pager
     * adapter is built once and only re-titled afterwards (setting it again would recreate the
     * pages' views). Every call re-titles the tab strip and jumps back to the first tab.
     */
    private void updateTabs() {
        if (learningCount > 99) {
            tabTitles[0] = "正在学(99+)";
        } else {
            tabTitles[0] = "正在学(" + learningCount + ")";
        }
        if (learnedCount > 99) {
            tabTitles[1] = "已学完(99+)";
        } else {
            tabTitles[1] = "已学完(" + learnedCount + ")";
        }
        if (pagerAdapter == null) {
            pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
            mVpMsg.setAdapter(pagerAdapter);
            mTlMsg.setViewPager(mVpMsg, tabTitles, this, fragments);
        } else {
            pagerAdapter.setTitles(tabTitles);
            mTlMsg.notifyDataSetChanged();
        }
        mTlMsg.setCurrentTab(0);
    }

    @Override
    protected void initWidget() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.main)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_course;
    }

    @Override
    protected void initView() {
        super.initView();
        mTvTitle.setText("我的课程");
        // Fragments are created only when the list is absent, so a repeated initView keeps the
        // same pages.
        if (fragments == null) {
            fragments = new ArrayList<>();
            fragments.add(new LearningFragment());
            fragments.add(new HaveLearnedFragment());
        }
        // The matching unregister is in onDestroy; registering this object a second time without
        // it would make EventBus throw.
        EventBus.getDefault().register(this);
        updateTabs();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleCourseNum(CourseNumMessage msg) {
        // Type 1018 sets the learning count and 1019 the learned count. Any other type changes
        // nothing but still reaches the readiness check.
        if (msg.getType() == 1018) {
            learningCount = msg.getCourseNum();
            learningReady = true;
        } else if (msg.getType() == 1019) {
            learnedCount = msg.getCourseNum();
            learnedReady = true;
        }
        // A learning count of 5 on its own leaves the titles at zero. When a learned count of 120
        // follows, the tabs read 5 and 99+.
        if (learningReady && learnedReady) {
            updateTabs();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        int id = view.getId();
        // Routes the back icon through onBackPressed so it behaves like the system back key.
        if (id == R.id.iv_back) {
            onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
