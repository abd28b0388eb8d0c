/*
 * Connects ModifyPwdActivity to its layout: the constructor looks up each required view in source,
 * casts it and stores it in the activity's fields. It also attaches debouncing click listeners to
 * the finish, three clear and back views, all calling onViewClicked. Views carrying a listener are
 * kept in this object's own fields so unbind can detach them. unbind nulls the activity's view
 * fields, removes those listeners, and throws if bindings were already cleared.
 */
package com.ixvator.zx.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvator.zx.R;

public class ModifyPwdActivity_ViewBinding implements Unbinder {
  private ModifyPwdActivity target;

  /**
   * Views holding click listeners, kept so unbind can remove them even after the activity's fields
   * are nulled; the back view has no activity field, so viewBack is its only reference here.
   */
  private View viewFinish;

  private View viewOldPwdClear;

  private View viewNewPwdClear;

  private View viewConfirmPwdClear;

  private View viewBack;

  @UiThread
  public ModifyPwdActivity_ViewBinding(final ModifyPwdActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_finish, "field 'mRlFinish' and method 'onViewClicked'");
    target.mRlFinish = Utils.castView(view, R.id.rl_finish, "field 'mRlFinish'", RelativeLayout.class);
    viewFinish = view;
    // DebouncingOnClickListener ignores repeat clicks in quick succession, so a fast double tap on
    // finish normally triggers one submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'mEtOldPwd'", EditText.class);
    target.mDividerOldPwd = Utils.findRequiredView(source, R.id.divider_old_pwd, "field 'mDividerOldPwd'");
    target.mEtNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'mEtNewPwd'", EditText.class);
    target.mDividerNewPwd = Utils.findRequiredView(source, R.id.divider_new_pwd, "field 'mDividerNewPwd'");
    target.mEtConfirmPwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_pwd, "field 'mEtConfirmPwd'", EditText.class);
    target.mDividerConfirmPwd = Utils.findRequiredView(source, R.id.divider_confirm_pwd, "field 'mDividerConfirmPwd'");
    target.mTvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'mTvError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_old_pwd_clear, "field 'mIvOldPwdClear' and method 'onViewClicked'");
    target.mIvOldPwdClear = Utils.castView(view, R.id.iv_old_pwd_clear, "field 'mIvOldPwdClear'", ImageView.class);
    viewOldPwdClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_new_pwd_clear, "field 'mIvNewPwdClear' and method 'onViewClicked'");
    target.mIvNewPwdClear = Utils.castView(view, R.id.iv_new_pwd_clear, "field 'mIvNewPwdClear'", ImageView.class);
    viewNewPwdClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_confirm_pwd_clear, "field 'mIvConfirmPwdClear' and method 'onViewClicked'");
    target.mIvConfirmPwdClear = Utils.castView(view, R.id.iv_confirm_pwd_clear, "field 'mIvConfirmPwdClear'", ImageView.class);
    viewConfirmPwdClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back view is bound only for clicks; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target before anything else makes a second unbind throw instead of repeating the
    // work.
    ModifyPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRlFinish = null;
    target.mEtOldPwd = null;
    target.mDividerOldPwd = null;
    target.mEtNewPwd = null;
    target.mDividerNewPwd = null;
    target.mEtConfirmPwd = null;
    target.mDividerConfirmPwd = null;
    target.mTvError = null;
    target.mIvOldPwdClear = null;
    target.mIvNewPwdClear = null;
    target.mIvConfirmPwdClear = null;

    // Listeners are removed through the stored views, since the activity's fields were nulled just
    // above.
    viewFinish.setOnClickListener(null);
    viewFinish = null;
    viewOldPwdClear.setOnClickListener(null);
    viewOldPwdClear = null;
    viewNewPwdClear.setOnClickListener(null);
    viewNewPwdClear = null;
    viewConfirmPwdClear.setOnClickListener(null);
    viewConfirmPwdClear = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
