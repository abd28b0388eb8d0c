/*
 * Connects InfoCompleteActivity's annotated fields to views found by id inside source, using
 * ButterKnife's Utils. That lookup throws when a required view is missing or has the wrong type,
 * and the description string names the field in the error. The four clickable views get debounced
 * listeners that all call target.onViewClicked. unbind reverses this: it nulls every bound field
 * and detaches each listener, and it may run only once.
 */
package com.ixvator.zx.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvator.zx.R;

public class InfoCompleteActivity_ViewBinding implements Unbinder {
    /**
     * This is set to null by unbind, so a second unbind finds null and throws
     * IllegalStateException.
     */
    private InfoCompleteActivity target;

    /**
     * Each of these four fields keeps one clickable view so that unbind can remove its listener.
     * Those views stay reachable here even after the activity's own fields are nulled.
     */
    private View view2131296681;
    private View view2131296687;
    private View view2131296685;
    private View view2131297117;

    @UiThread
    public InfoCompleteActivity_ViewBinding(final InfoCompleteActivity target, View source) {
        this.target = target;

        View view;
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
        // One lookup serves both the field and the click method, so a single view object gets the
        // cast and the listener.
        view = Utils.findRequiredView(source, R.id.iv_name_clear, "field 'mIvNameClear' and method 'onViewClicked'");
        target.mIvNameClear = Utils.castView(view, R.id.iv_name_clear, "field 'mIvNameClear'", ImageView.class);
        view2131296681 = view;
        // The debouncing listener drops rapid repeat clicks. A quick double tap on commit
        // therefore cannot call validateAndSubmit twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mDividerName = Utils.findRequiredView(source, R.id.divider_name, "field 'mDividerName'");
        target.mTvNameError = Utils.findRequiredViewAsType(source, R.id.tv_name_error, "field 'mTvNameError'", TextView.class);
        target.mEtOrg = Utils.findRequiredViewAsType(source, R.id.et_org, "field 'mEtOrg'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_org_clear, "field 'mIvOrgClear' and method 'onViewClicked'");
        target.mIvOrgClear = Utils.castView(view, R.id.iv_org_clear, "field 'mIvOrgClear'", ImageView.class);
        view2131296687 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mDividerOrg = Utils.findRequiredView(source, R.id.divider_org, "field 'mDividerOrg'");
        target.mTvOrgError = Utils.findRequiredViewAsType(source, R.id.tv_org_error, "field 'mTvOrgError'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_notice, "field 'mIvNotice' and method 'onViewClicked'");
        target.mIvNotice = Utils.castView(view, R.id.iv_notice, "field 'mIvNotice'", ImageView.class);
        view2131296685 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onViewClicked'");
        target.mTvCommit = Utils.castView(view, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
        view2131297117 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * The target reference is cleared before the fields. After this runs, InfoCompleteActivity's
     * null checks are what keep late text and focus callbacks from failing.
     */
    @Override
    @CallSuper
    public void unbind() {
        InfoCompleteActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtName = null;
        target.mIvNameClear = null;
        target.mDividerName = null;
        target.mTvNameError = null;
        target.mEtOrg = null;
        target.mIvOrgClear = null;
        target.mDividerOrg = null;
        target.mTvOrgError = null;
        target.mIvNotice = null;
        target.mTvCommit = null;

        // The listeners are removed so the detached views no longer call into the target.
        view2131296681.setOnClickListener(null);
        view2131296681 = null;
        view2131296687.setOnClickListener(null);
        view2131296687 = null;
        view2131296685.setOnClickListener(null);
        view2131296685 = null;
        view2131297117.setOnClickListener(null);
        view2131297117 = null;
    }
}
