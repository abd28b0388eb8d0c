/*
 * Binds the views of OCRActivity. The constructor finds each required view in the source view,
 * assigns it to the activity's fields, and sends clicks on btn_ocr, toolbar_back_ocr and iv_camera
 * to onViewClicked through debounced listeners. unbind clears the fields and those listeners.
 */
package com.ixvator.zx.auth;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvator.zx.R;

public class OCRActivity_ViewBinding implements Unbinder {
  private OCRActivity target;
  private View viewBtnOcr;
  private View viewToolbarBack;
  private View viewIvCamera;

  @UiThread
  public OCRActivity_ViewBinding(final OCRActivity target, View source) {
    this.target = target;

    View view;
    // A missing btn_ocr makes findRequiredView throw, with this description in the message.
    view = Utils.findRequiredView(source, R.id.btn_ocr, "field 'mBtnOcr' and method 'onViewClicked'");
    target.mBtnOcr = Utils.castView(view, R.id.btn_ocr, "field 'mBtnOcr'", TextView.class);
    viewBtnOcr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The status placeholder is stored as a plain View, with no cast and no listener.
    target.mStatus = Utils.findRequiredView(source, R.id.status_ocr, "field 'mStatus'");
    view = Utils.findRequiredView(source, R.id.toolbar_back_ocr, "field 'mToolbarBack' and method 'onViewClicked'");
    target.mToolbarBack = Utils.castView(view, R.id.toolbar_back_ocr, "field 'mToolbarBack'", ImageView.class);
    viewToolbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera, "field 'mIvCamera' and method 'onViewClicked'");
    target.mIvCamera = Utils.castView(view, R.id.iv_camera, "field 'mIvCamera'", ImageView.class);
    viewIvCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvDsc = Utils.findRequiredViewAsType(source, R.id.tv_dsc_ocr, "field 'mTvDsc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OCRActivity target = this.target;
    // Bindings can be cleared only once; a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnOcr = null;
    target.mStatus = null;
    target.mToolbarBack = null;
    target.mIvCamera = null;
    target.mTvDsc = null;

    // Each clickable view was kept in its own field so its listener, which holds the captured
    // target, can be removed here.
    viewBtnOcr.setOnClickListener(null);
    viewBtnOcr = null;
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
    viewIvCamera.setOnClickListener(null);
    viewIvCamera = null;
  }
}
