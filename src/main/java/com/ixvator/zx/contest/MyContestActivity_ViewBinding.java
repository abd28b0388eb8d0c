/*
 * Connects MyContestActivity's tab layout and view pager fields to the views with ids tabLayout
 * and viewpager under the given source view, and clears them in unbind. A missing view or a wrong
 * type makes the lookup throw, naming the field.
 */
package com.ixvator.zx.contest;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ixvator.zx.R;

public class MyContestActivity_ViewBinding implements Unbinder {
    private MyContestActivity target;

    @UiThread
    public MyContestActivity_ViewBinding(MyContestActivity target, View source) {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager2.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyContestActivity target = this.target;
        // A second unbind call throws, because the first one clears target before nulling the
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mViewpager = null;
    }
}
