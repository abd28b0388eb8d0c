/*
 * Butter Knife binding for OCRResultActivity. The constructor finds each annotated view in source,
 * stores it in the matching activity field, and gives close, submit and cancel debouncing
 * listeners that all call onViewClicked. unbind undoes this, clearing the fields and listeners,
 * and may run only once per binding.
 */
package com.ixvator.zx.auth;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvator.zx.R;

public class OCRResultActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind and then serves as the "already unbound" marker.
   */
  private OCRResultActivity target;

  /**
   * The three click views are kept only so unbind can remove their listeners.
   */
  private View closeView;

  private View submitView;

  private View cancelView;

  @UiThread
  public OCRResultActivity_ViewBinding(final OCRResultActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if a view is missing from the layout or has the wrong type, so a
    // layout change shows up at bind time.
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.mUserName, "field 'mUserName'", EditText.class);
    target.mUserIdNo = Utils.findRequiredViewAsType(source, R.id.mUserIdNo, "field 'mUserIdNo'", EditText.class);
    target.mUserSex = Utils.findRequiredViewAsType(source, R.id.mUserSex, "field 'mUserSex'", EditText.class);
    target.mUserNation = Utils.findRequiredViewAsType(source, R.id.mUserNation, "field 'mUserNation'", EditText.class);
    target.mUserBirth = Utils.findRequiredViewAsType(source, R.id.mUserBirth, "field 'mUserBirth'", EditText.class);
    target.mUserAddress = Utils.findRequiredViewAsType(source, R.id.mUserAddress, "field 'mUserAddress'", EditText.class);
    target.mStatus = Utils.findRequiredView(source, R.id.mStatus, "field 'mStatus'");
    view = Utils.findRequiredView(source, R.id.close, "method 'onViewClicked'");
    closeView = view;
    // A debouncing listener swallows rapid repeat clicks, so a double tap on submit does not start
    // the next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
    cancelView = view;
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
    OCRResultActivity target = this.target;
    // A second unbind call throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserName = null;
    target.mUserIdNo = null;
    target.mUserSex = null;
    target.mUserNation = null;
    target.mUserBirth = null;
    target.mUserAddress = null;
    target.mStatus = null;

    // Listeners are removed so the views no longer keep a reference to the activity through the
    // anonymous classes.
    closeView.setOnClickListener(null);
    closeView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
