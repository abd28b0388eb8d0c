/*
 * Connects ContestCourseActivity's two bound fields to views in its layout and clears them again.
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

public class ContestCourseActivity_ViewBinding implements Unbinder {
  private ContestCourseActivity target;

  @UiThread
  public ContestCourseActivity_ViewBinding(ContestCourseActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ct_recycler_view, "field 'mRecyclerView'", SwipeRecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_contest_course, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContestCourseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a second unbind reach the exception above.
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
