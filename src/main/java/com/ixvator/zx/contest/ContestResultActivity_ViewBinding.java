/*
 * Connects ContestResultActivity's four bound views to its layout and routes taps on the
 * certificate image to onViewClicked. The constructor looks each view up by id and casts it, and
 * fails if a view is missing or has the wrong type. unbind sets the fields to null, removes the
 * click listener and can run only once: a second call throws IllegalStateException.
 */
package com.ixvator.zx.contest;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvator.zx.R;

public class ContestResultActivity_ViewBinding implements Unbinder {
  private ContestResultActivity target;

  /**
   * Kept separately because unbind removes the click listener after the activity's own field has
   * already been set to null.
   */
  private View certificateView;

  @UiThread
  public ContestResultActivity_ViewBinding(final ContestResultActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_contest_title, "field 'mTvTitle'", TextView.class);
    target.mTvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'mTvNotice'", TextView.class);
    target.mTvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'mTvRank'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_certificate, "field 'mIvCertificate' and method 'onViewClicked'");
    target.mIvCertificate = Utils.castView(view, R.id.iv_certificate, "field 'mIvCertificate'", ImageView.class);
    certificateView = view;
    // Butter Knife's DebouncingOnClickListener ignores a click that comes right after another, so
    // a quick double tap opens only one preview.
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
    ContestResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvNotice = null;
    target.mTvRank = null;
    target.mIvCertificate = null;

    // Removing the listener stops the view from calling into the activity after bindings are
    // cleared.
    certificateView.setOnClickListener(null);
    certificateView = null;
  }
}
