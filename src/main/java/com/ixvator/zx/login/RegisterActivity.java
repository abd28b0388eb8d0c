/*
 * Drives the phone registration screen, which has three inputs: phone, SMS code and password.
 * Every text or focus change revalidates them to enable the register button and to show the clear
 * and visibility icons, and submit validates them again. Code requests and registration go to
 * MobileLoginPresenter, and its answers come back through the ThirdPartyLoginView callbacks. A
 * sent code starts the countdown on the code button. A successful registration caches the login,
 * rebuilds the network client and loads login sites, and the chosen site is written into the
 * cached user before info completion opens.
 */
package com.ixvator.zx.login;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvator.baselibrary.ui.TitleBar;
import com.ixvator.baselibrary.util.ActivityStack;
import com.ixvator.baselibrary.util.CacheManager;
import com.ixvator.baselibrary.util.AppDataPrefs;
import com.ixvator.baselibrary.util.ToastUtils;
import com.ixvator.baselibrary.mvp.BaseMvpActivity;
import com.ixvator.network.core.BaseApi;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.App;
import com.ixvator.zx.R;
import com.ixvator.zx.api.AppNetworkConfig;
import com.ixvator.zx.bean.LoginBean;
import com.ixvator.zx.bean.LoginSiteBean;
import com.ixvator.zx.bean.MainInfoMessage;
import com.ixvator.zx.login.presenter.MobileLoginPresenter;
import com.ixvator.zx.login.view.ThirdPartyLoginView;
import com.ixvator.zx.util.AppContext;
import com.ixvator.zx.util.StorageUtils;
import com.ixvator.zx.util.ViewUtils;
import com.ixvator.zx.webview.WebviewActivity;
import com.ixvator.zx.widget.CodeCountDownTimer;
import com.ixvator.zx.widget.PasswordTransformations;
import com.ixvator.zx.widget.SeparatorPhoneEditView;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册页
 */
public class RegisterActivity extends BaseMvpActivity<MobileLoginPresenter> implements ThirdPartyLoginView {

    /**
     * Every phone check and the code request read this field through getPhoneCode(), not
     * getText().
     */
    @BindView(R.id.ev_phone)
    SeparatorPhoneEditView mEtPhone;
    @BindView(R.id.iv_phone_clear)
    ImageView mIvPhoneClear;
    @BindView(R.id.divider_phone)
    View mDividerPhone;
    @BindView(R.id.tv_phone_error)
    TextView mTvPhoneError;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.bt_get_code)
    Button mBtnGetCode;
    @BindView(R.id.iv_code_clear)
    ImageView mIvCodeClear;
    @BindView(R.id.divider_code)
    View mDividerCode;
    @BindView(R.id.tv_code_error)
    TextView mTvCodeError;
    @BindView(R.id.et_psw)
    EditText mEtPsw;
    @BindView(R.id.iv_psw_visibility)
    ImageView mIvPswVisibility;
    @BindView(R.id.iv_psw_clear)
    ImageView mIvPswClear;
    @BindView(R.id.divider_psw)
    View mDividerPsw;
    @BindView(R.id.tv_psw_error)
    TextView mTvPswError;
    /**
     * Enabled only by updateInputState, but submitRegister still validates everything again before
     * sending.
     */
    @BindView(R.id.tv_register)
    TextView mTvRegister;
    /**
     * Read only in submitRegister, so the register button can be enabled while this box is still
     * unchecked.
     */
    @BindView(R.id.cb_user_agreement)
    CheckBox mCbUserAgreement;
    @BindView(R.id.tv_notice)
    TextView mTvNotice;
    @BindView(R.id.tv_login)
    TextView mTvLogin;

    /**
     * Created in initView with a 60 s total and a 1 s tick on mBtnGetCode. It is started only from
     * onCodeSent, not when the code button is clicked.
     */
    private CodeCountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected MobileLoginPresenter createPresenter() {
        return new MobileLoginPresenter();
    }

    /**
     * Sets up the title bar and status bar and makes the agreement keywords clickable. It also
     * creates the countdown and attaches the filter, watchers and focus listeners that keep
     * updateInputState current.
     */
    @Override
    protected void initView() {
        super.initView();
        // 标题栏
        TitleBar.Builder builder = new TitleBar.Builder(this);
        builder.setBackgroundColor(Color.WHITE);
        builder.setLeftIcon(R.drawable.icon_tic_live_close);
        builder.setLeftMargin(ViewUtils.dpToPx(12.0F));
        builder.build();
        // layout_container is treated as the title bar so it sits below the white status bar,
        // whose icons are drawn dark.
        ImmersionBar.with(this).titleBar(findViewById(R.id.layout_container)).statusBarColor(android.R.color.white).statusBarDarkFont(true).init();
        // The callback receives the keyword's index: 0 for the user agreement string and 1 for the
        // privacy string, in this array order, which openAgreement's cases depend on.
        mTvNotice.setText(ViewUtils.clickableKeywords(getResources().getString(R.string.agreement_desc),
                new String[]{
                        getResources().getString(R.string.agreement_user),
                        getResources().getString(R.string.agreement_secret),
                },
                getResources().getColor(R.color.color_1663DE),
                this::openAgreement)
        );
        // Without LinkMovementMethod the clickable spans in the notice would not receive taps.
        mTvNotice.setMovementMethod(LinkMovementMethod.getInstance());
        countDownTimer = new CodeCountDownTimer(this, 60000L, 1000L, mBtnGetCode);

        // The password starts hidden, and the icon's selected state means "shown"; both are
        // flipped together in onViewClicked.
        mEtPsw.setTransformationMethod(PasswordTransformations.getInstance());
        mIvPswVisibility.setSelected(false);

        mEtPhone.setOnTextChangedListener(new SeparatorPhoneEditView.OnTextChangedListener() {
            @Override
            public void onTextChanged() {
                // A stale phone error is cleared as soon as the user edits the field, then the
                // button and icon state is recomputed.
                if (mTvPhoneError != null && !TextUtils.isEmpty(mTvPhoneError.getText())) {
                    mTvPhoneError.setText("");
                }
                updateInputState();
            }
        });
        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same pattern as the phone field: the first edit removes the code error label.
                if (mTvCodeError != null && !TextUtils.isEmpty(mTvCodeError.getText())) {
                    mTvCodeError.setText("");
                }
                updateInputState();
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateInputState();
            }
        });
        // One bad character rejects the whole inserted chunk, not just that character. Pasting "ab
        // c" inserts nothing because of the space, while typing "abc" passes; returning null keeps
        // the source unchanged.
        InputFilter passwordFilter = (source, start, end, dest, dstart, dend) -> {
            for (int i = start; i < end; i++) {
                if (StorageUtils.isCjkOrPunctuation(source.charAt(i))) {
                    return "";
                }

                if (source.charAt(i) == ' ') {
                    return "";
                }

            }
            return null;
        };
        // The character filter runs before LengthFilter, which cuts input at 16 characters.
        // Together with isPasswordValid, an accepted password is 6 to 16 characters with no
        // spaces.
        mEtPsw.setFilters(new InputFilter[]{passwordFilter, new InputFilter.LengthFilter(16)});
        mEtPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mTvPswError != null && !TextUtils.isEmpty(mTvPswError.getText())) {
                    mTvPswError.setText("");
                }
                updateInputState();
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateInputState();
            }
        });

        // Focus changes must rerun updateInputState, because each clear icon is shown only while
        // its field has focus.
        mEtPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (mDividerPhone != null) {
                    mDividerPhone.setSelected(hasFocus);
                }
                updateInputState();
            }
        });

        mEtCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (mDividerCode != null) {
                    mDividerCode.setSelected(hasFocus);
                }
                updateInputState();
            }
        });

        mEtPsw.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (mDividerPsw != null) {
                    mDividerPsw.setSelected(hasFocus);
                }
                updateInputState();
            }
        });
    }

    /**
     * Cancelling stops the countdown from ticking onto mBtnGetCode after the page is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Click entry point for the seven ids bound with listeners in RegisterActivity_ViewBinding;
     * each case delegates or edits one field.
     */
    @OnClick({R.id.bt_get_code, R.id.iv_psw_visibility, R.id.tv_register, R.id.tv_login, R.id.iv_psw_clear, R.id.iv_code_clear, R.id.iv_phone_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_get_code: {
                requestVerifyCode();
            }
            break;
            case R.id.iv_code_clear: {
                if (mEtCode != null) {
                    mEtCode.setText("");
                }
            }
            break;
            case R.id.iv_phone_clear: {
                if (mEtPhone != null) {
                    mEtPhone.setText("");
                }
            }
            break;
            case R.id.iv_psw_visibility: {
                // selected is true while the password is shown. Each branch swaps the
                // transformation method, then moves the cursor to the end so it stays after the
                // last character.
                boolean selected = mIvPswVisibility.isSelected();
                if (!selected) {
                    mEtPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mEtPsw.setSelection(mEtPsw.getText().toString().length());
                } else {
                    mEtPsw.setTransformationMethod(PasswordTransformations.getInstance());
                    mEtPsw.setSelection(mEtPsw.getText().toString().length());
                }
                mIvPswVisibility.setSelected(!selected);
            }
            break;
            case R.id.iv_psw_clear: {
                if (mEtPsw != null) {
                    mEtPsw.setText("");
                }
            }
            break;
            case R.id.tv_register: {
                submitRegister();
            }
            break;
            // Any AccountLoginActivity and LoginActivity in the stack are closed before a fresh
            // LoginActivity starts, so one login page remains after this page finishes.
            case R.id.tv_login: {
                // 1. 关闭登录页
                ActivityStack.getInstance().finishActivity(AccountLoginActivity.class);
                ActivityStack.getInstance().finishActivity(LoginActivity.class);
                // 2. 打开登录页
                startActivity(new Intent(this, LoginActivity.class));
                finish();
            }
            default: {
            }
        }
    }

    /**
     * Old errors are cleared first. The agreement is checked before any field, so an unchecked box
     * gives only a toast and no field labels.
     */
    private void submitRegister() {
        mEtPhone.setError(null);
        mEtPsw.setError(null);
        mEtCode.setError(null);
        mTvPhoneError.setText("");
        mTvPswError.setText("");
        mTvCodeError.setText("");

        if (!mCbUserAgreement.isChecked()) {
            ToastUtils.show(RegisterActivity.this, getResources().getString(R.string.agree_user_agreement_tips));
            return;
        }

        String phone = mEtPhone.getPhoneCode().trim();
        String code = mEtCode.getText().toString().trim();
        String psw = mEtPsw.getText().toString().trim();
        boolean cancel = false;
        View focusView = null;

        // Checks run in the order password, phone, code, and each failure overwrites focusView, so
        // the last failing field takes focus. For example, phone "123" with code "12" shows both
        // labels and focuses the code field.
        if (!isPasswordValid()) {
            cancel = true;
            mTvPswError.setText("请输入正确的密码");
            focusView = mEtPsw;
        }
        if (!isPhoneValid()) {
            cancel = true;
            mTvPhoneError.setText("请输入正确的手机号");
            focusView = mEtPhone;
        }

        if (!isCodeValid()) {
            cancel = true;
            mTvCodeError.setText("请输入正确的验证码");
            focusView = mEtCode;
        }


        if (cancel) {
            focusView.requestFocus();
        } else {
            // Registration goes through registerByMobile with phone, password and code. Success
            // arrives in onLoginSuccess.
            requestRegister(phone, psw, code);
        }

    }


    /**
     * The null guard matters because listeners can still fire after unbind has nulled the fields.
     * The button is enabled exactly when all three checks pass; the agreement box plays no part
     * here.
     */
    private void updateInputState() {
        if (mEtPhone == null || mEtCode == null || mEtPsw == null) {
            return;
        }

        if (isPhoneValid() && isPasswordValid() && isCodeValid()) {
            if (mTvRegister != null) {
                mTvRegister.setEnabled(true);
            }
        } else {
            if (mTvRegister != null) {
                mTvRegister.setEnabled(false);
            }
        }

        if (!TextUtils.isEmpty(mEtPhone.getPhoneCode()) && mEtPhone.hasFocus()) {
            if (mIvPhoneClear != null) {
                mIvPhoneClear.setVisibility(View.VISIBLE);
            }
        } else {
            if (mIvPhoneClear != null) {
                mIvPhoneClear.setVisibility(View.GONE);
            }
        }

        // Unlike the clear icons, the visibility toggle depends only on the password being
        // non-empty, not on focus.
        if (TextUtils.isEmpty(mEtPsw.getText())) {
            if (mIvPswVisibility != null) {
                mIvPswVisibility.setVisibility(View.GONE);
            }
        } else {
            if (mIvPswVisibility != null) {
                mIvPswVisibility.setVisibility(View.VISIBLE);
            }
        }

        if (!TextUtils.isEmpty(mEtPsw.getText()) && mEtPsw.hasFocus()) {
            if (mIvPswClear != null) {
                mIvPswClear.setVisibility(View.VISIBLE);
            }
        } else {
            if (mIvPswClear != null) {
                mIvPswClear.setVisibility(View.GONE);
            }
        }

        if (!TextUtils.isEmpty(mEtCode.getText()) && mEtCode.hasFocus()) {
            if (mIvCodeClear != null) {
                mIvCodeClear.setVisibility(View.VISIBLE);
            }
        } else {
            if (mIvCodeClear != null) {
                mIvCodeClear.setVisibility(View.GONE);
            }
        }
    }

    private void requestRegister(String phone, String psw, String code) {
        getPresenter().registerByMobile(phone, psw, code);
    }

    /**
     * Only the phone number is validated before asking for a code; the countdown is started later
     * by onCodeSent, not here.
     */
    private void requestVerifyCode() {
        // 重置后做校验
        mTvPhoneError.setText("");
        mTvPswError.setText("");
        mTvCodeError.setText("");
        if (isPhoneValid()) {
            getPresenter().sendMobileCaptcha(mEtPhone.getPhoneCode().trim());
        } else {
            mEtPhone.requestFocus();
            mTvPhoneError.setText("请输入正确的手机号");
            ToastUtils.show(this, "请输入正确的手机号");

        }
    }

    /**
     * The trimmed length must be exactly 6: "12345" fails and "123456" passes. The characters
     * themselves are not checked.
     */
    private boolean isCodeValid() {
        return mEtCode != null && !TextUtils.isEmpty(mEtCode.getText()) && mEtCode.getText().toString().trim().length() == 6;
    }

    /**
     * The trimmed value must be 11 characters starting with "1": "13800000000" passes, while
     * "23800000000" and "1380000000" fail.
     */
    private boolean isPhoneValid() {
        return mEtPhone != null && !TextUtils.isEmpty(mEtPhone.getPhoneCode()) && (mEtPhone.getPhoneCode().trim().length() == 11 && mEtPhone.getPhoneCode().trim().startsWith("1"));
    }

    /**
     * Only a minimum of 6 trimmed characters is checked here; the 16-character maximum comes from
     * the LengthFilter.
     */
    private boolean isPasswordValid() {
        return mEtPsw != null && !TextUtils.isEmpty(mEtPsw.getText()) && (mEtPsw.getText().toString().trim().length() >= 6);
    }


    /**
     * Set in onLoginSuccess so onSiteSelected can update and re-save the same object; null until
     * registration succeeds.
     */
    private LoginBean loginBean;

    /**
     * The login is cached and its mobile number stored under "phone_num" before BaseApi is
     * rebuilt, and loadLoginSites is called last.
     */
    @Override
    public void onLoginSuccess(LoginBean loginBeen) {
        loginBean = loginBeen;
        CacheManager.getInstance().saveObject(loginBeen);
        AppDataPrefs.getInstance().putValue("phone_num", loginBeen.getData().getMobile());
        BaseApi.init(new AppNetworkConfig(App.instance));
        getPresenter().loadLoginSites();
    }

    /**
     * Error text is shown under the password field and in a toast; an empty message shows nothing.
     */
    @Override
    public void onLoginSitesError(ApiError error) {
        if (!TextUtils.isEmpty(error.message)) {
            mTvPswError.setText(error.message);
            ToastUtils.show(this, error.message);
        }
        // For code 100100, if the user is logged in, the flag is turned off, the cache is cleared, the client
        // is rebuilt and MainInfoMessage(1019) is posted. Both the login stack and this page are
        // then closed. The same handling is repeated in onRegisterError, so change the two
        // together.
        if (error.code == 100100) {
            if (AppContext.isLoggedIn()) {
                AppContext.setLoggedIn(false);
                CacheManager.getInstance().clear();
                BaseApi.init(new AppNetworkConfig(App.instance));
                EventBus.getDefault().post(new MainInfoMessage(1019));
            }
            ActivityStack.getInstance().finishActivity(LoginActivity.class);
            finish();
        }
    }

    /**
     * The message goes to both a toast and the phone error label; the countdown is not started on
     * this path.
     */
    @Override
    public void onSmsResult(ApiError error) {
        ToastUtils.show(this, error.message);
        mTvPhoneError.setText(error.message);
    }

    @Override
    public void onSiteSelected(LoginSiteBean bean) {
        // Site fields are copied only when both the stored user and the chosen site exist.
        // A new account has no real name or organisation yet, so completing info opens either way;
        // it posts LoginSuccessMessage when it closes.
        if (loginBean != null) {
            final LoginBean.DataBean user = loginBean.getData();
            if (user != null && bean != null) {
                user.setTenantId(bean.getTenantId());
                user.setSiteId(bean.getId());
                user.setSiteName(bean.getSiteName());
                CacheManager.getInstance().saveObject(loginBean);
            }
        }
        startActivity(new Intent(this, InfoCompleteActivity.class));
    }

    @Override
    public void onRegisterError(ApiError error) {
        if (!TextUtils.isEmpty(error.message)) {
            mTvPswError.setText(error.message);
            ToastUtils.show(this, error.message);
        }
        if (error.code == 100100) {
            if (AppContext.isLoggedIn()) {
                AppContext.setLoggedIn(false);
                CacheManager.getInstance().clear();
                BaseApi.init(new AppNetworkConfig(App.instance));
                EventBus.getDefault().post(new MainInfoMessage(1019));
            }

            ActivityStack.getInstance().finishActivity(LoginActivity.class);
            finish();
        }
    }

    /**
     * Null only before initView has run; the countdown then disables and relabels mBtnGetCode.
     */
    @Override
    public void onCodeSent() {
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    /**
     * Positions follow the keyword array built in initView; any other index does nothing.
     */
    public void openAgreement(int position) {
        switch (position) {
            case 0:
                WebviewActivity.start(this, "http://portal.example/competition/#/mobilePage/userTcp");
                break;
            case 1:
                WebviewActivity.start(this, "http://portal.example/competition/#/mobilePage/privacyTcp");
                break;
        }
    }
}
