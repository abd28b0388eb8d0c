/*
 * Wires ContestApplyActivity's form views and click handling to an inflated layout, and undoes
 * that wiring on unbind. The constructor looks up each view by id in source, casts it to the
 * field's type and stores it in the target activity. Each clickable view gets a debouncing
 * listener that passes the clicked view to the activity's single onViewClicked(View) handler,
 * which must tell the views apart by the view it receives. Each clickable view is also kept in a
 * private field here so that unbind can later detach its listener, and unbind may run only once.
 */
package com.ixvator.zx.contest;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvator.zx.R;
import com.ixvator.zx.widget.SeparatorPhoneEditView;

/**
 * Holds the bound activity until unbind clears it. A null target means the binding was already
 * released.
 */
public class ContestApplyActivity_ViewBinding implements Unbinder {
  private ContestApplyActivity target;

  /**
   * Each private View field below keeps a clickable view so that unbind can remove its listener.
   * The matching target field is nulled separately. Submit and the notice's close icon are stored
   * only here.
   */
  private View viewSubmit;

  private View viewIvBirthday;

  private View viewIvGrade;

  private View viewTvBirthday;

  private View viewTvGrade;

  private View viewTvGroup;

  private View viewIvGroup;

  private View viewSubmitDel;

  /**
   * Runs on the UI thread once source's layout is inflated. A required lookup throws, with its
   * description string in the message, when the id is absent from source or the view has the wrong
   * type. A layout that drops one of these ids therefore fails at bind time instead of leaving a
   * null field.
   */
  @UiThread
  public ContestApplyActivity_ViewBinding(final ContestApplyActivity target, View source) {
    this.target = target;

    View view;
    // Plain views with no click handler are found and cast in one step.
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    target.mNoticeLayout = Utils.findRequiredViewAsType(source, R.id.layout_notice, "field 'mNoticeLayout'", LinearLayout.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mBtnMan = Utils.findRequiredViewAsType(source, R.id.btn_man, "field 'mBtnMan'", RadioButton.class);
    target.mBtnWoman = Utils.findRequiredViewAsType(source, R.id.btn_woman, "field 'mBtnWoman'", RadioButton.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_gender, "field 'mRadioGroup'", RadioGroup.class);
    // For a view that is both a field and a click target, the lookup and the cast are separate
    // steps so the uncast View can be kept for unbind. The birthday text and its icon both call
    // the same handler.
    view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'mTvBirthday' and method 'onViewClicked'");
    target.mTvBirthday = Utils.castView(view, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
    viewTvBirthday = view;
    // Butter Knife's debouncing listener drops a click that arrives before the previous one has
    // been handled. The anonymous listener holds the final target, so unbind has to remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_birthday, "field 'mIvBirthday' and method 'onViewClicked'");
    target.mIvBirthday = Utils.castView(view, R.id.iv_birthday, "field 'mIvBirthday'", ImageView.class);
    viewIvBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", SeparatorPhoneEditView.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
    target.mEtSchool = Utils.findRequiredViewAsType(source, R.id.et_school, "field 'mEtSchool'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_grade, "field 'mTvGrade' and method 'onViewClicked'");
    target.mTvGrade = Utils.castView(view, R.id.tv_grade, "field 'mTvGrade'", TextView.class);
    viewTvGrade = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_grade, "field 'mIvGrade' and method 'onViewClicked'");
    target.mIvGrade = Utils.castView(view, R.id.iv_grade, "field 'mIvGrade'", ImageView.class);
    viewIvGrade = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_group, "field 'mTvGroup' and method 'onViewClicked'");
    target.mTvGroup = Utils.castView(view, R.id.tv_group, "field 'mTvGroup'", TextView.class);
    viewTvGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_group, "field 'mIvGroup' and method 'onViewClicked'");
    target.mIvGroup = Utils.castView(view, R.id.iv_group, "field 'mIvGroup'", ImageView.class);
    viewIvGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The group divider is bound as a plain View with no cast.
    target.mDividerGroup = Utils.findRequiredView(source, R.id.divider_group, "field 'mDividerGroup'");
    target.mLayoutGroup = Utils.findRequiredViewAsType(source, R.id.layout_group, "field 'mLayoutGroup'", LinearLayout.class);
    // Submit and the notice's close icon have no field on the target; they are reached only
    // through the listener, so they are kept only in this class.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_submit_del, "method 'onViewClicked'");
    viewSubmitDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Copies target to a local and nulls the field first, so a second call throws
   * IllegalStateException instead of clearing twice. It then nulls every target field the
   * constructor set and detaches every listener, so the views no longer refer to the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    ContestApplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlContent = null;
    target.mNoticeLayout = null;
    target.mEtName = null;
    target.mBtnMan = null;
    target.mBtnWoman = null;
    target.mRadioGroup = null;
    target.mTvBirthday = null;
    target.mIvBirthday = null;
    target.mEtPhone = null;
    target.mEtEmail = null;
    target.mEtSchool = null;
    target.mTvGrade = null;
    target.mIvGrade = null;
    target.mTvGroup = null;
    target.mIvGroup = null;
    target.mDividerGroup = null;
    target.mLayoutGroup = null;

    viewTvBirthday.setOnClickListener(null);
    viewTvBirthday = null;
    viewIvBirthday.setOnClickListener(null);
    viewIvBirthday = null;
    viewTvGrade.setOnClickListener(null);
    viewTvGrade = null;
    viewIvGrade.setOnClickListener(null);
    viewIvGrade = null;
    viewTvGroup.setOnClickListener(null);
    viewTvGroup = null;
    viewIvGroup.setOnClickListener(null);
    viewIvGroup = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewSubmitDel.setOnClickListener(null);
    viewSubmitDel = null;
  }
}
