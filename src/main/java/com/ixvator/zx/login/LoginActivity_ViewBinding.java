/*
 * Attaches debounced click listeners to the quick-login, account-login and register views, all
 * routed to LoginActivity.onViewClicked. No fields are assigned, so the three saved views exist
 * only to let unbind detach their listeners. ButterKnife's Utils.findRequiredView throws if any of
 * these ids is missing from source.
 */
package com.ixvator.zx.login;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvator.zx.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, so a second unbind throws IllegalStateException.
     */
    private LoginActivity target;

    private View view2131296736;
    private View view2131297155;
    private View view2131297156;

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_quick_login, "method 'onViewClicked'");
        view2131296736 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_account_login, "method 'onViewClicked'");
        view2131297155 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
        view2131297156 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Listeners are set to null so the views stop calling the finished activity; the view
     * references are then dropped.
     */
    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        view2131296736.setOnClickListener(null);
        view2131296736 = null;
        view2131297155.setOnClickListener(null);
        view2131297155 = null;
        view2131297156.setOnClickListener(null);
        view2131297156 = null;
    }
}
