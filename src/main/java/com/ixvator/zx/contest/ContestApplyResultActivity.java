/*
 * Shows whether a contest application passed and offers a button that leads to the contest's
 * courses. initData copies the result flag, contest id, picture, course count and course id from
 * the launching intent. initView builds a title bar with only a back icon and calls
 * updateResultViews, which picks the texts from the pass flag and hides the bottom bar when there
 * are no courses. The action button opens either one course in a web view or the course list, and
 * closes this screen in both cases.
 */
package com.ixvator.zx.contest;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvator.baselibrary.base.BaseActivity;
import com.ixvator.baselibrary.ui.TitleBar;
import com.ixvator.zx.R;
import com.ixvator.zx.util.ViewUtils;
import com.ixvator.zx.webview.WebviewActivity;
import com.gyf.immersionbar.ImmersionBar;

public class ContestApplyResultActivity extends BaseActivity {

  @BindView(R.id.tv_dsc)
  TextView mTvDsc;
  @BindView(R.id.tv_notice)
  TextView mTvNotice;
  @BindView(R.id.layout_bottom)
  RelativeLayout mLayoutBottom;

  private String contestId;
  private int courseNum;
  private String courseId;
  private boolean passed = false;
  private String contestPic;

  @Override
  protected int getLayoutId() {
    return R.layout.contest_activity_apply_result;
  }

  /**
   * Reads passed and courseNum, so both must already be filled from the intent when this runs. A
   * missing result extra leaves passed false, which shows the not-passed texts.
   */
  private void updateResultViews() {
    if (!passed) {
      mTvDsc.setText(getResources().getString(R.string.contest_format_result_nopass_noeducation));
      mTvNotice.setText(getResources().getString(R.string.contest_nopass_reason_dsc));
    } else {
      mTvDsc.setText(getResources().getString(R.string.contest_format_result_pass_recpmmand_course));
      mTvNotice.setText(getResources().getString(R.string.contest_format_pass_notice));
    }
    // With no courses the bottom layout takes no space; otherwise it shows the course button.
    mLayoutBottom.setVisibility(courseNum == 0 ? View.GONE : View.VISIBLE);
  }

  @Override
  protected void initData() {
    super.initData();
    // Each extra is read only when present, so an absent one keeps the field's default of false, 0
    // or null.
    if (getIntent().hasExtra("contest_result")) {
      passed = getIntent().getBooleanExtra("contest_result", false);
    }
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
    builder.setBackClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    builder.build();
    ImmersionBar.with(this).titleBar(findViewById(R.id.toolbar))
        .statusBarColor(android.R.color.white).statusBarDarkFont(true).keyboardEnable(true).init();

    updateResultViews();
  }

  /**
   * Chooses the target from the course count. A count of 1 with a non-empty courseId opens that
   * course's page, with courseId as the query value. A count of 2 or more opens
   * ContestCourseActivity with the contest picture and id. For 0, or for 1 with an empty id,
   * nothing happens and the screen stays open.
   */
  @OnClick(R.id.btn_action)
  public void onViewClicked() {
    if (courseNum == 1 && !TextUtils.isEmpty(courseId)) {
      WebviewActivity.startWithParams(this, "http://courses.example/onlinelearn/app/#/courseInfo?courseId=" + courseId, true, true);
      finish();
    } else if (courseNum > 1) {
      Intent intent = new Intent(this, ContestCourseActivity.class);
      intent.putExtra("contest_pic", contestPic);
      intent.putExtra("contest_id", contestId);
      startActivity(intent);
      finish();
    }
  }
}
