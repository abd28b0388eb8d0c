/*
 * Fills PlatformMsgFragment's three view fields with views found by id under the given root, and
 * clears them on unbind. The constructor fails if any view is missing or has the wrong type.
 * unbind can succeed only once: a second call finds target null and throws.
 */
package com.ixvator.zx.message.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvator.zx.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class PlatformMsgFragment_ViewBinding implements Unbinder {
    private PlatformMsgFragment target;

    @UiThread
    public PlatformMsgFragment_ViewBinding(PlatformMsgFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SwipeRecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mRlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'mRlNoData'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PlatformMsgFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields are nulled makes any later unbind throw instead of
        // running again.
        this.target = null;

        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.mRlNoData = null;
    }
}
