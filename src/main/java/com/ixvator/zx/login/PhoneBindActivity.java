/*
 * Runs the form that binds a phone number to the WeChat union id from WechatPrefs: the user enters
 * an 11-digit phone number, a 6-digit SMS code and a password of 6 to 16 characters. initView
 * wires the text, focus and input-filter listeners. Each edit or focus change calls
 * refreshViewState, which enables the bind button and shows the clear and visibility icons. A
 * get-code tap goes through sendCode to sendBindCaptcha, and a bind tap goes through
 * validateAndBind and requestBind to bindUnion. The presenter answers through the SmsLoginView
 * callbacks: onLoginSuccess stores loginBean and loads sites, and onSiteSelected adds the chosen
 * site to that bean and posts LoginSuccessMessage.
 */
package com.ixvator.zx.login;

import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvator.baselibrary.mvp.BaseMvpActivity;
import com.ixvator.baselibrary.util.ActivityStack;
import com.ixvator.baselibrary.util.CacheManager;
import com.ixvator.baselibrary.util.AppDataPrefs;
import com.ixvator.baselibrary.util.ToastUtils;
import com.ixvator.baselibrary.ui.TitleBar;
import com.ixvator.network.core.BaseApi;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.App;
import com.ixvator.zx.R;
import com.ixvator.zx.api.AppNetworkConfig;
import com.ixvator.zx.bean.LoginBean;
import com.ixvator.zx.bean.LoginSiteBean;
import com.ixvator.zx.bean.LoginSuccessMessage;
import com.ixvator.zx.bean.MainInfoMessage;
import com.ixvator.zx.login.presenter.BindPresenter;
import com.ixvator.zx.login.view.SmsLoginView;
import com.ixvator.zx.util.AppContext;
import com.ixvator.zx.util.StorageUtils;
import com.ixvator.zx.util.ViewUtils;
import com.ixvator.zx.util.WechatPrefs;
import com.ixvator.zx.widget.CodeCountDownTimer;
import com.ixvator.zx.widget.PasswordTransformations;
import com.ixvator.zx.widget.SeparatorPhoneEditView;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;

public class PhoneBindActivity extends BaseMvpActivity<BindPresenter> implements SmsLoginView {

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
    @BindView(R.id.btn_get_code)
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
    @BindView(R.id.tv_bind)
    TextView mTvBind;

    /**
     * Set in onLoginSuccess and read in onSiteSelected, which copies the tenant and site into it
     * before caching it again; it stays null until a bind succeeds.
     */
    private LoginBean loginBean;
    /**
     * Created in initView and cancelled in onDestroy.
     */
    private CodeCountDownTimer countdownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_bind;
    }

    @Override
    protected BindPresenter createPresenter() {
        return new BindPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        // White title bar whose back icon is transparent, so no back arrow shows.
        TitleBar.Builder titleBarBuilder = new TitleBar.Builder(this);
        titleBarBuilder.setBackgroundColor(Color.WHITE);
        titleBarBuilder.setLeftIcon(R.drawable.shape_transparent);
        titleBarBuilder.setLeftMargin(ViewUtils.dpToPx(12.0F));
        titleBarBuilder.build();
        ImmersionBar.with(this)
                .titleBar(findViewById(R.id.main_title))
                .statusBarColor(android.R.color.white)
                .statusBarDarkFont(true)
                .init();
        // Counts down 60 seconds in 1 second ticks on the get-code button; one instance is reused
        // by sendCode and onCodeSent.
        countdownTimer = new CodeCountDownTimer(this, 60000L, 1000L, mBtnGetCode);
        // Starts masked with the visibility icon unselected; onViewClicked relies on this pairing,
        // treating unselected as masked.
        mEtPsw.setTransformationMethod(PasswordTransformations.getInstance());
        mIvPswVisibility.setSelected(false);
        // Any edit clears a phone error already on screen, whether it came from validation or the
        // server, then recomputes the button and icon state.
        mEtPhone.setOnTextChangedListener(new SeparatorPhoneEditView.OnTextChangedListener() {
            @Override
            public void onTextChanged() {
                if (mTvPhoneError != null && !TextUtils.isEmpty(mTvPhoneError.getText())){
                    mTvPhoneError.setText("");
                }
                refreshViewState();
            }
        });
        // Both onTextChanged and afterTextChanged call refreshViewState; it only sets enabled and
        // visibility flags, so the repeated call does the same work twice and changes nothing
        // more.
        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mTvCodeError != null && !TextUtils.isEmpty(mTvCodeError.getText())){
                    mTvCodeError.setText("");
                }
                refreshViewState();
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshViewState();
            }
        });
        // Rejects spaces and characters matched by isCjkOrPunctuation.
        InputFilter spaceFilter = ((source, start, end, dest, dstart, dend) -> {
            for (int i = start; i < end; i++) {
                if (StorageUtils.isCjkOrPunctuation(source.charAt(i)) || source.charAt(i) == ' ') {
                    // Returning the empty string drops the whole inserted chunk, so pasting "ab c"
                    // inserts nothing, not just "abc"; returning null keeps the input as typed.
                    return "";
                }
            }
            return null;
        });
        // The filters run in array order, and LengthFilter caps the password at 16 characters;
        // with the minimum of 6 in isPasswordValid, only lengths 6 to 16 can enable binding.
        mEtPsw.setFilters(new InputFilter[]{spaceFilter, new InputFilter.LengthFilter(16)});
        mEtPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mTvPswError != null && !TextUtils.isEmpty(mTvPswError.getText())){
                    mTvPswError.setText("");
                }
                refreshViewState();
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshViewState();
            }
        });
        // Each divider's selected state follows its field's focus, and refreshViewState must run
        // here because the clear icons depend on hasFocus as well as on the text.
        mEtPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (mDividerPhone != null) {
                    mDividerPhone.setSelected(b);
                }
                refreshViewState();
            }
        });
        mEtCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (mDividerCode != null) {
                    mDividerCode.setSelected(b);
                }
                refreshViewState();
            }
        });
        mEtPsw.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (mDividerPsw != null) {
                    mDividerPsw.setSelected(b);
                }
                refreshViewState();
            }
        });
    }

    /**
     * The checks run password, then phone, then code, and each failure overwrites focusView, so
     * the last failing field gets focus; with both phone and code invalid, focus goes to the code
     * field.
     */
    private void validateAndBind() {
        // Reset errors.
        mEtPhone.setError(null);
        mEtPsw.setError(null);
        mEtCode.setError(null);
        mTvPhoneError.setText("");
        mTvPswError.setText("");
        mTvCodeError.setText("");

        // Store values at the time of the bind attempt.
        String phone = mEtPhone.getPhoneCode().trim();
        String code = mEtCode.getText().toString().trim();
        String password = mEtPsw.getText().toString().trim();

        boolean cancel = false;
        View focusView = null;
        // Check for a valid password.
        if (!isPasswordValid()) {
            mTvPswError.setText("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u5bc6\u7801");
            focusView = mEtPsw;
            cancel = true;
        }


        // Check for a valid phone number.
        if (!isPhoneValid()) {
            mTvPhoneError.setText("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7");
            focusView = mEtPhone;
            cancel = true;
        }

        if (!isCodeValid()) {
            mTvCodeError.setText("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u9a8c\u8bc1\u7801");
            focusView = mEtCode;
            cancel = true;
        }

        // focusView is never null here, because every branch that sets cancel also sets focusView.
        if (cancel) {
            // There was an error; don't attempt binding and focus a
            // form field with an error.
            focusView.requestFocus();
        } else {
            requestBind(phone, code, password);
        }
    }

    /**
     * unbind sets the view fields to null, so a listener that fires afterwards returns early here
     * instead of touching released views.
     */
    private void refreshViewState() {
        if (mEtPhone == null || mEtCode == null || mEtPsw == null) {
            return;
        }
        // The bind button is enabled only while all three checks pass, the same checks that
        // validateAndBind repeats on click.
        if (isPhoneValid() && isPasswordValid() && isCodeValid()) {
            if (mTvBind != null) {
                mTvBind.setEnabled(true);
            }
        } else {
            if (mTvBind != null) {
                mTvBind.setEnabled(false);
            }
        }

        //刷新删除按钮
        if (TextUtils.isEmpty(mEtPhone.getPhoneCode()) || !mEtPhone.hasFocus()) {
            if (mIvPhoneClear != null) {
                mIvPhoneClear.setVisibility(View.GONE);
            }
        } else {
            if (mIvPhoneClear != null) {
                mIvPhoneClear.setVisibility(View.VISIBLE);
            }
        }
        if (TextUtils.isEmpty(mEtPsw.getText())) {
            if (mIvPswVisibility != null) {
                mIvPswVisibility.setVisibility(View.GONE);
            }
        } else {
            if (mIvPswVisibility != null) {
                mIvPswVisibility.setVisibility(View.VISIBLE);
            }
        }
        if (TextUtils.isEmpty(mEtPsw.getText()) || !mEtPsw.hasFocus()) {
            if (mIvPswClear != null) {
                mIvPswClear.setVisibility(View.GONE);
            }
        } else {
            if (mIvPswClear != null) {
                mIvPswClear.setVisibility(View.VISIBLE);
            }
        }
        if (TextUtils.isEmpty(mEtCode.getText()) || !mEtCode.hasFocus()) {
            if (mIvCodeClear != null) {
                mIvCodeClear.setVisibility(View.GONE);
            }
        } else {
            if (mIvCodeClear != null) {
                mIvCodeClear.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The presenter takes password before code, an order that differs from this method's
     * parameters.
     */
    private void requestBind(String phone, String code, String password) {
        getPresenter().bindUnion(phone, password, code, WechatPrefs.getUnionId());
    }

    /**
     * The timer starts before the request; once the send succeeds the presenter calls onCodeSent,
     * which starts the timer again.
     */
    private void sendCode() {
        mTvPhoneError.setText("");
        mTvPswError.setText("");
        mTvCodeError.setText("");
        if (isPhoneValid()) {
            countdownTimer.start();
            getPresenter().sendBindCaptcha(mEtPhone.getPhoneCode().trim());
        } else {
            mEtPhone.requestFocus();
            mTvPhoneError.setText("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7");
            ToastUtils.show(this, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7");
        }
    }

    /**
     * The trimmed code must be exactly 6 characters: " 12345 " trims to 5 and fails.
     */
    private boolean isCodeValid() {
        return mEtCode != null && !TextUtils.isEmpty(mEtCode.getText()) && mEtCode.getText().toString().trim().length() == 6;
    }

    /**
     * The trimmed number must have 11 characters and start with "1": "12345678901" passes, and
     * "2345678901" fails with 10.
     */
    private boolean isPhoneValid() {
        return mEtPhone != null && !TextUtils.isEmpty(mEtPhone.getPhoneCode())
                && mEtPhone.getPhoneCode().trim().length() == 11 && mEtPhone.getPhoneCode().trim().startsWith("1");
    }

    /**
     * The trimmed password needs at least 6 characters; the upper bound of 16 comes from the
     * length filter, not from here.
     */
    private boolean isPasswordValid() {
        return mEtPsw != null && !TextUtils.isEmpty(mEtPsw.getText()) &&
                mEtPsw.getText().toString().trim().length() >= 6;
    }

    /**
     * Handles 100100 the same way as onLoginSitesError; change both together.
     */
    @Override
    public void onBindError(ApiError apiError) {
        // The server message is shown as a toast and also under the password field, whichever
        // field the error concerns.
        if (!TextUtils.isEmpty(apiError.message)) {
            ToastUtils.show(this, apiError.message);
            mTvPswError.setText(apiError.message);
        }
        // When logged in, this code logs out: the flag is turned off, the
        // cache is cleared, the network client is rebuilt, then the main screen is notified. In
        // all cases the login screens and this one close.
        if (apiError.code == 100100) {
            if (AppContext.isLoggedIn()) {
                //切换到正式环境
                AppContext.setLoggedIn(false);
                CacheManager.getInstance().clear();
                BaseApi.init(new AppNetworkConfig(App.instance));

                EventBus.getDefault().post(new MainInfoMessage(1019));
            }

            ActivityStack.getInstance().finishActivity(LoginActivity.class);
            ActivityStack.getInstance().finishActivity(AccountLoginActivity.class);
            finish();
        }
    }

    /**
     * The bean is cached and the mobile number saved under "phone_num", then BaseApi is rebuilt
     * before loadLoginSites, so the site request goes through the new client.
     */
    @Override
    public void onLoginSuccess(LoginBean loginBean) {
        this.loginBean = loginBean;
        CacheManager.getInstance().saveObject(loginBean);
        AppDataPrefs.getInstance().putValue("phone_num", loginBean.getData().getMobile());
        BaseApi.init(new AppNetworkConfig(App.instance));
        getPresenter().loadLoginSites();
    }

    /**
     * LoginSuccessMessage is posted on every path; the site fields are copied and the bean cached
     * again only when the bean, its data and the site are all non-null.
     */
    @Override
    public void onSiteSelected(LoginSiteBean site) {
        if (loginBean == null) {
            EventBus.getDefault().post(new LoginSuccessMessage());
            return;
        } else {
            LoginBean.DataBean dataBean = loginBean.getData();
            if (dataBean == null || site == null) {
                EventBus.getDefault().post(new LoginSuccessMessage());
                return;
            }
            dataBean.setTenantId(site.getTenantId());
            dataBean.setSiteId(site.getId());
            dataBean.setSiteName(site.getSiteName());
            CacheManager.getInstance().saveObject(loginBean);
        }

        //发送登录结果
        EventBus.getDefault().post(new LoginSuccessMessage());
    }

    /**
     * The server's answer to a code request is shown as a toast and also under the phone field.
     */
    @Override
    public void onSmsResult(ApiError apiError) {
        ToastUtils.show(this, apiError.message);
        mTvPhoneError.setText(apiError.message);
    }

    /**
     * Unlike onSiteSelected, this posts no LoginSuccessMessage; for any code other than 100100 the
     * screen stays open with only the message shown.
     */
    @Override
    public void onLoginSitesError(ApiError apiError) {
        if (!TextUtils.isEmpty(apiError.message)) {
            ToastUtils.show(this, apiError.message);
            mTvPswError.setText(apiError.message);
        }
        if (apiError.code == 100100) {
            if (AppContext.isLoggedIn()) {
                //切换到正式环境
                AppContext.setLoggedIn(false);
                CacheManager.getInstance().clear();
                BaseApi.init(new AppNetworkConfig(App.instance));

                EventBus.getDefault().post(new MainInfoMessage(1019));
            }

            ActivityStack.getInstance().finishActivity(LoginActivity.class);
            ActivityStack.getInstance().finishActivity(AccountLoginActivity.class);
            finish();
        }
    }

    /**
     * Restarts the same timer instance that sendCode already started.
     */
    @Override
    public void onCodeSent() {
        if (countdownTimer != null) {
            countdownTimer.start();
        }
    }

    @OnClick({R.id.btn_get_code, R.id.iv_psw_visibility, R.id.tv_bind, R.id.iv_phone_clear, R.id.iv_code_clear, R.id.iv_psw_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_get_code:
                sendCode();
                break;
            case R.id.tv_bind:
                validateAndBind();
                break;
            case R.id.iv_psw_visibility:
                // Unselected means masked: the first tap shows the plain text through
                // HideReturnsTransformationMethod, and the next tap masks it again; the cursor is
                // moved to the end after each switch.
                boolean isSelect = mIvPswVisibility.isSelected();
                if (!isSelect) {
                    mEtPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mEtPsw.setSelection(mEtPsw.getText().toString().length());
                } else {
                    mEtPsw.setTransformationMethod(PasswordTransformations.getInstance());
                    mEtPsw.setSelection(mEtPsw.getText().toString().length());
                }
                mIvPswVisibility.setSelected(!isSelect);
                break;
            case R.id.iv_phone_clear:
                if (mEtPhone != null) {
                    mEtPhone.setText("");
                }
                break;
            case R.id.iv_code_clear:
                // setText("") fires the field's TextWatcher, which clears any error and refreshes
                // the button and icons.
                if (mEtCode != null) {
                    mEtCode.setText("");
                }
                break;
            case R.id.iv_psw_clear:
                if (mEtPsw != null) {
                    mEtPsw.setText("");
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer ticks on the get-code button once the screen is
        // destroyed.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }
}
