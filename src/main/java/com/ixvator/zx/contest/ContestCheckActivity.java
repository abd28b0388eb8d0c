/*
 * Shows the review state of a contest application and offers the next step. initData takes the
 * contest id, picture, course count and course id from the intent. initView builds the titled bar
 * and starts loadAuditResult, whose success callback fills in the name, result, suggestion and
 * bottom button and stores auditStatus. The bottom button acts on that stored status, so a tap
 * does nothing before a response arrives or after a failure. A passed application leads to its
 * courses, and a rejected one leads back to the application form in reapply mode.
 */
package com.ixvator.zx.contest;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvator.baselibrary.base.BaseActivity;
import com.ixvator.baselibrary.util.ToastUtils;
import com.ixvator.baselibrary.ui.TitleBar;
import com.ixvator.network.CompetitionApi;
import com.ixvator.network.exception.ApiError;
import com.ixvator.network.log.RequestBodies;
import com.ixvator.zx.R;
import com.ixvator.zx.api.LoginRedirectCallback;
import com.ixvator.zx.contest.api.ContestApi;
import com.ixvator.zx.contest.bean.ContestCheckResultBean;
import com.ixvator.zx.util.RxTransformers;
import com.ixvator.zx.util.ViewUtils;
import com.ixvator.zx.webview.WebviewActivity;
import com.gyf.immersionbar.ImmersionBar;

import java.util.HashMap;
import java.util.Map;

public class ContestCheckActivity extends BaseActivity {

  @BindView(R.id.tv_name)
  TextView mTvName;
  @BindView(R.id.tv_result)
  TextView mTvResult;
  @BindView(R.id.tv_suggest)
  TextView mTvSuggest;
  @BindView(R.id.tv_bottom)
  TextView mTvBottom;

  private String contestId;
  private String courseId;
  /**
   * Set only by a successful response and null until then, and it decides what the bottom button
   * does.
   */
  private String auditStatus;
  private String contestPic;
  private int courseNum;

  @Override
  protected int getLayoutId() {
    return R.layout.contest_activity_status_check;
  }

  @Override
  protected void initData() {
    super.initData();
    // Extras are read only when present, so a missing one leaves the strings null and courseNum 0.
    // contestId is sent as the request's id.
    if (getIntent().hasExtra("contest_id")) {
      contestId = getIntent().getStringExtra("contest_id");
    }
    if(getIntent().hasExtra("contest_pic")){
      contestPic = getIntent().getStringExtra("contest_pic");
    }
    if (getIntent().hasExtra("contest_course_num")) {
      courseNum = getIntent().getIntExtra("contest_course_num", 0);
    }
    if(getIntent().hasExtra("contest_course_id")){
      courseId = getIntent().getStringExtra("contest_course_id");
    }
  }

  @Override
  protected void initView() {
    super.initView();
    TitleBar.Builder builder = new TitleBar.Builder(this);
    builder.setBackgroundColor(Color.WHITE);
    builder.setLeftIcon(R.drawable.ic_back);
    builder.setLeftMargin(ViewUtils.dpToPx(12.0F));
    builder.setTitle(getResources().getString(R.string.contest_status_check_header));
    builder.setBackClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    builder.build();
    ImmersionBar.with(this).titleBar(findViewById(R.id.toolbar))
        .statusBarColor(android.R.color.white).statusBarDarkFont(true).init();
    loadAuditResult();
  }

  /**
   * Puts contestId under the single key "id" in a request body, unwraps the response into a
   * ContestCheckResultBean and composes it with RxTransformers.ioToMain before subscribing. Both
   * callbacks change views or show toasts, so they depend on being delivered on the main thread.
   */
  private void loadAuditResult() {
    Map<String, Object> params = new HashMap<>();
    params.put("id", contestId);
    CompetitionApi.getInstance()
        .unwrapResponse(
            CompetitionApi.create(ContestApi.class).fetchAuditResult(RequestBodies.fromMap(params)))
        .compose(RxTransformers.<ContestCheckResultBean>ioToMain())
        .subscribe(new LoginRedirectCallback<ContestCheckResultBean>() {
          @Override
          public void onFailure(ApiError error) {
            super.onFailure(error);
            // A null error falls back to a fixed message instead of reading error.message.
            if (error != null) {
              ToastUtils.show(ContestCheckActivity.this, error.message);
            } else {
              ToastUtils.show(ContestCheckActivity.this, "获取信息失败");
            }
          }

          @Override
          public void onSuccess(ContestCheckResultBean response) {
            super.onSuccess(response);
            if (response != null) {
              // Each branch sets both the text and the visibility of the bottom button, so a
              // status never keeps another status's button. Under review hides it, passed shows it
              // only when courseNum is not 0, and rejected always shows the reapply label. Any
              // other status leaves the result and the button unchanged.
              auditStatus = response.getAuditStatus();
              // Audit status: "10" under review, "20" passed, "30" rejected
              if ("10".equals(auditStatus)) {
                mTvBottom.setText("");
                mTvBottom.setVisibility(View.GONE);
                mTvResult.setText("审核中");
                mTvResult.setTextColor(
                    getResources().getColor(R.color.contest_apply_result_color_pass));
              } else if ("20".equals(auditStatus)) {
                mTvBottom.setText(getResources().getString(R.string.contest_pass_course_button));
                mTvBottom.setVisibility(courseNum == 0 ? View.GONE : View.VISIBLE);
                mTvResult.setText("通过");
                mTvResult.setTextColor(
                    getResources().getColor(R.color.contest_apply_result_color_pass));
              } else if ("30".equals(auditStatus)) {
                mTvBottom.setVisibility(View.VISIBLE);
                mTvBottom.setText(getResources().getString(R.string.contest_nopass_button));
                mTvResult.setText("未通过");
                mTvResult.setTextColor(
                    getResources().getColor(R.color.contest_apply_result_color_nopass));
              }

              // Name and suggestion are set for every non-null response, even when no status
              // branch matched.
              mTvSuggest.setText(response.getAuditInfo());
              mTvName.setText(response.getName());
            } else {
              ToastUtils.show(ContestCheckActivity.this, "获取信息失败");
            }
          }
        });
  }

  /**
   * Acts on the stored auditStatus. If passed, a count of 1 with a non-empty courseId opens that
   * course's page in a web view, and any other count, including 1 with no id, opens
   * ContestCourseActivity. If rejected, it reopens ContestApplyActivity with contest_reapply set
   * and the id, picture and course extras passed on. This screen stays open in every case.
   */
  @OnClick(R.id.tv_bottom)
  public void onViewClicked() {
    if ("20".equals(auditStatus)) {
      if (courseNum == 1 && !TextUtils.isEmpty(courseId)) {
        WebviewActivity.startWithParams(this, "http://courses.example/onlinelearn/app/#/courseInfo?courseId=" + courseId, true, true);
      } else {
        Intent intent = new Intent(this, ContestCourseActivity.class);
        intent.putExtra("contest_pic", contestPic);
        intent.putExtra("contest_id", contestId);
        startActivity(intent);
      }
    } else if ("30".equals(auditStatus)) {
      Intent intent = new Intent(this, ContestApplyActivity.class);
      intent.putExtra("contest_id", contestId);
      intent.putExtra("contest_reapply", true);
      intent.putExtra("contest_pic", contestPic);
      intent.putExtra("contest_course_num", courseNum);
      intent.putExtra("contest_course_id", courseId);
      startActivity(intent);
    }
  }
}
