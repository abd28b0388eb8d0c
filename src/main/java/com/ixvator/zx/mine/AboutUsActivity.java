/*
 * Shows a static about screen with a back arrow that closes it, a white status bar with dark
 * icons, and a fixed title and version string written into views from activity_mine_about.
 */
package com.ixvator.zx.mine;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixvator.baselibrary.base.BaseActivity;
import com.ixvator.zx.R;
import com.gyf.immersionbar.ImmersionBar;

public class AboutUsActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tv_version)
    TextView mVersion;

    @Override
    protected void initListener() {
        super.initListener();
        mIvBack.setOnClickListener(v -> finish());
    }

    @Override
    protected void initWidget() {
        // fitsSystemWindows(true) pads the content below the status bar, so the white bar does not
        // cover the title row.
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.color_white).fitsSystemWindows(true).init();

    }

    @Override
    protected void initView() {
        super.initView();
        mTitle.setText("关于我们");
        // The version is a literal, not read from package info, so it must be edited by hand when
        // the release changes.
        mVersion.setText("gszx_1.0.0_210129_release");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_about;
    }
}
