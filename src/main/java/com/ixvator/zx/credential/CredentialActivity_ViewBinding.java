/*
 * Binds CredentialActivity's annotated fields to views found in a source view and wires the back
 * button's click to onViewClicked, following Butter Knife's Unbinder contract. The constructor
 * looks up each required view by id and type and keeps the one clickable view. unbind clears every
 * bound field, removes that listener and drops the target, and it may run only once.
 */
package com.ixvator.zx.credential;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvator.zx.R;

public class CredentialActivity_ViewBinding implements Unbinder {
  private CredentialActivity target;

  /**
   * Kept only so unbind can remove the listener set in the constructor.
   */
  private View clickView;

  @UiThread
  public CredentialActivity_ViewBinding(CredentialActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent from the layout or the
    // view has another type. The layout and these fields must therefore stay in step.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvCredentialType = Utils.findRequiredViewAsType(source, R.id.tv_credential_type, "field 'mTvCredentialType'", TextView.class);
    target.mTvCredentialInfo = Utils.findRequiredViewAsType(source, R.id.tv_credential_info, "field 'mTvCredentialInfo'", TextView.class);
    target.mTvSkillTime = Utils.findRequiredViewAsType(source, R.id.tv_skill_time, "field 'mTvSkillTime'", TextView.class);
    target.mTvQualityTime = Utils.findRequiredViewAsType(source, R.id.tv_quality_time, "field 'mTvQualityTime'", TextView.class);
    target.mTvTrainingTime = Utils.findRequiredViewAsType(source, R.id.tv_training_time, "field 'mTvTrainingTime'", TextView.class);
    target.mTvCredentialNum = Utils.findRequiredViewAsType(source, R.id.tv_credential_num, "field 'mTvCredentialNum'", TextView.class);
    target.mTvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'mTvSchoolName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mLlCredentialNum = Utils.findRequiredViewAsType(source, R.id.ll_credential_num, "field 'mLlCredentialNum'", LinearLayout.class);
    target.mRlCredentialNoData = Utils.findRequiredViewAsType(source, R.id.rl_credential_no_data, "field 'mRlCredentialNoData'", RelativeLayout.class);
    target.mRlCredentialInfo = Utils.findRequiredViewAsType(source, R.id.rl_credential_info, "field 'mRlCredentialInfo'", RelativeLayout.class);
    View view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    clickView = view;
    // DebouncingOnClickListener ignores clicks that follow too soon after one it has just handled,
    // so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CredentialActivity target = this.target;
    // The check runs before any field is touched, so a second unbind throws because the first one
    // cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvCredentialType = null;
    target.mTvCredentialInfo = null;
    target.mTvSkillTime = null;
    target.mTvQualityTime = null;
    target.mTvTrainingTime = null;
    target.mTvCredentialNum = null;
    target.mTvSchoolName = null;
    target.mTvTime = null;
    target.mLlCredentialNum = null;
    target.mRlCredentialNoData = null;
    target.mRlCredentialInfo = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
