/*
 * Connects CodeLoginFragment to its layout. The constructor looks up each required view by id and
 * casts it into the fragment's field. For each of the six clickable views, it also installs a
 * DebouncingOnClickListener that forwards to onViewClicked. Each clickable view is kept in its own
 * field so that unbind can detach its listener. unbind sets every fragment view field and stored
 * view to null, and a second call throws IllegalStateException.
 */
package com.ixvator.zx.login.fragment;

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

public class CodeLoginFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it and uses null to detect a repeated call.
   */
  private CodeLoginFragment target;

  /**
   * These six fields hold, in order, the phone clear, get-code, code clear, login, register and
   * WeChat views, used only so unbind can remove their listeners.
   */
  private View view2131296652;

  private View view2131296401;

  private View view2131296651;

  private View view2131297112;

  private View view2131297115;

  private View view2131296653;

  @UiThread
  public CodeLoginFragment_ViewBinding(final CodeLoginFragment target, View source) {
    this.target = target;

    View view;
    // The phone field has no click handler, so it is looked up and cast in one call.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", SeparatorPhoneEditView.class);
    view = Utils.findRequiredView(source, R.id.iv_phone_clear, "field 'mIvPhoneClear' and method 'onViewClicked'");
    target.mIvPhoneClear = Utils.castView(view, R.id.iv_phone_clear, "field 'mIvPhoneClear'", ImageView.class);
    view2131296652 = view;
    // The debouncing listener filters clicks that arrive in quick succession before forwarding to
    // the shared onViewClicked dispatcher.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The dividers are used as plain Views, so no cast is needed.
    target.mDividerPhone = Utils.findRequiredView(source, R.id.divider_phone, "field 'mDividerPhone'");
    target.mTvPhoneError = Utils.findRequiredViewAsType(source, R.id.tv_phone_error, "field 'mTvPhoneError'", TextView.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get, "field 'mBtnGet' and method 'onViewClicked'");
    target.mBtnGet = Utils.castView(view, R.id.btn_get, "field 'mBtnGet'", Button.class);
    view2131296401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_code_clear, "field 'mIvCodeClear' and method 'onViewClicked'");
    target.mIvCodeClear = Utils.castView(view, R.id.iv_code_clear, "field 'mIvCodeClear'", ImageView.class);
    view2131296651 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mDividerCode = Utils.findRequiredView(source, R.id.divider_code, "field 'mDividerCode'");
    target.mTvCodeError = Utils.findRequiredViewAsType(source, R.id.tv_code_error, "field 'mTvCodeError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onViewClicked'");
    target.mTvLogin = Utils.castView(view, R.id.tv_login, "field 'mTvLogin'", TextView.class);
    view2131297112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'mTvRegister' and method 'onViewClicked'");
    target.mTvRegister = Utils.castView(view, R.id.tv_register, "field 'mTvRegister'", TextView.class);
    view2131297115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wechat, "field 'mIvWechat' and method 'onViewClicked'");
    target.mIvWechat = Utils.castView(view, R.id.iv_wechat, "field 'mIvWechat'", ImageView.class);
    view2131296653 = view;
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
    CodeLoginFragment target = this.target;
    // target is null only after an earlier unbind, so unbinding twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's listeners and refreshViewState find null fields, which is why they
    // check before touching views.
    target.mEtPhone = null;
    target.mIvPhoneClear = null;
    target.mDividerPhone = null;
    target.mTvPhoneError = null;
    target.mEtCode = null;
    target.mBtnGet = null;
    target.mIvCodeClear = null;
    target.mDividerCode = null;
    target.mTvCodeError = null;
    target.mTvLogin = null;
    target.mTvRegister = null;
    target.mIvWechat = null;

    // Removing the listeners stops the views from holding the fragment through their click
    // callbacks.
    view2131296652.setOnClickListener(null);
    view2131296652 = null;
    view2131296401.setOnClickListener(null);
    view2131296401 = null;
    view2131296651.setOnClickListener(null);
    view2131296651 = null;
    view2131297112.setOnClickListener(null);
    view2131297112 = null;
    view2131297115.setOnClickListener(null);
    view2131297115 = null;
    view2131296653.setOnClickListener(null);
    view2131296653 = null;
  }
}
