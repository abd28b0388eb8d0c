/*
 * Binds ContestApplyResultActivity's three display fields and sends clicks on the action button to
 * its no-argument onViewClicked. The button itself is kept only here so that unbind can detach its
 * listener. unbind nulls target first, so a second call throws IllegalStateException.
 */
package com.ixvator.zx.contest;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvator.zx.R;

public class ContestApplyResultActivity_ViewBinding implements Unbinder {
  private ContestApplyResultActivity target;

  private View viewAction;

  @UiThread
  public ContestApplyResultActivity_ViewBinding(final ContestApplyResultActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvDsc = Utils.findRequiredViewAsType(source, R.id.tv_dsc, "field 'mTvDsc'", TextView.class);
    target.mTvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'mTvNotice'", TextView.class);
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", RelativeLayout.class);
    // A required lookup: a layout without btn_action fails at bind time with an error naming
    // onViewClicked. The debouncing listener drops a repeat click that arrives before the previous
    // one is handled.
    view = Utils.findRequiredView(source, R.id.btn_action, "method 'onViewClicked'");
    viewAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContestApplyResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDsc = null;
    target.mTvNotice = null;
    target.mLayoutBottom = null;

    viewAction.setOnClickListener(null);
    viewAction = null;
  }
}
