/*
 * Lets the user replace the account phone number: it shows the current number passed in the
 * intent, collects a new 11-character number and a 6-character code, and hands them to the
 * CodeRequest presenter. Text and focus listeners call refreshState, so the commit button is
 * enabled only when both fields pass the same checks validateAndSubmit applies, and each clear
 * icon shows only for a focused, non-empty field. The get-code button starts a countdown and asks
 * the presenter to send a code. The presenter answers through the MobileView callbacks; on success
 * a changed number is cached and announced on EventBus before the screen closes.
 */
package com.ixvator.zx.personal;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvator.baselibrary.util.CacheManager;
import com.ixvator.baselibrary.util.ToastUtils;
import com.ixvator.baselibrary.mvp.BaseMvpActivity;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.R;
import com.ixvator.zx.bean.ModifyInfoMessage;
import com.ixvator.zx.personal.request.CodeRequest;
import com.ixvator.zx.personal.view.MobileView;
import com.ixvator.zx.widget.SeparatorPhoneEditView;
import com.ixvator.zx.widget.CodeCountDownTimer;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;

public class ModifyPhoneNumActivity extends BaseMvpActivity<CodeRequest> implements MobileView {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_current_phone)
    TextView mTvCurrentPhone;
    @BindView(R.id.tv_commit)
    TextView mTvCommit;
    @BindView(R.id.et_new_phone)
    SeparatorPhoneEditView mEtNewPhone;
    @BindView(R.id.et_security_code)
    EditText mEtSecurityCode;
    @BindView(R.id.iv_new_phone_clear)
    ImageView mIvNewPhoneClear;
    @BindView(R.id.iv_security_code_clear)
    ImageView mIvSecurityCodeClear;
    @BindView(R.id.divider_new_phone)
    View mDividerNewPhone;
    @BindView(R.id.divider_security_code)
    View mDividerSecurityCode;
    @BindView(R.id.btn_security_code_get)
    Button mBtnSecurityCodeGet;
    @BindView(R.id.tv_error)
    TextView mTvError;

    /**
     * Created in initData with a 60000 ms total and a 1000 ms tick, bound to the get-code button;
     * cancelled in onDestroy.
     */
    private CodeCountDownTimer countDownTimer;
    /**
     * Current number from the intent extra "phone_num"; it may be null or the literal text "null",
     * and both count as not filled in. onMobileBound compares the confirmed number against it.
     */
    private String phoneNum;

    @Override
    protected CodeRequest createPresenter() {
        return new CodeRequest();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_phone;
    }

    @Override
    protected void initView() {
        super.initView();
        mTvTitle.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        countDownTimer = new CodeCountDownTimer(this, 60000L, 1000L, mBtnSecurityCodeGet);
        phoneNum = getIntent().getStringExtra("phone_num");
        // A missing extra and the text "null" both take this branch and show the fixed label
        // instead of formatting a number.
        if ("null".equals(phoneNum) || TextUtils.isEmpty(phoneNum)) {
            mTvCurrentPhone.setText("当前手机号:未填写");
        } else {
            // R.string.current_phone is used as a format string with the current number as its
            // only argument.
            String text = String.format(getResources().getString(R.string.current_phone), phoneNum);
            mTvCurrentPhone.setText(text);
        }
        initListeners();
    }

    @Override
    public void onMobileBound(String mobile) {
        ToastUtils.showToast(this, "修改成功!");
        // Cache and event are only touched when the bound number differs from the one shown, so
        // confirming the same number just closes the screen.
        if (!mobile.equals(phoneNum)) {
            CacheManager.getInstance().putValue("phone_num", mobile);
            // Posted so EventBus subscribers learn the stored number changed.
            EventBus.getDefault().post(new ModifyInfoMessage(1013));
        }
        hideKeyboard();
        finish();
    }

    @Override
    public void onCaptchaSendError(ApiError error) {
        ToastUtils.showToast(this, error.message);
    }

    @Override
    public void onBindMobileError(ApiError error) {
        ToastUtils.showToast(this, error.message);
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.white).fitsSystemWindows(true).init();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        hideKeyboard();
        finish();
    }

    private void initListeners() {
        mEtNewPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit clears a previous validation message so an old error is not left beside
                // changed input.
                if (mTvError != null && !TextUtils.isEmpty(mTvError.getText())) {
                    mTvError.setText("");
                }
                refreshState();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // refreshState runs from both onTextChanged and afterTextChanged; it only
                // recomputes state from the fields, so the second call repeats the same result.
                refreshState();
            }
        });

        mEtSecurityCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mTvError != null && !TextUtils.isEmpty(mTvError.getText())) {
                    mTvError.setText("");
                }
                refreshState();
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshState();
            }
        });
        // Focus changes refresh too, because the clear icons depend on focus as well as content;
        // the divider's selected state marks the focused field.
        mEtNewPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (mDividerNewPhone != null) {
                    mDividerNewPhone.setSelected(hasFocus);
                }
                refreshState();
            }
        });
        mEtSecurityCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (mDividerSecurityCode != null) {
                    mDividerSecurityCode.setSelected(hasFocus);
                }
                refreshState();
            }
        });
    }

    /**
     * The phone check runs after the code check, so when both fail the phone message and focus
     * win. Example: phone "123" and code "12" leave the phone error text shown and focus on the
     * phone field.
     */
    private void validateAndSubmit() {
        boolean cancel = false;
        View focusView = null;
        mEtNewPhone.setError(null);
        mEtSecurityCode.setError(null);
        mTvError.setText("");
        // Both values are trimmed, matching the trimmed lengths the validity checks test.
        String phoneNew = mEtNewPhone.getPhoneCode().trim();
        String securityCode = mEtSecurityCode.getText().toString().trim();

        if (!isSecurityCodeValid()) {
            focusView = mEtSecurityCode;
            mTvError.setText("请输入正确的验证码");
            cancel = true;
        }
        if (!isPhoneValid()) {
            focusView = mEtNewPhone;
            mTvError.setText("请输入正确的手机号");
            cancel = true;
        }
        if (cancel) {
            // focusView is non-null here because cancel is only set together with it.
            focusView.requestFocus();
        } else {
            requestModify(phoneNew, securityCode);
        }
    }

    private void refreshState() {
        // unbind sets these fields to null, so a late text or focus callback returns here instead
        // of touching cleared views.
        if (mEtNewPhone == null || mEtSecurityCode == null) {
            return;
        }
        if (isPhoneValid() && isSecurityCodeValid()) {
            if (mTvCommit != null) {
                mTvCommit.setEnabled(true);
            }
        } else {
            if (mTvCommit != null) {
                mTvCommit.setEnabled(false);
            }
        }
        // The icon shows only for a field with both focus and text; moving focus to the code field
        // hides the phone icon even if the phone field still has text.
        if (!TextUtils.isEmpty(mEtNewPhone.getPhoneCode()) && mEtNewPhone.hasFocus()) {
            if (mIvNewPhoneClear != null) {
                mIvNewPhoneClear.setVisibility(View.VISIBLE);
            }
        } else {
            if (mIvNewPhoneClear != null) {
                mIvNewPhoneClear.setVisibility(View.GONE);
            }
        }
        if (!TextUtils.isEmpty(mEtSecurityCode.getText()) && mEtSecurityCode.hasFocus()) {
            if (mIvSecurityCodeClear != null) {
                mIvSecurityCodeClear.setVisibility(View.VISIBLE);
            }
        } else {
            if (mIvSecurityCodeClear != null) {
                mIvSecurityCodeClear.setVisibility(View.GONE);
            }
        }
    }

    private void requestModify(String phoneNew, String securityCode) {
        getPresenter().verifyCode(phoneNew, securityCode);
    }

    private void requestSecurityCode() {
        if (isPhoneValid()) {
            // The countdown starts before the request is sent; the number sent is trimmed just as
            // isPhoneValid checked it.
            countDownTimer.start();
            getPresenter().sendCode(mEtNewPhone.getPhoneCode().trim());
        } else {
            ToastUtils.showToast(this, "请输入正确的手机号");
        }
    }

    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    private boolean isSecurityCodeValid() {
        // Valid means exactly 6 characters after trimming: " 123456 " passes, "12345" fails.
        // Characters are not checked to be digits.
        return mEtSecurityCode != null && !TextUtils.isEmpty(mEtSecurityCode.getText()) && mEtSecurityCode.getText().toString().trim().length() == 6;
    }

    private boolean isPhoneValid() {
        // Valid means 11 characters after trimming and a leading "1": "13800000000" passes, while
        // "23800000000" and "1380000000" fail.
        return mEtNewPhone != null && !TextUtils.isEmpty(mEtNewPhone.getPhoneCode()) && mEtNewPhone.getPhoneCode().trim().length() == 11 && mEtNewPhone.getPhoneCode().trim().startsWith("1");
    }

    /**
     * One handler serves all five clickable views; the binding class routes each one's clicks
     * here.
     */
    @OnClick({R.id.iv_back, R.id.btn_security_code_get, R.id.tv_commit, R.id.iv_security_code_clear, R.id.iv_new_phone_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_security_code_get:
                requestSecurityCode();
                break;
            case R.id.tv_commit:
                validateAndSubmit();
                break;
            case R.id.iv_security_code_clear:
                if (mEtSecurityCode != null) {
                    // Setting empty text fires the watcher, which hides this icon and disables
                    // commit through refreshState.
                    mEtSecurityCode.setText("");
                }
                break;
            case R.id.iv_new_phone_clear:
                if (mEtNewPhone != null) {
                    mEtNewPhone.setText("");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer updates the button after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
