/*
 * Binds the views of ImageAuthActivity. The constructor finds each required view by id in the
 * source view, stores it in the activity's package-visible fields, and routes clicks on iv_image,
 * toolbar_back, tv_confirm and tv_back to onViewClicked through debounced listeners. unbind
 * reverses this by clearing the fields and detaching those listeners.
 */
package com.ixvator.zx.auth;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvator.zx.R;

public class ImageAuthActivity_ViewBinding implements Unbinder {
  private ImageAuthActivity target;
  /**
   * References to the clickable views are kept here so unbind can detach their listeners after it
   * has cleared the activity's fields. tv_back has no activity field, so this is its only
   * reference.
   */
  private View viewIvImage;
  private View viewBack;
  private View viewTvConfirm;
  private View viewTvBack;

  @UiThread
  public ImageAuthActivity_ViewBinding(final ImageAuthActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredView throws if the id is missing from the layout, and the
    // description string goes into that error message.
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
    target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    viewIvImage = view;
    // A debounced listener stops quick repeat taps from calling onViewClicked twice, for example
    // two uploads from a double tap on confirm.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mIvPhoto'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.toolbar_back, "field 'mBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvDsc = Utils.findRequiredViewAsType(source, R.id.tv_dsc, "field 'mTvDsc'", TextView.class);
    target.mStatusView = Utils.findRequiredView(source, R.id.status, "field 'mStatusView'");
    // tv_back is bound only for its click; the activity holds no field for it.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    viewTvBack = view;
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
    ImageAuthActivity target = this.target;
    // unbind may run only once; a second call fails here because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImage = null;
    target.mIvPhoto = null;
    target.mBack = null;
    target.mToolbar = null;
    target.mTvConfirm = null;
    target.mTvDsc = null;
    target.mStatusView = null;

    // Detaching the listeners drops their reference to the activity through the captured target.
    viewIvImage.setOnClickListener(null);
    viewIvImage = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
  }
}
