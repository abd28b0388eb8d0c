/*
 * Shows the user's contests in two tabs over a ViewPager2 whose pages and tab titles come from
 * MyContestFragmentAdapter. setupTabItems builds tabs with type ids 10 and 20 and a count of "0"
 * in each title. ChangeTabMessage events, delivered on the main thread through the default
 * EventBus, later rewrite the title of tab 0 or 1 with the reported number. The activity registers
 * for events in initData and unregisters in onDestroy.
 */
package com.ixvator.zx.contest;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.ixvator.baselibrary.base.BaseActivity;
import com.ixvator.baselibrary.ui.TitleBar;
import com.ixvator.zx.R;
import com.ixvator.zx.contest.adapter.MyContestFragmentAdapter;
import com.ixvator.zx.contest.bean.ChangeTabMessage;
import com.ixvator.zx.util.LogUtils2;
import com.ixvator.zx.util.ViewUtils;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyContestActivity extends BaseActivity {


    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager2 mViewpager;

    /**
     * Holds the tab list and also supplies titles to the TabLayoutMediator, so its items must
     * cover every page position.
     */
    private MyContestFragmentAdapter adapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_contest;
    }


    @Override
    protected void initData() {
        super.initData();
        // Registration needs at least one @Subscribe method (changeTab here) and must be paired
        // with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeTab(ChangeTabMessage message) {
        LogUtils2.log("MyContestActivityActivity", "change tab title");
        // A null message or layout, a position other than 0 or 1, or an out-of-range index
        // (getTabAt returns null) all leave the titles unchanged.
        if (mTabLayout != null && message != null) {
            TabLayout.Tab tabAt = mTabLayout.getTabAt(message.getPosition());
            if (tabAt != null) {
                if (message.getPosition() == 0) {
                    tabAt.setText(String.format(getResources().getString(R.string.undertake_contest), message.getNum()));
                } else if (message.getPosition() == 1) {
                    tabAt.setText(String.format(getResources().getString(R.string.join_contest), message.getNum()));
                }
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        TitleBar.Builder builder = new TitleBar.Builder(this);
        builder.setBackgroundColor(Color.WHITE);
        builder.setLeftIcon(R.drawable.icon_contest_back);
        builder.setLeftMargin(ViewUtils.dpToPx(12.0f));
        builder.setTitle(getResources().getString(R.string.my_contest));
        builder.setBackClickListener(v -> finish());
        builder.build();
        ImmersionBar.with(this).titleBar(findViewById(R.id.title_bar)).
                statusBarColor(android.R.color.white).statusBarDarkFont(true).init();

        adapter = new MyContestFragmentAdapter(this);
        // Keeps one page on each side of the current one created.
        mViewpager.setOffscreenPageLimit(1);
        mViewpager.setAdapter(adapter);

        // With auto-refresh on, the mediator rebuilds the tabs whenever the adapter reports a data
        // change, reading each title from the adapter item at that position.
        new TabLayoutMediator(mTabLayout, mViewpager, true, (tab, position) -> {
                    tab.setText(adapter.getItems().get(position).typeName);
                }
        ).attach();

        // ViewPager2's first child is its internal RecyclerView; turning off overscroll there
        // removes the edge glow.
        View child = mViewpager.getChildAt(0);
        if (child instanceof RecyclerView) {
            child.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }

        setupTabItems();
    }


    /**
     * 设置tab标签数量
     */
    private void setupTabItems() {
        // Tab order fixes each tab's index, and changeTab relies on index 0 for type 10 and index
        // 1 for type 20.
        ArrayList<MyContestFragmentAdapter.FragmentTab> tabList = new ArrayList<>();
        MyContestFragmentAdapter.FragmentTab entity = new MyContestFragmentAdapter.FragmentTab();
        entity.typeId = String.valueOf(10);
        entity.typeName = String.format(getResources().getString(R.string.undertake_contest), "0");
        tabList.add(entity);

        MyContestFragmentAdapter.FragmentTab entity1 = new MyContestFragmentAdapter.FragmentTab();
        entity1.typeId = String.valueOf(20);
        entity1.typeName = String.format(getResources().getString(R.string.join_contest), "0");
        tabList.add(entity1);


        adapter.setItems(tabList);
        // Clears the TabLayout and adds one tab per list entry in order, so tab indexes match list
        // indexes.
        populateTabs(tabList);
    }


    private void populateTabs(List<MyContestFragmentAdapter.FragmentTab> tabList) {
        mTabLayout.removeAllTabs();
        for (int i = 0; i < tabList.size(); i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(tabList.get(i).typeName));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
