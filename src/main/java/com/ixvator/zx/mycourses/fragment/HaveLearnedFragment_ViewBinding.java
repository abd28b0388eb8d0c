/*
 * Binds and releases the three views that HaveLearnedFragment uses. The constructor looks each one
 * up by id in the inflated layout and stores it in the fragment's field, and unbind sets those
 * fields back to null.
 */
package com.ixvator.zx.mycourses.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvator.zx.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class HaveLearnedFragment_ViewBinding implements Unbinder {
    private HaveLearnedFragment target;

    @UiThread
    public HaveLearnedFragment_ViewBinding(HaveLearnedFragment target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType fails when an id is missing or its view has a different
        // type, so the layout must contain all three views.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_recycler_view, "field 'mRecyclerView'", SwipeRecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mRlNoData=Utils.findRequiredViewAsType(source,R.id.rl_nodata,"field 'mRlNoData'",RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HaveLearnedFragment target = this.target;
        // target is cleared before the fields, so a second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.mRlNoData=null;
    }
}
