/*
 * Hosts the two login fragments in one container and switches between them by showing one and
 * hiding the other, keeping the tab labels' selected state in step. The screen listens on EventBus
 * from initData until onDestroy, so a WeChat request from either fragment reaches it.
 */
package com.ixvator.zx.login;

import android.graphics.Color;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.ixvator.baselibrary.base.BaseActivity;
import com.ixvator.baselibrary.ui.TitleBar;
import com.ixvator.zx.R;
import com.ixvator.zx.bean.LoginByWXMessage;
import com.ixvator.zx.login.fragment.AccountLoginFragment;
import com.ixvator.zx.login.fragment.CodeLoginFragment;
import com.ixvator.zx.util.ViewUtils;
import com.ixvator.zx.wechat.WechatHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Account login, opened from LoginActivity: account and password (AccountLoginFragment) or SMS
 * code (CodeLoginFragment), one tab each. The fragments log in themselves; MainActivity closes
 * this screen on LoginSuccessMessage. A WeChat tap in a fragment posts LoginByWXMessage: this
 * screen then closes and starts WeChat sign-in, whose result LoginActivity, observing again from
 * onResume, turns into its union id login.
 */
public class AccountLoginActivity extends BaseActivity {

    private TextView mTvTabAccount;
    private TextView mTvTabCode;
    /**
     * Both fragments are created once and kept for the screen's life. Switching tabs only shows
     * and hides them, so typed input survives a tab change.
     */
    private Fragment accountLoginFragment;
    private Fragment codeLoginFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_login;
    }

    @Override
    protected void initData() {
        super.initData();
        // The Subscribe method below receives events only while the screen is registered, and
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        super.initView();

        TitleBar.Builder builder = new TitleBar.Builder(this);
        builder.setBackgroundColor(Color.WHITE);
        builder.setLeftIcon(R.drawable.icon_back_grey);
        // The left icon's 12 dp margin is converted to pixels for the screen density.
        builder.setLeftMargin(ViewUtils.dpToPx(12.0F));
        builder.build();

        // Pads the login layout below the status bar and uses dark icons on the white bar.
        ImmersionBar.with(this)
                .titleBar(findViewById(R.id.layout_account_login))
                .statusBarColor(android.R.color.white)
                .statusBarDarkFont(true)
                .init();

        mTvTabAccount = findViewById(R.id.tv_tab_account);
        mTvTabCode = findViewById(R.id.tv_tab_code);
        accountLoginFragment = new AccountLoginFragment();
        codeLoginFragment = new CodeLoginFragment();
        // Both fragments are added in a single transaction and committed at once, so showTab can
        // hide one right away. Until then both are visible and overlap in the container.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_login_container, accountLoginFragment)
                .add(R.id.fl_login_container, codeLoginFragment)
                .commitNow();
        // The screen opens on the account tab.
        showTab(true);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTvTabAccount.setOnClickListener(v -> showTab(true));
        mTvTabCode.setOnClickListener(v -> showTab(false));
    }

    private void showTab(boolean account) {
        mTvTabAccount.setSelected(account);
        mTvTabCode.setSelected(!account);
        // commitNow applies the change at once, so the visible fragment matches the selected tab
        // before the next tap.
        getSupportFragmentManager().beginTransaction()
                .show(account ? accountLoginFragment : codeLoginFragment)
                .hide(account ? codeLoginFragment : accountLoginFragment)
                .commitNow();
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, where finish and the sign-in start
     * run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginByWX(LoginByWXMessage message) {
        // finish is called before the WeChat sign-in starts, so when the user comes back this
        // screen is no longer on top.
        finish();
        WechatHelper.getInstance().authorizeByWechat();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super, so no event is delivered to an activity that is being
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
