/*
 * Connects ModifyInfoActivity's views and click handlers by resource id and releases them later.
 * The constructor fills four view fields and gives three views debouncing click listeners that all
 * forward to onViewClicked. The finish and clear views are both fields and click targets, so each
 * is found once and then cast to its field type. unbind clears every field and listener, and it
 * may run only once per binding.
 */
package com.ixvator.zx.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvator.zx.R;

public class ModifyInfoActivity_ViewBinding implements Unbinder {
  private ModifyInfoActivity target;

  /**
   * These three views are kept so that unbind can detach their listeners.
   */
  private View viewFinish;

  private View viewClearInfo;

  private View viewBack;

  @UiThread
  public ModifyInfoActivity_ViewBinding(final ModifyInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The description string is used only in the exception ButterKnife throws when the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.rl_finish, "field 'mRlFinish' and method 'onViewClicked'");
    // castView checks that the view found above is a RelativeLayout before it is stored in the
    // field.
    target.mRlFinish = Utils.castView(view, R.id.rl_finish, "field 'mRlFinish'", RelativeLayout.class);
    viewFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtInfo = Utils.findRequiredViewAsType(source, R.id.et_info, "field 'mEtInfo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_info, "field 'mIvClearInfo' and method 'onViewClicked'");
    // The view found once serves as both the mIvClearInfo field and the click target.
    target.mIvClearInfo = Utils.castView(view, R.id.iv_clear_info, "field 'mIvClearInfo'", ImageView.class);
    viewClearInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    viewBack = view;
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
    ModifyInfoActivity target = this.target;
    // The target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRlFinish = null;
    target.mEtInfo = null;
    target.mIvClearInfo = null;

    // Removing each listener drops the anonymous listener's hold on the activity.
    viewFinish.setOnClickListener(null);
    viewFinish = null;
    viewClearInfo.setOnClickListener(null);
    viewClearInfo = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
