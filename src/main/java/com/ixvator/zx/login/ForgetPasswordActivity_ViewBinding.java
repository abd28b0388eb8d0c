/*
 * Connects ForgetPasswordActivity's view fields and click handling to an inflated layout. The
 * constructor looks up each id under source, stores the view in the matching field of target, and
 * gives six clickable views a debouncing listener that calls target.onViewClicked. Those six views
 * are also kept in fields of this class so that unbind can detach their listeners. unbind may run
 * only once: it nulls every activity field it set and removes each listener.
 */
package com.ixvator.zx.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvator.zx.R;
import com.ixvator.zx.widget.SeparatorPhoneEditView;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null marks the bindings as already cleared.
   */
  private ForgetPasswordActivity target;

  /**
   * This field and the five below it hold the views that got click listeners, so that unbind can
   * remove those listeners later.
   */
  private View viewPhoneClear;

  private View viewGetCode;

  private View viewCodeClear;

  private View viewPswVisibility;

  private View viewLogin;

  private View viewPswClear;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the given description if the id is missing or the view is
    // not of the stated class.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", SeparatorPhoneEditView.class);
    // The same view is both cast into the field and given a listener, so the shared view variable
    // is reused for each clickable id.
    view = Utils.findRequiredView(source, R.id.iv_phone_clear, "field 'mIvPhoneClear' and method 'onViewClicked'");
    target.mIvPhoneClear = Utils.castView(view, R.id.iv_phone_clear, "field 'mIvPhoneClear'", ImageView.class);
    viewPhoneClear = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click's re-enable
    // has run on the main thread, so quick double taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The dividers are bound as plain View, since the activity only toggles their selected state.
    target.mDividerPhone = Utils.findRequiredView(source, R.id.divider_phone, "field 'mDividerPhone'");
    target.mTvPhoneError = Utils.findRequiredViewAsType(source, R.id.tv_phone_error, "field 'mTvPhoneError'", TextView.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'mBtnGetCode' and method 'onViewClicked'");
    target.mBtnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'mBtnGetCode'", Button.class);
    viewGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_code_clear, "field 'mIvCodeClear' and method 'onViewClicked'");
    target.mIvCodeClear = Utils.castView(view, R.id.iv_code_clear, "field 'mIvCodeClear'", ImageView.class);
    viewCodeClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mDividerCode = Utils.findRequiredView(source, R.id.divider_code, "field 'mDividerCode'");
    target.mTvCodeError = Utils.findRequiredViewAsType(source, R.id.tv_code_error, "field 'mTvCodeError'", TextView.class);
    target.mEtPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'mEtPsw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_psw_visibility, "field 'mIvPswVisibility' and method 'onViewClicked'");
    target.mIvPswVisibility = Utils.castView(view, R.id.iv_psw_visibility, "field 'mIvPswVisibility'", ImageView.class);
    viewPswVisibility = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_psw_clear, "field 'mIvPswClear' and method 'onViewClicked'");
    target.mIvPswClear = Utils.castView(view, R.id.iv_psw_clear, "field 'mIvPswClear'", ImageView.class);
    viewPswClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mDividerPsw = Utils.findRequiredView(source, R.id.divider_psw, "field 'mDividerPsw'");
    target.mTvPswError = Utils.findRequiredViewAsType(source, R.id.tv_psw_error, "field 'mTvPswError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onViewClicked'");
    target.mTvLogin = Utils.castView(view, R.id.tv_login, "field 'mTvLogin'", TextView.class);
    viewLogin = view;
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
    ForgetPasswordActivity target = this.target;
    // A second call throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null; the null checks in the activity's listeners
    // and refreshViewState handle that case.
    target.mEtPhone = null;
    target.mIvPhoneClear = null;
    target.mDividerPhone = null;
    target.mTvPhoneError = null;
    target.mEtCode = null;
    target.mBtnGetCode = null;
    target.mIvCodeClear = null;
    target.mDividerCode = null;
    target.mTvCodeError = null;
    target.mEtPsw = null;
    target.mIvPswVisibility = null;
    target.mIvPswClear = null;
    target.mDividerPsw = null;
    target.mTvPswError = null;
    target.mTvLogin = null;

    // Clearing each listener removes the anonymous listener's reference to the activity from these
    // views.
    viewPhoneClear.setOnClickListener(null);
    viewPhoneClear = null;
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewCodeClear.setOnClickListener(null);
    viewCodeClear = null;
    viewPswVisibility.setOnClickListener(null);
    viewPswVisibility = null;
    viewPswClear.setOnClickListener(null);
    viewPswClear = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
  }
}
