/*
 * Connects MineFragment to its inflated layout: six fields get views found by id, and eight
 * clickable views get debounced listeners that forward to onViewClicked. Each lookup is required,
 * so a missing id fails at construction with a message naming the field or method. Each clickable
 * view is kept in its own field so unbind can detach its listener later; unbind also nulls the
 * fragment's view fields and may be called only once.
 */
package com.ixvator.zx.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvator.zx.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment fragment;

  /**
   * Held only so unbind can remove the listeners set here; the bound fields themselves live on the
   * fragment.
   */
  private View personalView;
  private View callServiceView;
  private View aboutUsView;
  private View logoutView;
  private View messageView;
  private View comingSoonView;
  private View contestView;
  private View credentialView;

  @UiThread
  public MineFragment_ViewBinding(MineFragment fragment, View source) {
    this.fragment = fragment;

    // Reused for each clickable lookup before being copied into its dedicated field.
    View view;
    fragment.mIvHeadPic = Utils.findRequiredViewAsType(source, R.id.iv_headpic, "field 'mIvHeadPic'", ImageView.class);
    fragment.mTvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mTvAccount'", TextView.class);
    fragment.mTvLearningDayNum = Utils.findRequiredViewAsType(source, R.id.tv_learning_day_num, "field 'mTvLearningDayNum'", TextView.class);
    fragment.mTvFinishCourseNum = Utils.findRequiredViewAsType(source, R.id.tv_finish_course_num, "field 'mTvFinishCourseNum'", TextView.class);
    fragment.mTvLearningTime = Utils.findRequiredViewAsType(source, R.id.tv_learning_time, "field 'mTvLearningTime'", TextView.class);
    // Plain lookup with no type check, since mStatusView is declared as View.
    fragment.mStatusView = Utils.findRequiredView(source, R.id.v_status, "field 'mStatusView'");
    view = Utils.findRequiredView(source, R.id.btn_person, "method 'onViewClicked'");
    personalView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable post runs, so a rapid
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eight targets share one handler, which switches on the view id.
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_call_service, "method 'onViewClicked'");
    callServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_about_us, "method 'onViewClicked'");
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onViewClicked'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_message, "method 'onViewClicked'");
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_coming_soon, "method 'onViewClicked'");
    comingSoonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_contest, "method 'onViewClicked'");
    contestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_credential, "method 'onViewClicked'");
    credentialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.fragment;
    // The fragment reference was nulled by the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    // Drops the fragment's references to views of the old layout.
    target.mIvHeadPic = null;
    target.mTvAccount = null;
    target.mTvLearningDayNum = null;
    target.mTvFinishCourseNum = null;
    target.mTvLearningTime = null;
    target.mStatusView = null;

    // Listeners are detached before the references are dropped, so these views no longer call into
    // the fragment.
    personalView.setOnClickListener(null);
    personalView = null;
    callServiceView.setOnClickListener(null);
    callServiceView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    comingSoonView.setOnClickListener(null);
    comingSoonView = null;
    contestView.setOnClickListener(null);
    contestView = null;
    credentialView.setOnClickListener(null);
    credentialView = null;
  }
}
