/*
 * Connects AccountLoginFragment to its inflated layout. The constructor looks up each view by id
 * in source and assigns it to the matching fragment field. Each clickable view gets a debouncing
 * listener that calls onViewClicked and is also kept in a field here. unbind reverses all of this:
 * it nulls the fragment's fields, removes every listener and drops its own references. It can run
 * only once, because a second call throws IllegalStateException.
 */
package com.ixvator.zx.login.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvator.zx.R;

/**
 * A null target is how unbind tells that it has already run.
 */
public class AccountLoginFragment_ViewBinding implements Unbinder {
  private AccountLoginFragment target;

  /**
   * These seven fields exist only so unbind can remove each listener; each holds one clickable
   * view (this one iv_account_clear; below them iv_psw_visibility, iv_psw_clear, tv_forget_psw,
   * tv_register, iv_wechat and tv_login).
   */
  private View view2131296637;

  private View view2131296639;

  private View view2131296638;

  private View view2131297095;

  private View view2131297099;

  private View view2131296640;

  private View view2131297096;

  /**
   * Runs on the UI thread with source as the fragment's root view. Each lookup passes a
   * description string that the library puts in its exception when the id is absent or the view
   * has the wrong type.
   */
  @UiThread
  public AccountLoginFragment_ViewBinding(final AccountLoginFragment target, View source) {
    this.target = target;

    View view;
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEtAccount'", EditText.class);
    // For a clickable view, the same View is cast into the fragment field, kept in a field here,
    // and given its listener, all in that order.
    view = Utils.findRequiredView(source, R.id.iv_account_clear, "field 'mIvAccountClear' and method 'onViewClicked'");
    target.mIvAccountClear = Utils.castView(view, R.id.iv_account_clear, "field 'mIvAccountClear'", ImageView.class);
    view2131296637 = view;
    // DebouncingOnClickListener collapses rapid repeated clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The dividers are bound as plain View with no cast, because the fragment only toggles their
    // selected state.
    target.mDividerAccount = Utils.findRequiredView(source, R.id.divider_account, "field 'mDividerAccount'");
    target.mTvAccountError = Utils.findRequiredViewAsType(source, R.id.tv_account_error, "field 'mTvAccountError'", TextView.class);
    target.mEtPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'mEtPsw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_psw_visibility, "field 'mIvPswVisibility' and method 'onViewClicked'");
    target.mIvPswVisibility = Utils.castView(view, R.id.iv_psw_visibility, "field 'mIvPswVisibility'", ImageView.class);
    view2131296639 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_psw_clear, "field 'mIvPswClear' and method 'onViewClicked'");
    target.mIvPswClear = Utils.castView(view, R.id.iv_psw_clear, "field 'mIvPswClear'", ImageView.class);
    view2131296638 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mDividerPsw = Utils.findRequiredView(source, R.id.divider_psw, "field 'mDividerPsw'");
    target.mTvPswError = Utils.findRequiredViewAsType(source, R.id.tv_psw_error, "field 'mTvPswError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_forget_psw, "field 'mTvForgetPsw' and method 'onViewClicked'");
    target.mTvForgetPsw = Utils.castView(view, R.id.tv_forget_psw, "field 'mTvForgetPsw'", TextView.class);
    view2131297095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onViewClicked'");
    target.mTvLogin = Utils.castView(view, R.id.tv_login, "field 'mTvLogin'", TextView.class);
    view2131297096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'mTvRegister' and method 'onViewClicked'");
    target.mTvRegister = Utils.castView(view, R.id.tv_register, "field 'mTvRegister'", TextView.class);
    view2131297099 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wechat, "field 'mIvWechat' and method 'onViewClicked'");
    target.mIvWechat = Utils.castView(view, R.id.iv_wechat, "field 'mIvWechat'", ImageView.class);
    view2131296640 = view;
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
    AccountLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtAccount = null;
    target.mIvAccountClear = null;
    target.mDividerAccount = null;
    target.mTvAccountError = null;
    target.mEtPsw = null;
    target.mIvPswVisibility = null;
    target.mIvPswClear = null;
    target.mDividerPsw = null;
    target.mTvPswError = null;
    target.mTvForgetPsw = null;
    target.mTvLogin = null;
    target.mTvRegister = null;
    target.mIvWechat = null;

    // Each listener is detached before its reference is dropped, so the views no longer hold a
    // listener that reaches into the fragment.
    view2131296637.setOnClickListener(null);
    view2131296637 = null;
    view2131296639.setOnClickListener(null);
    view2131296639 = null;
    view2131296638.setOnClickListener(null);
    view2131296638 = null;
    view2131297095.setOnClickListener(null);
    view2131297095 = null;
    view2131297099.setOnClickListener(null);
    view2131297099 = null;
    view2131296640.setOnClickListener(null);
    view2131296640 = null;
    view2131297096.setOnClickListener(null);
    view2131297096 = null;
  }
}
