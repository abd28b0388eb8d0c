/*
 * Screen for changing an account password, with three text fields (old, new, confirm), a clear
 * icon and a divider per field, and a finish button that submits. Text and focus listeners
 * installed in initView all call updateViewState, which enables finish only when all three fields
 * are non-empty and shows a field's clear icon only while that field has focus and text. Pressing
 * finish runs submitPassword's checks in a fixed order and shows the first failure in the error
 * label. If every check passes, it hands the trimmed values to the PasswordRequest presenter,
 * whose result comes back through onPasswordChanged or onPasswordError.
 */
package com.ixvator.zx.personal;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvator.baselibrary.mvp.BaseMvpActivity;
import com.ixvator.baselibrary.util.ToastUtils;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.R;
import com.ixvator.zx.personal.request.PasswordRequest;
import com.ixvator.zx.personal.view.PasswordView;
import com.ixvator.zx.util.EmailValidator;
import com.gyf.immersionbar.ImmersionBar;

/**
 * Serves as the PasswordView for its PasswordRequest presenter, so the presenter reports the
 * outcome of resetPassword through the two callbacks below.
 */
public class ModifyPwdActivity extends BaseMvpActivity<PasswordRequest> implements PasswordView {

    /**
     * These fields are filled by ModifyPwdActivity_ViewBinding and set back to null by its unbind,
     * which is why most helpers below null-check them before use.
     */
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_finish)
    RelativeLayout mRlFinish;
    @BindView(R.id.et_old_pwd)
    EditText mEtOldPwd;
    @BindView(R.id.divider_old_pwd)
    View mDividerOldPwd;
    @BindView(R.id.et_new_pwd)
    EditText mEtNewPwd;
    @BindView(R.id.divider_new_pwd)
    View mDividerNewPwd;
    @BindView(R.id.et_confirm_pwd)
    EditText mEtConfirmPwd;
    @BindView(R.id.divider_confirm_pwd)
    View mDividerConfirmPwd;
    @BindView(R.id.tv_error)
    TextView mTvError;
    @BindView(R.id.iv_old_pwd_clear)
    ImageView mIvOldPwdClear;
    @BindView(R.id.iv_new_pwd_clear)
    ImageView mIvNewPwdClear;
    @BindView(R.id.iv_confirm_pwd_clear)
    ImageView mIvConfirmPwdClear;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_pwd;
    }

    /**
     * 初始化状态栏格式
     */
    @Override
    protected void initImmersionBar()
    {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.home_bg)
                .fitsSystemWindows(true).init();
    }

    @Override
    protected void initView() {
        // Listeners are bound after super.initView so the bound views exist; the title is hidden
        // and the finish button shown for this screen.
        super.initView();
        mTvTitle.setVisibility(View.GONE);
        mRlFinish.setVisibility(View.VISIBLE);
        bindListeners();
    }

    @Override
    protected PasswordRequest createPresenter() {
        return new PasswordRequest();
    }

    /**
     * One handler serves back, finish and the three clear icons; clearing a field with setText("")
     * fires its TextWatcher, so updateViewState then hides that icon and disables finish.
     */
    @OnClick({R.id.rl_back, R.id.rl_finish, R.id.iv_old_pwd_clear, R.id.iv_new_pwd_clear, R.id.iv_confirm_pwd_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.rl_finish:
                submitPassword();
                break;
            case R.id.iv_old_pwd_clear:
                if (mEtOldPwd != null) {
                    mEtOldPwd.setText("");
                }
                break;
            case R.id.iv_new_pwd_clear:
                if (mEtNewPwd != null) {
                    mEtNewPwd.setText("");
                }
                break;
            case R.id.iv_confirm_pwd_clear:
                if (mEtConfirmPwd != null) {
                    mEtConfirmPwd.setText("");
                }
                break;
        }
    }

    /**
     * Success callback from the presenter: a toast is shown, the keyboard is hidden, then the
     * screen closes.
     */
    @Override
    public void onPasswordChanged() {
        ToastUtils.showToast(this, "修改成功!");
        hideKeyboard();
        finish();
    }

    /**
     * Failure only shows the error's message; the fields keep their contents so the user can
     * correct and resubmit.
     */
    @Override
    public void onPasswordError(ApiError error) {
        ToastUtils.showToast(this, error.message);
    }

    /**
     * Recomputes button and icon state from the current field contents and focus; called on every
     * text change and focus change. Example: old "a", new "b", confirm empty gives finish
     * disabled, and if new has focus only its clear icon shows.
     */
    private void updateViewState() {
        // After unbind the edit texts are null, so nothing is updated.
        if (mEtOldPwd == null || mEtNewPwd == null || mEtConfirmPwd == null) {
            return;
        }

        final boolean oldPwdFilled = isOldPwdFilled();
        final boolean newPwdFilled = isNewPwdFilled();
        final boolean confirmPwdFilled = isConfirmPwdFilled();

        // Only emptiness matters here; length, format and matching are left to submitPassword.
        boolean enableButton = oldPwdFilled && newPwdFilled && confirmPwdFilled;

        if (mRlFinish != null) {
            mRlFinish.setEnabled(enableButton);
        }

        // A clear icon shows only when its field has text and holds focus, so moving focus away
        // hides it even though the text stays.
        if (!TextUtils.isEmpty(mEtOldPwd.getText()) && mEtOldPwd.hasFocus()) {
            if (mIvOldPwdClear != null) {
                mIvOldPwdClear.setVisibility(View.VISIBLE);
            }
        } else {
            if (mIvOldPwdClear != null) {
                mIvOldPwdClear.setVisibility(View.GONE);
            }
        }

        if (!TextUtils.isEmpty(mEtNewPwd.getText()) && mEtNewPwd.hasFocus()) {
            if (mIvNewPwdClear != null) {
                mIvNewPwdClear.setVisibility(View.VISIBLE);
            }
        } else {
            if (mIvNewPwdClear != null) {
                mIvNewPwdClear.setVisibility(View.GONE);
            }
        }

        if (!TextUtils.isEmpty(mEtConfirmPwd.getText()) && mEtConfirmPwd.hasFocus()) {
            if (mIvConfirmPwdClear != null) {
                mIvConfirmPwdClear.setVisibility(View.VISIBLE);
            }
        } else {
            if (mIvConfirmPwdClear != null) {
                mIvConfirmPwdClear.setVisibility(View.GONE);
            }
        }
    }

    private boolean isOldPwdFilled() {
        return mEtOldPwd != null && !TextUtils.isEmpty(mEtOldPwd.getText());
    }

    private boolean isNewPwdFilled() {
        return mEtNewPwd != null && !TextUtils.isEmpty(mEtNewPwd.getText());
    }

    private boolean isConfirmPwdFilled() {
        return mEtConfirmPwd != null && !TextUtils.isEmpty(mEtConfirmPwd.getText());
    }

    /**
     * Earlier errors are cleared first so a stale message never stays once a check passes; checks
     * then stop at the first failure, writing it to mTvError and focusing the field concerned.
     */
    private void submitPassword() {

        mEtOldPwd.setError(null);
        mEtNewPwd.setError(null);
        mEtConfirmPwd.setError(null);
        mTvError.setText("");

        // Values are trimmed, so surrounding spaces neither count toward length nor reach the
        // presenter.
        final String oldPwd = mEtOldPwd.getText().toString().trim();
        final String newPwd = mEtNewPwd.getText().toString().trim();
        final String confirmPwd = mEtConfirmPwd.getText().toString().trim();

        // The old password is checked only for trimmed length 6 to 16: "abc12" (5 chars) fails
        // here, while "abc123" passes with no format check.
        if (oldPwd.length() < 6 || oldPwd.length() > 16) {
            mTvError.setText("旧密码输入6-16位数字和字母组合!");
            mEtOldPwd.requestFocus();
            return;
        } else if (!EmailValidator.isValidPassword(newPwd)) {
            mTvError.setText("新密码输入6-16位数字和字母组合!");
            mEtNewPwd.requestFocus();
            return;
        } else if (!EmailValidator.isValidPassword(confirmPwd)) {
            mTvError.setText("确认密码输入6-16位数字和字母组合!");
            mEtConfirmPwd.requestFocus();
            return;
        } else if (newPwd.equals(oldPwd)) {
            mTvError.setText("新密码与旧密码一致,请重新输入!");
            mEtNewPwd.requestFocus();
            return;
        } else if (!confirmPwd.equals(newPwd)) {
            mTvError.setText("确认密码与新密码不一致,请重新输入!");
            mEtConfirmPwd.requestFocus();
            return;
        }

        submitChange(oldPwd, newPwd, confirmPwd);
    }

    /**
     * Each field gets a TextWatcher and a focus listener, and all of them end in updateViewState,
     * so the state is rebuilt the same way whichever fires.
     */
    private void bindListeners() {
        mEtOldPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Editing any field clears a shown validation message at once; updateViewState
                // then runs again in afterTextChanged with the same result.
                if (mTvError != null && !TextUtils.isEmpty(mTvError.getText())) {
                    mTvError.setText("");
                }
                updateViewState();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateViewState();
            }
        });

        mEtNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mTvError != null && !TextUtils.isEmpty(mTvError.getText())) {
                    mTvError.setText("");
                }
                updateViewState();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateViewState();
            }
        });

        mEtConfirmPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mTvError != null && !TextUtils.isEmpty(mTvError.getText())) {
                    mTvError.setText("");
                }
                updateViewState();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateViewState();
            }
        });

        mEtOldPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (mDividerOldPwd != null) {
                    // The divider is marked selected while its field has focus; the state refresh
                    // follows because clear-icon visibility depends on focus.
                    mDividerOldPwd.setSelected(b);
                }
                updateViewState();
            }
        });

        mEtNewPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (mDividerNewPwd != null) {
                    mDividerNewPwd.setSelected(b);
                }
                updateViewState();
            }
        });

        mEtConfirmPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (mDividerConfirmPwd != null) {
                    mDividerConfirmPwd.setSelected(b);
                }
                updateViewState();
            }
        });
    }

    /**
     * submit password change
     */
    private void submitChange(String oldPwd, String newPwd, String confirmPwd) {
        // The confirm value is sent too; by this point it already equals newPwd.
        getPresenter().resetPassword(oldPwd, newPwd, confirmPwd);
    }

    private void hideKeyboard() {
        // Nothing is hidden when no view has focus or the input service is unavailable.
        final View currentFocus = this.getCurrentFocus();
        if (currentFocus != null) {
            final InputMethodManager inputManager = ((InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE));
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Also reached from the back view through onViewClicked.
        super.onBackPressed();
        hideKeyboard();
        finish();
    }
}
