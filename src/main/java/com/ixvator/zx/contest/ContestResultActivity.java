/*
 * Fetches one contest's award result, then shows a title, the rank, a notice and, if there is one,
 * a certificate image. Tapping the certificate opens it in ImagePreviewActivity. initData takes
 * the contest id from the intent. initView sends it as the "id" field of the request that
 * loadResult starts. The success callback fills the views and stores the certificate address that
 * onViewClicked later passes to the preview.
 */
package com.ixvator.zx.contest;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvator.baselibrary.ui.TitleBar;
import com.ixvator.baselibrary.util.ToastUtils;
import com.ixvator.baselibrary.base.BaseActivity;
import com.ixvator.network.CompetitionApi;
import com.ixvator.network.exception.ApiError;
import com.ixvator.network.log.RequestBodies;
import com.ixvator.zx.R;
import com.ixvator.zx.api.LoginRedirectCallback;
import com.ixvator.zx.contest.bean.ContestResultBean;
import com.ixvator.zx.contest.bean.ImageInfo;
import com.ixvator.zx.contest.api.ContestApi;
import com.ixvator.zx.image.ImageLoaderManager;
import com.ixvator.zx.image.ImageRequest;
import com.ixvator.zx.util.RxTransformers;
import com.ixvator.zx.util.ViewUtils;
import com.gyf.immersionbar.ImmersionBar;

import java.util.HashMap;
import java.util.Map;

/**
 * <h1>Description:</h1>
 * <p>
 * 竞赛获奖结果
 * </p>
 *
 */
public class ContestResultActivity extends BaseActivity {
    @BindView(R.id.tv_contest_title)
    TextView mTvTitle;
    @BindView(R.id.tv_notice)
    TextView mTvNotice;
    @BindView(R.id.tv_rank)
    TextView mTvRank;
    @BindView(R.id.iv_certificate)
    ImageView mIvCertificate;

    /**
     * Stays empty when the intent has no "contest_id" extra.
     */
    private String contestId = "";

    /**
     * Full media address of the certificate. It stays empty until a reply carries a certificate
     * path, and the preview gets whatever value it holds.
     */
    private String certificateUrl = ""; // 证书

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contest_result;
    }

    @Override
    protected void initData() {
        super.initData();

        if (getIntent().hasExtra("contest_id")) {
            contestId = getIntent().getStringExtra("contest_id");
        }
    }

    @Override
    protected void initView() {
        super.initView();

        TitleBar.Builder builder = new TitleBar.Builder(this);

        builder.setBackgroundColor(Color.WHITE);
        builder.setLeftIcon(R.mipmap.ic_back_black);
        builder.setLeftMargin(ViewUtils.dpToPx(12.0f));
        builder.setTitle(getResources().getString(R.string.contest_result));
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
                .init();

        loadResult();
    }

    private void loadResult() {
        Map<String, Object> params = new HashMap<>();
        // The request body is built from a map with one entry, holding the contest id.
        params.put("id", contestId);
        CompetitionApi.getInstance().request(CompetitionApi.create(ContestApi.class).fetchResult(RequestBodies.create(params)))
                .compose(RxTransformers.ioToMain())
                .subscribe(new LoginRedirectCallback<ContestResultBean>() {

                    @Override
                    public void onFailure(ApiError error) {
                        // The superclass handler runs first. Then a toast shows the server
                        // message, or a fixed fallback text when error is null.
                        super.onFailure(error);
                        if (error != null) {
                            ToastUtils.show(ContestResultActivity.this, error.message);
                        } else {
                            ToastUtils.show(ContestResultActivity.this, "获取信息失败");
                        }
                    }

                    @Override
                    public void onSuccess(ContestResultBean resultBean) {
                        super.onSuccess(resultBean);
                        // A null result means no award: only the no-award title is set, and the
                        // rank, notice and certificate keep their layout defaults.
                        if (resultBean != null) {
                            mTvTitle.setText(getResources().getString(R.string.contest_lucky));
                            mTvRank.setText(resultBean.getRank());
                            // The certificate view is made visible only when the reply has a
                            // certificate path. That path, appended to the media host, is both
                            // loaded here and kept for the preview.
                            if (!TextUtils.isEmpty(resultBean.getCertificate())) {
                                certificateUrl = "http://media.example" + resultBean.getCertificate();
                                mIvCertificate.setVisibility(View.VISIBLE);
                                ImageRequest request = ImageLoaderManager.getInstance()
                                        .load("http://media.example" + resultBean.getCertificate());
                                request.error(R.mipmap.bg_def_placeholder);
                                request.placeholder(R.mipmap.bg_def_placeholder);
                                request.into(mIvCertificate);
                            }

                            String contestName = resultBean.getName();
                            String groupName = resultBean.getGroupName();
                            // A null or empty group name becomes "", so the format below does not
                            // insert the word null.
                            if (TextUtils.isEmpty(groupName)){
                                groupName = "";
                            }

                            StringBuilder notice = new StringBuilder();

                            if (!TextUtils.isEmpty(contestName)) {
                                notice.append("《").append(contestName).append("》");
                            }
                            new StringBuilder().append("获得").append(notice).append(groupName);

                            // Both names fill the notice format string, and the result is parsed
                            // as HTML before it is shown.
                            String noticeHtml = String.format(getResources().getString(R.string.contest_result_notice), contestName, groupName);
                            mTvNotice.setText(Html.fromHtml(noticeHtml));

                        } else {
                            mTvTitle.setText(getResources().getString(R.string.contest_no_lucky));
                        }
                    }
                });
    }

    @OnClick(R.id.iv_certificate)
    public void onViewClicked() {
        // The top edge is measured from below the status bar. For example, a view at screen y 300
        // under a 75 px status bar gives a top of 225.
        int[] location = new int[2];
        mIvCertificate.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1] - ImmersionBar.getStatusBarHeight(this);
        int height = mIvCertificate.getHeight();
        int width = mIvCertificate.getWidth();

        // The arguments are left, top, height, then width, and the certificate address is passed
        // twice.
        ImageInfo imageInfo = new ImageInfo(
                left,
                top,
                height,
                width,
                certificateUrl,
                certificateUrl);

        // 打开大图模式
        Intent intent = new Intent(ContestResultActivity.this, ImagePreviewActivity.class);
        Bundle bundle = new Bundle();
        // The bundle holds ImageInfo as a Serializable under "image_info".
        bundle.putSerializable("image_info", imageInfo);
        intent.putExtras(bundle);
        startActivity(intent);
        // The same alpha animation is used for both entering and leaving.
        overridePendingTransition(R.anim.anim_alpha_out, R.anim.anim_alpha_out);
    }

}
