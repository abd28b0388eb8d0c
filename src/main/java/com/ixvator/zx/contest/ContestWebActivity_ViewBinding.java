/*
 * Looks up each view field of ContestWebActivity in a source view, assigns it to the activity and
 * wires both button clicks to onViewClicked, while unbind reverses all of it.
 */
package com.ixvator.zx.contest;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvator.zx.R;

public class ContestWebActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which nulls it and uses that null to reject a second call.
   */
  private ContestWebActivity target;

  /**
   * Kept so unbind can remove the click listener it attached to the learn button.
   */
  private View viewLearn;

  private View viewApply;

  @UiThread
  public ContestWebActivity_ViewBinding(final ContestWebActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.htmlProgress = Utils.findRequiredViewAsType(source, R.id.html_progress, "field 'htmlProgress'", ProgressBar.class);
    target.mFullView = Utils.findRequiredViewAsType(source, R.id.mFullView, "field 'mFullView'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.mBtnLearn, "field 'mBtnLearn' and method 'onViewClicked'");
    target.mBtnLearn = Utils.castView(view, R.id.mBtnLearn, "field 'mBtnLearn'", TextView.class);
    viewLearn = view;
    // DebouncingOnClickListener drops clicks that follow one another too quickly, so a double tap
    // does not start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBtnApply, "field 'mBtnApply' and method 'onViewClicked'");
    target.mBtnApply = Utils.castView(view, R.id.mBtnApply, "field 'mBtnApply'", TextView.class);
    viewApply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLayoutBtn = Utils.findRequiredViewAsType(source, R.id.mLayoutBtn, "field 'mLayoutBtn'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContestWebActivity target = this.target;
    // A second unbind call fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.htmlProgress = null;
    target.mFullView = null;
    target.mBtnLearn = null;
    target.mBtnApply = null;
    target.mLayoutBtn = null;

    viewLearn.setOnClickListener(null);
    viewLearn = null;
    viewApply.setOnClickListener(null);
    viewApply = null;
  }
}
