/*
 * Connects ModifyPhoneNumActivity's annotated fields to views in its layout and routes clicks on
 * five views to its onViewClicked. The constructor looks up each view by id, requiring it to exist
 * and have the expected type, assigns it to the activity, and keeps each clickable view in a
 * private field. unbind reverses this by nulling the activity's fields and removing those
 * listeners. It may run only once; a second call throws.
 */
package com.ixvator.zx.personal;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvator.zx.R;
import com.ixvator.zx.widget.SeparatorPhoneEditView;

public class ModifyPhoneNumActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null means the bindings are already cleared.
     */
    private ModifyPhoneNumActivity target;

    /**
     * The five clickable views are kept so unbind can remove their listeners.
     */
    private View view2131297116;
    private View view2131296682;
    private View view2131296700;
    private View view2131296412;
    private View view2131296644;

    @UiThread
    public ModifyPhoneNumActivity_ViewBinding(final ModifyPhoneNumActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: found by id, cast to its field type where one exists,
        // stored, then given a listener.
        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvCurrentPhone = Utils.findRequiredViewAsType(source, R.id.tv_current_phone, "field 'mTvCurrentPhone'", TextView.class);
        // The description string is passed to Utils to describe this binding if the lookup or cast
        // fails.
        view = Utils.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onViewClicked'");
        target.mTvCommit = Utils.castView(view, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
        view2131297116 = view;
        // A debouncing listener ignores a click arriving right after one it just handled, so a
        // double tap on commit does not call validateAndSubmit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mEtNewPhone = Utils.findRequiredViewAsType(source, R.id.et_new_phone, "field 'mEtNewPhone'", SeparatorPhoneEditView.class);
        target.mEtSecurityCode = Utils.findRequiredViewAsType(source, R.id.et_security_code, "field 'mEtSecurityCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_new_phone_clear, "field 'mIvNewPhoneClear' and method 'onViewClicked'");
        target.mIvNewPhoneClear = Utils.castView(view, R.id.iv_new_phone_clear, "field 'mIvNewPhoneClear'", ImageView.class);
        view2131296682 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_security_code_clear, "field 'mIvSecurityCodeClear' and method 'onViewClicked'");
        target.mIvSecurityCodeClear = Utils.castView(view, R.id.iv_security_code_clear, "field 'mIvSecurityCodeClear'", ImageView.class);
        view2131296700 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Dividers are bound as plain View, so no cast is needed.
        target.mDividerNewPhone = Utils.findRequiredView(source, R.id.divider_new_phone, "field 'mDividerNewPhone'");
        target.mDividerSecurityCode = Utils.findRequiredView(source, R.id.divider_security_code, "field 'mDividerSecurityCode'");
        view = Utils.findRequiredView(source, R.id.btn_security_code_get, "field 'mBtnSecurityCodeGet' and method 'onViewClicked'");
        target.mBtnSecurityCodeGet = Utils.castView(view, R.id.btn_security_code_get, "field 'mBtnSecurityCodeGet'", Button.class);
        view2131296412 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'mTvError'", TextView.class);
        // iv_back has no field in the activity, so only its view and listener are kept.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view2131296644 = view;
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
        ModifyPhoneNumActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so any later unbind hits the exception above.
        this.target = null;

        // After these lines the activity's view fields are null, which is why its listeners and
        // checks test for null before use.
        target.mTvTitle = null;
        target.mTvCurrentPhone = null;
        target.mTvCommit = null;
        target.mEtNewPhone = null;
        target.mEtSecurityCode = null;
        target.mIvNewPhoneClear = null;
        target.mIvSecurityCodeClear = null;
        target.mDividerNewPhone = null;
        target.mDividerSecurityCode = null;
        target.mBtnSecurityCodeGet = null;
        target.mTvError = null;

        // Each listener is removed so the views can no longer call into the activity, then the
        // reference is dropped.
        view2131297116.setOnClickListener(null);
        view2131297116 = null;
        view2131296682.setOnClickListener(null);
        view2131296682 = null;
        view2131296700.setOnClickListener(null);
        view2131296700 = null;
        view2131296412.setOnClickListener(null);
        view2131296412 = null;
        view2131296644.setOnClickListener(null);
        view2131296644 = null;
    }
}
