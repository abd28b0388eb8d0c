/*
 * Fills MessageActivity's three view fields from the layout and hooks its back icon to
 * onViewClicked. It keeps the back view so that unbind can detach the listener. Each lookup throws
 * if its id is missing or the view has the wrong type, and unbind throws if it is called twice.
 */
package com.ixvator.zx.message;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixvator.zx.R;

/**
 * Binds MessageActivity's title, tab strip, pager and back click; unbind releases them.
 */
public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  /**
   * Kept only so unbind can clear its listener; the activity has no field for it.
   */
  private View backView;

  @UiThread
  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTlMsg = Utils.findRequiredViewAsType(source, R.id.tl_msg, "field 'mTlMsg'", SlidingTabLayout.class);
    target.mVpMsg = Utils.findRequiredViewAsType(source, R.id.vp_msg, "field 'mVpMsg'", ViewPager.class);
    backView = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    // The debouncing listener filters out rapid repeated taps on back.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageActivity target = this.target;
    // target is null after the first unbind, so a repeat throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTlMsg = null;
    target.mVpMsg = null;

    // The listener is cleared before the field is nulled, so the call never lands on null.
    backView.setOnClickListener(null);
    backView = null;
  }
}
