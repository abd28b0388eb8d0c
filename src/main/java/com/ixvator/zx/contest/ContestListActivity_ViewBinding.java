/*
 * Connects ContestListActivity's two bound fields to views in its layout and clears them again.
 * The constructor looks each view up by id and casts it, and fails if the view is missing or has
 * the wrong type. unbind sets the fields to null and can run only once: a second call throws
 * IllegalStateException.
 */
package com.ixvator.zx.contest;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvator.zx.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class ContestListActivity_ViewBinding implements Unbinder {
  private ContestListActivity target;

  @UiThread
  public ContestListActivity_ViewBinding(ContestListActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.srv_contest_list, "field 'mRecyclerView'", SwipeRecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_contest_list, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContestListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a second unbind reach the exception above.
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
