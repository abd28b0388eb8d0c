/*
 * Drives the SMS-code login screen: as the user types, it checks for an 11-character phone number
 * starting with 1 and a 6-character code, and refreshViewState enables the login button and shows
 * the clear icons. Clicks go through onViewClicked to the presenter, which either asks for a code
 * or logs in. When the presenter calls onCodeSent, the 60-second countdown on the get-code button
 * starts. After a successful login the result is cached, the phone number is saved for prefilling
 * next time, the network layer is re-initialised and login sites are loaded. Choosing a site
 * copies its tenant, site id and name into the cached result and posts LoginSuccessMessage.
 */
package com.ixvator.zx.login.fragment;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvator.baselibrary.mvp.BaseMvpFragment;
import com.ixvator.baselibrary.util.CacheManager;
import com.ixvator.baselibrary.util.AppDataPrefs;
import com.ixvator.baselibrary.util.ToastUtils;
import com.ixvator.network.core.BaseApi;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.App;
import com.ixvator.zx.R;
import com.ixvator.zx.api.AppNetworkConfig;
import com.ixvator.zx.bean.LoginBean;
import com.ixvator.zx.bean.LoginByWXMessage;
import com.ixvator.zx.bean.LoginSiteBean;
import com.ixvator.zx.bean.LoginSuccessMessage;
import com.ixvator.zx.bean.MainInfoMessage;
import com.ixvator.zx.login.RegisterActivity;
import com.ixvator.zx.login.presenter.CaptchaLoginPresenter;
import com.ixvator.zx.login.view.LoginFullView;
import com.ixvator.zx.util.AppContext;
import com.ixvator.zx.widget.CodeCountDownTimer;
import com.ixvator.zx.widget.SeparatorPhoneEditView;

import org.greenrobot.eventbus.EventBus;

/**
 * CodeLoginFragment_ViewBinding fills the view fields and its unbind sets them back to null, which
 * is why most handlers here null-check them before use.
 */
public class CodeLoginFragment extends BaseMvpFragment<CaptchaLoginPresenter> implements LoginFullView {

    @BindView(R.id.et_phone)
    SeparatorPhoneEditView mEtPhone;
    @BindView(R.id.iv_phone_clear)
    ImageView mIvPhoneClear;
    @BindView(R.id.divider_phone)
    View mDividerPhone;
    @BindView(R.id.tv_phone_error)
    TextView mTvPhoneError;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.btn_get)
    Button mBtnGet;
    @BindView(R.id.iv_code_clear)
    ImageView mIvCodeClear;
    @BindView(R.id.divider_code)
    View mDividerCode;
    @BindView(R.id.tv_code_error)
    TextView mTvCodeError;
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    @BindView(R.id.tv_register)
    TextView mTvRegister;
    @BindView(R.id.iv_wechat)
    ImageView mIvWechat;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_code_login;
    }

    @Override
    protected void initData2() {
        // Prefills the field with the number saved by onLoginSuccess; the empty default leaves it
        // blank, and the cursor goes to the end so new typing appends.
        String phone_num = AppDataPrefs.getInstance().getValue("phone_num", "");
        if (!TextUtils.isEmpty(phone_num)) {
            mEtPhone.setText(phone_num);
            mEtPhone.setSelection(phone_num.length());
        }

        // 60 second countdown on the "get code" button, ticking every second
        countDownTimer = new CodeCountDownTimer(activity, DateUtils.MINUTE_IN_MILLIS, DateUtils.SECOND_IN_MILLIS, mBtnGet);

        // Each edit clears that field's stale error text and re-runs refreshViewState, so the
        // login button and clear icon follow the input.
        mEtPhone.setOnTextChangedListener(new SeparatorPhoneEditView.OnTextChangedListener() {
            @Override
            public void onTextChanged() {
                if (mTvPhoneError != null && !TextUtils.isEmpty(mTvPhoneError.getText())) {
                    mTvPhoneError.setText("");
                }
                refreshViewState();
            }
        });

        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mTvCodeError != null && !TextUtils.isEmpty(mTvCodeError.getText())) {
                    mTvCodeError.setText("");
                }
                refreshViewState();
            }

            // refreshViewState also runs after the edit is applied; it only reads the current text
            // and sets enabled and visibility states, so calling it again gives the same result.
            @Override
            public void afterTextChanged(Editable s) {
                refreshViewState();
            }
        });

        // Focus changes set the divider's selected state and re-check the clear icons, which show
        // only for the focused, non-empty field.
        mEtPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (mDividerPhone != null) {
                    mDividerPhone.setSelected(hasFocus);
                }
                refreshViewState();
            }
        });

        mEtCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (mDividerCode != null) {
                    mDividerCode.setSelected(hasFocus);
                }
                refreshViewState();
            }
        });

    }

    /**
     * Derives all button and icon states from the current input, so callers never set them
     * directly. It returns early once the views are unbound and their fields are null.
     */
    private void refreshViewState() {
        if (this.mEtPhone == null || this.mEtCode == null) {
            return;
        }

        // Login is enabled only when both fields pass validation, for example an 11-character
        // phone number starting with 1 plus a 6-character code.
        if (isPhoneValid() && isCodeValid()) {
            if (mTvLogin != null) {
                mTvLogin.setEnabled(true);
            }
        } else {
            if (mTvLogin != null) {
                mTvLogin.setEnabled(false);
            }
        }

        // Example: the phone field holds digits but focus has moved to the code field, so hasFocus
        // is false and the phone clear icon is hidden.
        if (TextUtils.isEmpty(mEtPhone.getPhoneCode()) || !mEtPhone.hasFocus()) {
            if (mIvPhoneClear != null) {
                mIvPhoneClear.setVisibility(View.GONE);
            }
        } else if (mIvPhoneClear != null) {
            mIvPhoneClear.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(mEtCode.getText()) || !mEtCode.hasFocus()) {
            if (mIvCodeClear != null) {
                mIvCodeClear.setVisibility(View.GONE);
            }
        } else if (mIvCodeClear != null) {
            mIvCodeClear.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected CaptchaLoginPresenter createPresenter() {
        return new CaptchaLoginPresenter();
    }


    /**
     * One handler serves all six clickable views wired in the binding, dispatching on the view id.
     */
    @OnClick({R.id.iv_phone_clear, R.id.btn_get, R.id.iv_code_clear, R.id.tv_login, R.id.tv_register, R.id.iv_wechat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_phone_clear:
                if (mEtPhone != null) {
                    mEtPhone.setText("");
                }
                break;
            case R.id.btn_get:// 获取验证码
                requestVerifyCode();
                break;
            case R.id.iv_code_clear:
                if (mEtCode != null) {
                    mEtCode.setText("");
                }
                break;
            case R.id.tv_login:// 登录
                attemptLogin();
                break;
            case R.id.tv_register:// 注册
                startActivity(new Intent(getContext(), RegisterActivity.class));
                break;
            case R.id.iv_wechat:// 微信登录
                // WeChat login is not handled in this class; it only posts LoginByWXMessage on the
                // default EventBus.
                EventBus.getDefault().post(new LoginByWXMessage());
                break;
        }
    }

    /**
     * Validates both fields before calling the presenter. On failure it shows inline error text
     * and focuses a bad field instead of logging in.
     */
    private void attemptLogin() {
        // Reset errors.
        mEtPhone.setError(null);
        mEtCode.setError(null);
        mTvPhoneError.setText("");
        mTvCodeError.setText("");

        // Store values at the time of the login attempt.
        String phoneNumber = mEtPhone.getPhoneCode().trim();
        // Both values are trimmed, matching how isPhoneValid and isCodeValid measure them.
        String code = mEtCode.getText().toString().trim();

        boolean cancel = false;
        View focusView = null;
        // Check for a valid verification code.
        if (!isCodeValid()) {
            mTvCodeError.setText("请输入正确的验证码");
            focusView = mEtCode;
            cancel = true;
        }

        // Check for a valid phone number.
        if (!isPhoneValid()) {
            // The phone check runs after the code check, so when both fail focusView ends on the
            // phone field, the upper field in the form.
            mTvPhoneError.setText("请输入正确的手机号");
            focusView = mEtPhone;
            cancel = true;
        }

        // cancel is true only after one of the checks has set focusView, so requestFocus is never
        // reached with null.
        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            doLogin(phoneNumber, code);
        }

    }

    /**
     * 执行登陆操作
     */
    private void doLogin(String mobile, String captcha) {
        // The outcome comes back through the LoginFullView callbacks in this class, onLoginSuccess
        // or onLoginError.
        getPresenter().loginByCaptcha(mobile, captcha);
    }

    /**
     * 获取验证码
     */
    private void requestVerifyCode() {
        mTvPhoneError.setText("");
        mTvCodeError.setText("");
        // Only a valid phone number is sent. The countdown does not start here but in onCodeSent,
        // so the button counts down only when the presenter reports the code as sent.
        if (isPhoneValid()) {
            getPresenter().sendCaptcha(mEtPhone.getPhoneCode().trim());
        } else {
            mEtPhone.requestFocus();
            mTvPhoneError.setText("请输入正确的手机号");
            ToastUtils.show(activity, "请输入正确的手机号");
        }
    }

    /**
     * Requires exactly 6 characters after trimming and does not check for digits: "12345a" passes,
     * while " 12345 " (5 after trimming) fails.
     */
    private boolean isCodeValid() {
        return mEtCode != null && !TextUtils.isEmpty(mEtCode.getText()) && mEtCode.getText().toString().trim().length() == 6;
    }

    private boolean isPhoneValid() {
        // Example: "13800138000" passes (11 characters, starts with 1); "23800138000" fails on the
        // prefix and "1380013800" fails on length.
        return mEtPhone != null && !TextUtils.isEmpty(mEtPhone.getPhoneCode()) && mEtPhone.getPhoneCode().trim().length() == 11 && mEtPhone.getPhoneCode().trim().startsWith("1");
    }

    /**
     * Created in initData2 and cancelled in onDestroyView, after the view is torn down.
     */
    private CodeCountDownTimer countDownTimer;

    /**
     * Holds the latest login result between onLoginSuccess and onSiteSelected, which writes the
     * chosen site into it before caching it again.
     */
    private LoginBean loginBean;

    @Override
    public void onLoginSitesError(ApiError error) {
        // Non-empty messages appear both as a toast and under the code field.
        if (!TextUtils.isEmpty(error.message)) {
            ToastUtils.show(activity, error.message);
            mTvCodeError.setText(error.message);
        }
        // For code 100100, login state and cache are cleared, the network config is rebuilt and
        // MainInfoMessage is posted only if the user is currently logged in; the host activity is
        // finished either way.
        if (error.code == 100100) {
            if (AppContext.isLoggedIn()) {
                AppContext.setLoggedIn(false);
                CacheManager.getInstance().clear();
                BaseApi.init(new AppNetworkConfig(App.instance));
                EventBus.getDefault().post(new MainInfoMessage(1019));
            }
            activity.finish();
        }
    }

    @Override
    public void onSmsResult(ApiError error) {
        // The SMS error is shown under the phone field, since the request depended only on the
        // phone number.
        ToastUtils.show(activity, error.message);
        mTvPhoneError.setText(error.message);
    }

    @Override
    public void onSiteSelected(LoginSiteBean bean) {
        // If loginBean, its data or bean is null, nothing is re-cached, but LoginSuccessMessage is
        // still posted.
        if (loginBean != null) {
            LoginBean.DataBean data = loginBean.getData();
            if (data != null && bean != null) {
                data.setTenantId(bean.getTenantId());
                data.setSiteId(bean.getId());
                data.setSiteName(bean.getSiteName());
                // 保存当前用户信息到缓存
                CacheManager.getInstance().saveObject(loginBean);
            }
        }
        EventBus.getDefault().post(new LoginSuccessMessage());
    }

    @Override
    public void onCodeSent() {
        // Starts the countdown configured in initData2: 60000 ms in total, ticking every 1000 ms.
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    @Override
    public void onLoginSuccess(LoginBean result) {
        // The result is cached and the network config rebuilt before loadLoginSites runs;
        // loginBean is kept so onSiteSelected can update it.
        loginBean = result;
        // 保存当前用户信息到缓存
        CacheManager.getInstance().saveObject(result);
        // This saved mobile number is what initData2 reads back to prefill the phone field.
        AppDataPrefs.getInstance().putValue("phone_num", result.getData().getMobile());
        BaseApi.init(new AppNetworkConfig(App.instance));
        getPresenter().loadLoginSites();
    }

    @Override
    public void onLoginError(ApiError error) {
        if (!TextUtils.isEmpty(error.message)) {
            ToastUtils.show(activity, error.message);
            mTvCodeError.setText(error.message);
        }
        // Same handling as onLoginSitesError: code 100100 resets login state only when logged in,
        // then finishes the activity.
        if (error.code == 100100) {
            if (AppContext.isLoggedIn()) {
                AppContext.setLoggedIn(false);
                CacheManager.getInstance().clear();
                BaseApi.init(new AppNetworkConfig(App.instance));
                EventBus.getDefault().post(new MainInfoMessage(1019));
            }
            activity.finish();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer is created in initData2, so the null check covers a view destroyed before that
        // ran.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
