/*
 * Connects ImagePreviewActivity's three view fields to the views with ids pv, pb and root_view
 * found under the given source view, and clears them again in unbind. findRequiredViewAsType
 * throws, naming the field, if a view is missing or has another type.
 */
package com.ixvator.zx.contest;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.luck.picture.lib.photoview.PhotoView;
import com.ixvator.zx.R;

public class ImagePreviewActivity_ViewBinding implements Unbinder {
    private ImagePreviewActivity target;

    @UiThread
    public ImagePreviewActivity_ViewBinding(ImagePreviewActivity target, View source) {
        this.target = target;

        target.mPv = Utils.findRequiredViewAsType(source, R.id.pv, "field 'mPv'", PhotoView.class);
        target.mPb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mPb'", ProgressBar.class);
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImagePreviewActivity target = this.target;
        // Clearing target before the fields makes a second unbind call throw instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPv = null;
        target.mPb = null;
        target.mRootView = null;
    }
}
