/*
 * Binds PersonalActivity's annotated fields and click handler to the views of a layout through
 * ButterKnife. The constructor looks up each view by id, casts it and assigns it to the activity's
 * fields, then gives ten clickable views a debouncing listener that forwards to onViewClicked.
 * Those views are kept in fields so unbind can remove their listeners later. unbind clears the
 * activity's fields and this object's own references, and may run only once per instance.
 */
package com.ixvator.zx.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvator.zx.R;

public class PersonalActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks this binding as cleared.
   */
  private PersonalActivity target;

  /**
   * Clickable views kept so unbind can detach their listeners; each is set in the constructor and
   * nulled in unbind.
   */
  private View backLayoutView;

  private View cameraView;

  private View nicknameLayoutView;

  private View usernameLayoutView;

  private View orgNameLayoutView;

  private View idCardLayoutView;

  private View genderLayoutView;

  private View phoneLayoutView;

  private View changePasswordLayoutView;

  private View jobNumLayoutView;

  @UiThread
  public PersonalActivity_ViewBinding(final PersonalActivity target, View source) {
    this.target = target;

    // Reused for each clickable view in turn before being saved in that view's own field.
    View view;
    // findRequiredViewAsType throws if source has no view with this id or it is not of the given
    // class; the quoted text names the field in that error.
    target.mIvHeadPic = Utils.findRequiredViewAsType(source, R.id.iv_head_pic, "field 'mIvHeadPic'", ImageView.class);
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mTvAccount'", TextView.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mTvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mTvUsername'", TextView.class);
    target.mTvIdCardNo = Utils.findRequiredViewAsType(source, R.id.tv_id_card_no, "field 'mTvIdCardNo'", TextView.class);
    target.mTvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'mTvGender'", TextView.class);
    target.mTvJobNum = Utils.findRequiredViewAsType(source, R.id.tv_job_num, "field 'mTvJobNum'", TextView.class);
    target.mTvRole = Utils.findRequiredViewAsType(source, R.id.tv_role, "field 'mTvRole'", TextView.class);
    target.mTvOrgName = Utils.findRequiredViewAsType(source, R.id.tv_org_name, "field 'mTvOrgName'", TextView.class);
    target.mTvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'mTvPhoneNum'", TextView.class);
    // Every listener forwards to the same onViewClicked, which tells the views apart by their id.
    view = Utils.findRequiredView(source, R.id.backLayout, "method 'onViewClicked'");
    backLayoutView = view;
    // DebouncingOnClickListener ignores a repeat click that lands before the main thread has
    // finished with the previous one, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera, "method 'onViewClicked'");
    cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.editNicknameLayout, "method 'onViewClicked'");
    nicknameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.editUsernameLayout, "method 'onViewClicked'");
    usernameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.editOrgNameLayout, "method 'onViewClicked'");
    orgNameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.editIdCardLayout, "method 'onViewClicked'");
    idCardLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.genderLayout, "method 'onViewClicked'");
    genderLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.editPhoneLayout, "method 'onViewClicked'");
    phoneLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.changePasswordLayout, "method 'onViewClicked'");
    changePasswordLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.editJobNumLayout, "method 'onViewClicked'");
    jobNumLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalActivity target = this.target;
    // A second call throws, because the first call nulls target right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so it no longer holds references to the layout after
    // unbind.
    target.mIvHeadPic = null;
    target.mTvAccount = null;
    target.mTvNickname = null;
    target.mTvUsername = null;
    target.mTvIdCardNo = null;
    target.mTvGender = null;
    target.mTvJobNum = null;
    target.mTvRole = null;
    target.mTvOrgName = null;
    target.mTvPhoneNum = null;

    // Removing each listener drops its reference to the activity, and the stored view is then
    // released as well.
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    cameraView.setOnClickListener(null);
    cameraView = null;
    nicknameLayoutView.setOnClickListener(null);
    nicknameLayoutView = null;
    usernameLayoutView.setOnClickListener(null);
    usernameLayoutView = null;
    orgNameLayoutView.setOnClickListener(null);
    orgNameLayoutView = null;
    idCardLayoutView.setOnClickListener(null);
    idCardLayoutView = null;
    genderLayoutView.setOnClickListener(null);
    genderLayoutView = null;
    phoneLayoutView.setOnClickListener(null);
    phoneLayoutView = null;
    changePasswordLayoutView.setOnClickListener(null);
    changePasswordLayoutView = null;
    jobNumLayoutView.setOnClickListener(null);
    jobNumLayoutView = null;
  }
}
