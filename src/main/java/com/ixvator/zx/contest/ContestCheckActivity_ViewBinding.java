/*
 * Binds ContestCheckActivity's name, result and suggestion texts and its bottom text. The bottom
 * text is both a field and the click target, and clicks on it go to the no-argument onViewClicked.
 * The bottom view is kept in viewBottom so that unbind can detach its listener after nulling the
 * four fields. unbind nulls target first, so calling it twice throws IllegalStateException.
 */
package com.ixvator.zx.contest;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvator.zx.R;

public class ContestCheckActivity_ViewBinding implements Unbinder {
  private ContestCheckActivity target;

  private View viewBottom;

  @UiThread
  public ContestCheckActivity_ViewBinding(final ContestCheckActivity target, View source) {
    this.target = target;

    View view;
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'mTvResult'", TextView.class);
    target.mTvSuggest = Utils.findRequiredViewAsType(source, R.id.tv_suggest, "field 'mTvSuggest'", TextView.class);
    // Looked up once and cast separately so that the uncast View stays available for unbind. A
    // missing tv_bottom, or one that is not a TextView, fails at bind time.
    view = Utils.findRequiredView(source, R.id.tv_bottom, "field 'mTvBottom' and method 'onViewClicked'");
    target.mTvBottom = Utils.castView(view, R.id.tv_bottom, "field 'mTvBottom'", TextView.class);
    viewBottom = view;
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
    ContestCheckActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvResult = null;
    target.mTvSuggest = null;
    target.mTvBottom = null;

    viewBottom.setOnClickListener(null);
    viewBottom = null;
  }
}
