/*
 * Runs a reset-password screen where the user enters a phone number, a six-digit SMS code and a
 * new password, then signs in with that new password. Every text and focus listener calls
 * refreshViewState, which enables the submit view only when all three fields pass their checks and
 * shows or hides the clear and visibility icons. Taps reach onViewClicked, which calls
 * requestSmsCode or submitForm, and those call the RegisterPresenter; results come back through
 * the PasswordLoginView callbacks. A successful reset chains onPasswordReset, then login, then
 * onLoginSuccess, then the site request, and ends in onSiteSelected, with loginBean carrying the
 * login result between the last two steps.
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
import com.ixvator.zx.bean.LoginSuccessMessage;
import com.ixvator.zx.bean.MainInfoMessage;
import com.ixvator.zx.login.presenter.RegisterPresenter;
import com.ixvator.zx.login.view.PasswordLoginView;
import com.ixvator.zx.util.AppContext;
import com.ixvator.zx.util.StorageUtils;
import com.ixvator.zx.util.ViewUtils;
import com.ixvator.zx.widget.CodeCountDownTimer;
import com.ixvator.zx.widget.PasswordTransformations;
import com.ixvator.zx.widget.SeparatorPhoneEditView;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;

public class ForgetPasswordActivity extends BaseMvpActivity<RegisterPresenter> implements PasswordLoginView{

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

    @BindView(R.id.tv_login)
    TextView mTvLogin;

    /**
     * Created in initView and cancelled in onDestroy; the null checks in onCodeSent and onDestroy
     * cover a call that comes before initView has run.
     */
    private CodeCountDownTimer countDownTimer;
    /**
     * Holds the latest successful login result so that onSiteSelected can add tenant and site
     * details to it; it is null until onLoginSuccess runs.
     */
    private LoginBean loginBean;

    @Override
    protected RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initView() {
        super.initView();
        TitleBar.Builder titleBarBuilder = new TitleBar.Builder(this);
        titleBarBuilder.setBackgroundColor(Color.WHITE);
        titleBarBuilder.setLeftIcon(R.drawable.icon_tic_live_close);
        titleBarBuilder.setLeftMargin(ViewUtils.dpToPx(12.0F));
        titleBarBuilder.build();
        // The title bar view is passed to ImmersionBar so it is laid out below a white status bar,
        // and the status bar uses dark icons so they show on white.
        ImmersionBar.with(this).titleBar(findViewById(R.id.title_bar)).statusBarColor(android.R.color.white).statusBarDarkFont(true).init();
        // Countdown is 60 s with 1 s ticks and drives mBtnGetCode. It is started only from
        // onCodeSent, not when the code button is tapped.
        countDownTimer = new CodeCountDownTimer(this, 60 * 1000L, 1000L, mBtnGetCode);
        // The password starts masked, and the unselected state of the eye icon set just below
        // stands for "masked" in the toggle in onViewClicked.
        mEtPsw.setTransformationMethod(com.ixvator.zx.widget.PasswordTransformations.getInstance());
        mIvPswVisibility.setSelected(false);
        //监听手机号有变化时,清除手机号错误信息提示
        mEtPhone.setOnTextChangedListener(new SeparatorPhoneEditView.OnTextChangedListener() {
            @Override
            public void onTextChanged() {
                // Any error text left by submitForm or a server callback is removed on the first
                // edit of the field, and the form state is recomputed on every change.
                if (mTvPhoneError != null && !TextUtils.isEmpty(mTvPhoneError.getText()))
                    mTvPhoneError.setText("");

                refreshViewState();
            }
        });
        //监听验证码输入框有变化时,清除验证码错误信息提示
        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mTvCodeError != null && !TextUtils.isEmpty(mTvCodeError.getText()))
                    mTvCodeError.setText("");
                refreshViewState();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // refreshViewState runs again here, so each edit refreshes the form twice; this
                // gives the same result because it only reads the current text and focus.
                refreshViewState();
            }
        });

        //密码中不能包含中文与空格
        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
            for (int i = start; i < end; i++) {
                if (StorageUtils.isCjkOrPunctuation(source.charAt(i)) || //包含中文字符及标点符号
                        source.charAt(i) == ' ')  //包含空格
                    return "";
            }
            return null;
        };

        //监听密码输入框有变化时,清除密码错误信息提示及输入框长度
        mEtPsw.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(16)});
        mEtPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mTvPswError != null && !TextUtils.isEmpty(mTvPswError.getText()))
                    mTvPswError.setText("");

                refreshViewState();
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshViewState();
            }
        });

        //监听手机号输入框是否有焦点
        mEtPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The divider's selected state follows focus, and the form is refreshed because
                // each clear icon is shown only while its field has focus.
                if (mDividerPhone != null) {
                    mDividerPhone.setSelected(hasFocus);
                }

                refreshViewState();
            }
        });

        //监听验证码输入框是否有焦点
        mEtCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (mDividerCode != null) {
                    mDividerCode.setSelected(hasFocus);
                }

                refreshViewState();
            }
        });

        //监听密码输入框是否有焦点
        mEtPsw.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (mDividerPsw != null) {
                    mDividerPsw.setSelected(hasFocus);
                }

                refreshViewState();
            }
        });
    }

    /**
     * Receives the six clicks wired up in the view binding and routes each one by view id.
     */
    @OnClick({R.id.btn_get_code, R.id.iv_psw_visibility, R.id.tv_login,
            R.id.iv_phone_clear, R.id.iv_code_clear, R.id.iv_psw_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_get_code:
                requestSmsCode();
                break;
            case R.id.iv_psw_visibility:
                // Selected means the password is currently shown; after the transformation method
                // is swapped, setSelection moves the cursor to the end of the text.
                boolean selected = mIvPswVisibility.isSelected();
                if (!selected) {
                    mEtPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mEtPsw.setSelection(mEtPsw.getText().toString().length());
                } else {
                    mEtPsw.setTransformationMethod(com.ixvator.zx.widget.PasswordTransformations.getInstance());
                    mEtPsw.setSelection(mEtPsw.getText().toString().length());
                }
                mIvPswVisibility.setSelected(!selected);
                break;
            case R.id.tv_login:
                submitForm();
                break;
            case R.id.iv_phone_clear:
                if (mEtPhone != null) {
                    mEtPhone.setText("");
                }
                break;
            case R.id.iv_code_clear:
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

    /**
     * Clears all errors, then checks the password, phone and code in that order. Each failure sets
     * its own label and overwrites focusView, so the last failure gets focus: a bad code wins over
     * a bad phone, which wins over a bad password. The reset request goes out only when all three
     * checks pass.
     */
    private void submitForm() {
        mEtPhone.setError(null);
        mEtPsw.setError(null);
        mEtCode.setError(null);
        mTvPhoneError.setText("");
        mTvPswError.setText("");
        mTvCodeError.setText("");
        // 输入格式验证
        String phone = mEtPhone.getPhoneCode().trim();
        String code = mEtCode.getText().toString().trim();
        String password = mEtPsw.getText().toString().trim();
        boolean cancel = false;
        View focusView = null;
        if (!isPasswordValid()) {
            mTvPswError.setText("请输入正确的密码");
            focusView = mEtPsw;
            cancel = true;
        }
        if (!isPhoneValid()) {
            mTvPhoneError.setText("请输入正确的手机号");
            focusView = mEtPhone;
            cancel = true;
        }
        if (!isCodeValid()) {
            mTvCodeError.setText("请输入正确的验证码");
            focusView = mEtCode;
            cancel = true;
        }
        if (cancel) {
            // focusView is non-null here because every branch that sets cancel also sets
            // focusView.
            focusView.requestFocus();
        } else {
            submitResetPassword(phone, code, password);
        }
    }

    /**
     * Returns early while any input view is null, so listener callbacks that fire without bound
     * views change nothing.
     */
    private void refreshViewState() {

        if (mEtPhone == null || mEtCode == null || mEtPsw == null)
            return;

        // Uses the same three checks as submitForm, so the submit view is enabled exactly when a
        // submit would pass validation.
        if (this.isPhoneValid() && this.isPasswordValid() && isCodeValid()) {
            if (mTvLogin != null)
                mTvLogin.setEnabled(true);
        } else {
            if (mTvLogin != null)
                mTvLogin.setEnabled(false);
        }

        //如果有焦点并且有内容
        if (!TextUtils.isEmpty(mEtPhone.getPhoneCode()) && mEtPhone.hasFocus()) {
            if (mIvPhoneClear != null) {
                mIvPhoneClear.setVisibility(View.VISIBLE);
            }
        } else {
            if (mIvPhoneClear != null) {
                mIvPhoneClear.setVisibility(View.GONE);
            }
        }

        //如果有内容眼睛可见
        if (TextUtils.isEmpty(mEtPsw.getText())) {
            if (mIvPswVisibility != null) {
                mIvPswVisibility.setVisibility(View.GONE);
            }
        } else {
            if (mIvPswVisibility != null) {
                mIvPswVisibility.setVisibility(View.VISIBLE);
            }
        }

        //如果有焦点并且有内容
        if (!TextUtils.isEmpty(mEtPsw.getText()) && mEtPsw.hasFocus()) {
            if (mIvPswClear != null) {
                mIvPswClear.setVisibility(View.VISIBLE);
            }
        } else {
            if (mIvPswClear != null) {
                mIvPswClear.setVisibility(View.GONE);
            }
        }

        //如果有焦点并且有内容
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

    /**
     * 忘记密码提交
     */
    private void submitResetPassword(String phone, String code, String password) {
        // RegisterPresenter.resetPassword takes the password before the code, the reverse of this
        // method's parameter order.
        getPresenter().resetPassword(phone, password, code);
    }

    /**
     * Checks only the phone number before asking the presenter for a code. The countdown is not
     * started here; it starts later in onCodeSent.
     */
    private void requestSmsCode() {
        mTvPhoneError.setText("");
        mTvPswError.setText("");
        mTvCodeError.setText("");
        if (this.isPhoneValid()) {
            getPresenter().sendResetCaptcha(mEtPhone.getPhoneCode().trim());
        } else {
            mEtPhone.requestFocus();
            mTvPhoneError.setText("请输入正确的手机号");
            ToastUtils.show(this, "请输入正确的手机号");
        }
    }

    /**
     * 判断验证码是否符合要求
     */
    private boolean isCodeValid() {

        // Needs exactly six characters after trimming, with no digit check: " 123456" passes,
        // while "12345" and "1234567" fail.
        return mEtCode != null && !TextUtils.isEmpty(this.mEtCode.getText()) && mEtCode.getText().toString().trim().length() == 6;
    }

    /**
     * 判断手机号是否符合要求
     */
    private boolean isPhoneValid() {
        // Needs exactly 11 characters from getPhoneCode after trimming, starting with "1": "1"
        // followed by ten digits passes, while a 10-character number or one starting with "2"
        // fails. The other characters are not checked for being digits.
        return mEtPhone != null && !TextUtils.isEmpty(mEtPhone.getPhoneCode())
                && mEtPhone.getPhoneCode().trim().length() == 11
                && mEtPhone.getPhoneCode().trim().startsWith("1");
    }

    /**
     * 判断密码是否符合要求
     */
    private boolean isPasswordValid() {
        //至少6位
        return mEtPsw != null && !TextUtils.isEmpty(this.mEtPsw.getText()) && mEtPsw.getText().toString().trim().length() >= 6;
    }

    @Override
    public void onPasswordReset(String mobile, String password) {
        // This callback starts a login with the supplied credentials.
        getPresenter().login(mobile, password);
    }

    @Override
    public void onCodeSent() {
        // Starts the 60-second countdown on mBtnGetCode only after the presenter reports that a
        // code was sent.
        if (countDownTimer != null)
            countDownTimer.start();
    }

    @Override
    public void onResetPasswordError(ApiError error) {
        // The server message is shown both as a toast and under the phone field.
        ToastUtils.show(this, error.message);
        mTvPhoneError.setText(error.message);
    }

    @Override
    public void onLoginSitesError(ApiError error) {

        // The message is shown only when it is non-empty; the code-100100 check below runs either
        // way.
        if (!TextUtils.isEmpty(error.message)) {
            ToastUtils.show(this, error.message);
            mTvPswError.setText(error.message);
        }
        // On code 100100, the logged-in flag is turned off, the cache is cleared and the network is
        // reinitialised before the login screens and this one are closed. This branch is
        // duplicated in onLoginError.
        if (error.code == 100100) {
            //清除当前登录用户信息
            if (AppContext.isLoggedIn()) {
                AppContext.setLoggedIn(false);
                CacheManager.getInstance().clear();
                BaseApi.init(new AppNetworkConfig(App.instance));
                EventBus.getDefault().post(new MainInfoMessage(1019));
            }
            // These three screens are closed on code 100100 even when the logged-in check above
            // was false.
            ActivityStack.getInstance().finishActivity(LoginActivity.class);
            ActivityStack.getInstance().finishActivity(AccountLoginActivity.class);
            finish();
        }
    }

    @Override
    public void onSmsResult(ApiError error) {
        // Shows the SMS error the same way as onResetPasswordError, as a toast and under the phone
        // field.
        ToastUtils.show(this, error.message);
        mTvPhoneError.setText(error.message);
    }

    /**
     * 获取站点列表返回
     */
    @Override
    public void onSiteSelected(LoginSiteBean data) {
        // If loginBean, its data or the site is null, nothing is saved, but LoginSuccessMessage is
        // still posted.
        if (loginBean != null) {
            LoginBean.DataBean dataBean = loginBean.getData();
            if (dataBean != null && data != null) {
                dataBean.setTenantId(data.getTenantId());
                dataBean.setSiteId(data.getId());
                dataBean.setSiteName(data.getSiteName());
                // Saves the bean again so that the cached copy now includes the tenant, site id
                // and site name.
                CacheManager.getInstance().saveObject(loginBean);
            }
        }
        EventBus.getDefault().post(new LoginSuccessMessage());
    }

    @Override
    public void onLoginSuccess(LoginBean loginBean) {
        // Kept in the field so that onSiteSelected can later update this same object.
        this.loginBean = loginBean;
        CacheManager.getInstance().saveObject(loginBean);
        // Stores the mobile number from the login result under the "phone_num" key; this assumes
        // getData() is non-null.
        AppDataPrefs.getInstance().putValue("phone_num", loginBean.getData().getMobile());
        // The network layer is re-created only after the new login bean has been cached.
        BaseApi.init(new AppNetworkConfig(App.instance));
        // The site request is the last step of this callback; the chosen site later reaches
        // onSiteSelected.
        getPresenter().loadLoginSites();
    }

    @Override
    public void onLoginError(ApiError error) {
        // Shows the error only when the message is non-empty; the code-100100 handling below it
        // matches onLoginSitesError.
        if (!TextUtils.isEmpty(error.message)) {
            ToastUtils.show(this, error.message);
            mTvPswError.setText(error.message);
        }
        if (error.code == 100100) {
            //清除当前登录用户信息
            if (AppContext.isLoggedIn()) {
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops further ticks from updating mBtnGetCode after the screen is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
