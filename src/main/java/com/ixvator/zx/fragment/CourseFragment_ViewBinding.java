/*
 * Wires CourseFragment's views from the inflated layout and routes all five click targets to
 * onViewClicked. unbind undoes all of it. The constructor fills the fragment's fields with
 * required lookups, so a layout that lacks any of these ids fails at bind time rather than later.
 * Each clickable view is also held in a private field so that unbind can detach its listener.
 * unbind may run only once.
 */
package com.ixvator.zx.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvator.zx.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * Binds CourseFragment's view fields and its five click targets (sort, category, filter, search,
 * back), all routed to onViewClicked.
 */
public class CourseFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null here is how a second unbind is detected.
   */
  private CourseFragment target;

  /**
   * These five are held only so unbind can remove their listeners. The search and back views have
   * no field on the fragment.
   */
  private View actionSortView;
  private View actionCategoryView;
  private View actionFilterView;
  private View searchView;
  private View backView;

  @UiThread
  public CourseFragment_ViewBinding(final CourseFragment target, View source) {
    this.target = target;

    // Scratch variable, reused for each view that is both a fragment field and a click target.
    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is of another
    // class. The quoted text names the field in that error message.
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'mRecyclerView'", SwipeRecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // Bound as a plain View, so no type cast is checked for it.
    target.mStatusView = Utils.findRequiredView(source, R.id.status_view, "field 'mStatusView'");
    // Looked up once, then cast and given a listener, so the field and the listener share one view
    // object. The quoted text names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.action_category, "field 'mActionCategory' and method 'onViewClicked'");
    target.mActionCategory = Utils.castView(view, R.id.action_category, "field 'mActionCategory'", LinearLayout.class);
    actionCategoryView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five targets call the same onViewClicked, which has to tell them apart by the
        // clicked view's id.
        target.onViewClicked(p0);
      }
    });
    target.mIvActionCategory = Utils.findRequiredViewAsType(source, R.id.iv_action_category, "field 'mIvActionCategory'", ImageView.class);
    target.mTvActionCategory = Utils.findRequiredViewAsType(source, R.id.tv_action_category, "field 'mTvActionCategory'", TextView.class);
    view = Utils.findRequiredView(source, R.id.action_filter, "field 'mActionFilter' and method 'onViewClicked'");
    target.mActionFilter = Utils.castView(view, R.id.action_filter, "field 'mActionFilter'", LinearLayout.class);
    actionFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvActionFilter = Utils.findRequiredViewAsType(source, R.id.iv_action_filter, "field 'mIvActionFilter'", ImageView.class);
    target.mTvActionFilter = Utils.findRequiredViewAsType(source, R.id.tv_action_filter, "field 'mTvActionFilter'", TextView.class);
    // The sort target is wired last of the three action bars but in the same way: field, cast,
    // kept view, listener.
    view = Utils.findRequiredView(source, R.id.action_sort, "field 'mActionSort' and method 'onViewClicked'");
    target.mActionSort = Utils.castView(view, R.id.action_sort, "field 'mActionSort'", LinearLayout.class);
    actionSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvActionSort = Utils.findRequiredViewAsType(source, R.id.iv_action_sort, "field 'mIvActionSort'", ImageView.class);
    target.mTvActionSort = Utils.findRequiredViewAsType(source, R.id.tv_action_sort, "field 'mTvActionSort'", TextView.class);
    target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'mSearchLayout'", LinearLayout.class);
    // iv_search is looked up only for its click; the fragment keeps no reference to it.
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_back, like iv_search, is bound for its click alone.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared, so the steps below can still reach the
    // fragment.
    CourseFragment target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the fragment drop its view references once its views are gone.
    target.mEtSearch = null;
    target.mTitle = null;
    target.mFlContent = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mStatusView = null;
    target.mActionCategory = null;
    target.mIvActionCategory = null;
    target.mTvActionCategory = null;
    target.mActionFilter = null;
    target.mIvActionFilter = null;
    target.mTvActionFilter = null;
    target.mActionSort = null;
    target.mIvActionSort = null;
    target.mTvActionSort = null;
    target.mSearchLayout = null;

    // Each listener is removed before its field is nulled. In the other order, setOnClickListener
    // would be called on null.
    actionCategoryView.setOnClickListener(null);
    actionCategoryView = null;
    actionFilterView.setOnClickListener(null);
    actionFilterView = null;
    actionSortView.setOnClickListener(null);
    actionSortView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
