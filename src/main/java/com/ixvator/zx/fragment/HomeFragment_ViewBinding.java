/*
 * Butter Knife binding for HomeFragment. The constructor looks up each bound view in the inflated
 * layout by id and assigns it to the fragment's field, and unbind clears those same fields. Each
 * lookup uses a required-view helper, which throws if the id is absent or, for typed lookups, if
 * the view has another type. A binding can be unbound only once.
 */
package com.ixvator.zx.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvator.zx.R;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It becomes null once unbind has run, which marks the
   * binding as cleared.
   */
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mRvMine = Utils.findRequiredViewAsType(source, R.id.rvMine, "field 'mRvMine'", RecyclerView.class);
    target.mRvGood = Utils.findRequiredViewAsType(source, R.id.rvGood, "field 'mRvGood'", RecyclerView.class);
    target.mLGoodMore = Utils.findRequiredViewAsType(source, R.id.lGoodMore, "field 'mLGoodMore'", LinearLayout.class);
    // mStatusView is declared as a plain View, so this lookup does no type check.
    target.mStatusView = Utils.findRequiredView(source, R.id.statusView, "field 'mStatusView'");
    target.mLayoutMineCourse = Utils.findRequiredViewAsType(source, R.id.layoutMineCourse, "field 'mLayoutMineCourse'", LinearLayout.class);
    target.mTvGoodCourse = Utils.findRequiredViewAsType(source, R.id.tvGoodCourse, "field 'mTvGoodCourse'", TextView.class);
    target.mTvMyMore = Utils.findRequiredViewAsType(source, R.id.tvMyMore, "field 'mTvMyMore'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mLayoutContest = Utils.findRequiredViewAsType(source, R.id.layoutContest, "field 'mLayoutContest'", LinearLayout.class);
    target.mRvContest = Utils.findRequiredViewAsType(source, R.id.rvContest, "field 'mRvContest'", RecyclerView.class);
    target.mTvContestMore = Utils.findRequiredViewAsType(source, R.id.tvContestMore, "field 'mTvContestMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the fragment's references to the bound views.
    target.mBanner = null;
    target.mNestedScrollView = null;
    target.mRvMine = null;
    target.mRvGood = null;
    target.mLGoodMore = null;
    target.mStatusView = null;
    target.mLayoutMineCourse = null;
    target.mTvGoodCourse = null;
    target.mTvMyMore = null;
    target.mSwipeRefreshLayout = null;
    target.mLayoutContest = null;
    target.mRvContest = null;
    target.mTvContestMore = null;
  }
}
