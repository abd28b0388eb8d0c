/*
 * Binds and releases the three views that LearningFragment uses. The constructor finds each one by
 * id in the inflated layout and assigns it to the fragment's field, and unbind sets those fields
 * back to null.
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

public class LearningFragment_ViewBinding implements Unbinder {
    private LearningFragment target;

    @UiThread
    public LearningFragment_ViewBinding(LearningFragment target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType fails if an id is absent or its view has another type, so
        // the layout needs all three views.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_recycler_view, "field 'mRecyclerView'", SwipeRecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mRlNoData=Utils.findRequiredViewAsType(source,R.id.rl_nodata,"field 'mRlNoData'",RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LearningFragment target = this.target;
        // target is cleared first, so calling unbind a second time throws rather than running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.mRlNoData=null;
    }
}
