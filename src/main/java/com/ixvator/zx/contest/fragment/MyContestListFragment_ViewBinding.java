/*
 * Binds the fragment's RecyclerView field from the inflated view and clears it again in unbind.
 * The constructor must run first, and unbind may run only once.
 */
package com.ixvator.zx.contest.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvator.zx.R;

public class MyContestListFragment_ViewBinding implements Unbinder {
  private MyContestListFragment target;

  @UiThread
  public MyContestListFragment_ViewBinding(MyContestListFragment target, View source) {
    this.target = target;

    // Butter Knife's required lookup fails if no view with R.id.rv exists or if it is not a
    // RecyclerView.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyContestListFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
  }
}
