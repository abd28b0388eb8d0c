/*
 * Assigns AboutUsActivity's three view fields from views found by id in the given root, and clears
 * them on unbind; each lookup is required, so a layout lacking any id fails in the constructor
 * with a message naming the field.
 */
package com.ixvator.zx.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvator.zx.R;

public class AboutUsActivity_ViewBinding implements Unbinder {
  private AboutUsActivity activity;

  @UiThread
  public AboutUsActivity_ViewBinding(AboutUsActivity activity, View source) {
    this.activity = activity;

    activity.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    activity.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    activity.mVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mVersion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutUsActivity target = this.activity;
    // The activity reference is nulled on the first call, so a second unbind throws instead of
    // silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.mIvBack = null;
    target.mTitle = null;
    target.mVersion = null;
  }
}
