/*
 * Binds MainActivity's six view fields to views found by id under a source view, and sets them
 * back to null on unbind. Each lookup requires the view to exist with the given type, and the
 * quoted field name identifies the field in the error raised otherwise.
 */
package com.ixvator.zx;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.mRgMainIndex = Utils.findRequiredViewAsType(source, R.id.rgMainIndex, "field 'mRgMainIndex'", RadioGroup.class);
        target.mRbIndexHome = Utils.findRequiredViewAsType(source, R.id.rbIndexHome, "field 'mRbIndexHome'", RadioButton.class);
        target.mRbIndexCourse = Utils.findRequiredViewAsType(source, R.id.rbIndexCourse, "field 'mRbIndexCourse'", RadioButton.class);
        target.mRbIndexMine = Utils.findRequiredViewAsType(source, R.id.rbIndexMine, "field 'mRbIndexMine'", RadioButton.class);
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
        target.mIndexBg = Utils.findRequiredViewAsType(source, R.id.indexBg, "field 'mIndexBg'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind finds target null and throws, so the bindings can be cleared only once.
        // The target reference is dropped before the fields are set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRgMainIndex = null;
        target.mRbIndexHome = null;
        target.mRbIndexCourse = null;
        target.mRbIndexMine = null;
        target.mContainer = null;
        target.mIndexBg = null;
    }
}
