/*
 * Finds the title, tab layout and pager views in the inflated layout and stores them in
 * MyCourseActivity's fields. It also wires the back icon to onViewClicked through a debouncing
 * click listener. unbind clears those fields and the listener, and may run only once.
 */
package com.ixvator.zx.mycourses;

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

public class MyCourseActivity_ViewBinding implements Unbinder {
  private MyCourseActivity target;

  private View backView;

  @UiThread
  public MyCourseActivity_ViewBinding(final MyCourseActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with its field description if the view id is missing from the layout.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTlMsg = Utils.findRequiredViewAsType(source, R.id.tl_msg, "field 'mTlMsg'", SlidingTabLayout.class);
    target.mVpMsg = Utils.findRequiredViewAsType(source, R.id.vp_msg, "field 'mVpMsg'", ViewPager.class);
    // backView is kept so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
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
    MyCourseActivity target = this.target;
    // A second unbind finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTlMsg = null;
    target.mVpMsg = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
