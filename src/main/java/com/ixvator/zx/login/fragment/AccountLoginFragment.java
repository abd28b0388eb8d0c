/*
 * Runs an account-and-password login form. initData2 pre-fills the account from the phone_num
 * preference and installs the input filters. It also adds text and focus listeners that re-run
 * updateButtonStates, which enables the login button and shows or hides the clear and visibility
 * icons. A tap on login goes through attemptLogin, which validates both fields before handing the
 * trimmed text to the LoginPresenter. The LoginView callbacks handle the outcome: onLoginSuccess
 * caches the LoginBean, re-initialises BaseApi and asks for the site list, and onSiteSelected then
 * writes the chosen site into that same bean before posting LoginSuccessMessage.
 */
package com.ixvator.zx.login.fragment;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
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
import com.ixvator.zx.login.ForgetPasswordActivity;
import com.ixvator.zx.login.RegisterActivity;
import com.ixvator.zx.login.presenter.LoginPresenter;
import com.ixvator.zx.login.view.LoginView;
import com.ixvator.zx.util.AppContext;
import com.ixvator.zx.util.StorageUtils;
import com.ixvator.zx.widget.PasswordTransformations;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps loginBean between onLoginSuccess and onSiteSelected, so a site selection only updates the
 * cache after a login has succeeded on this instance.
 */
public class AccountLoginFragment extends BaseMvpFragment<LoginPresenter> implements LoginView {
    /**
     * The bound fields below are filled by AccountLoginFragment_ViewBinding and set back to null
     * by its unbind, which is why the listeners and updateButtonStates check them for null before
     * use.
     */
    @BindView(R.id.et_account)
    EditText mEtAccount;
    @BindView(R.id.iv_account_clear)
    ImageView mIvAccountClear;
    @BindView(R.id.divider_account)
    View mDividerAccount;
    @BindView(R.id.tv_account_error)
    TextView mTvAccountError;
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
    @BindView(R.id.tv_forget_psw)
    TextView mTvForgetPsw;
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    @BindView(R.id.tv_register)
    TextView mTvRegister;
    @BindView(R.id.iv_wechat)
    ImageView mIvWechat;
    /**
     * Last bean passed to onLoginSuccess; onSiteSelected edits this same object and saves it
     * again, and it stays null until a login succeeds.
     */
    private LoginBean loginBean;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account_login;
    }

    @Override
    protected void initData2() {
        // Reads the mobile number that onLoginSuccess stores under phone_num, and puts the cursor
        // at its end so typing continues after it.
        String phone = AppDataPrefs.getInstance().getValue("phone_num", "");
        if (!TextUtils.isEmpty(phone)) {
            mEtAccount.setText(phone);
            mEtAccount.setSelection(phone.length());
        }
        // Masking starts on, matching the unselected visibility icon; the iv_psw_visibility case
        // in onViewClicked flips the icon and the transformation together.
        mEtPsw.setTransformationMethod(PasswordTransformations.getInstance());
        mIvPswVisibility.setSelected(false); //默认隐藏密码
        // Rejects the whole insertion if any inserted character is a space or matches
        // StorageUtils.isCjkOrPunctuation: returning "" drops the change and null keeps it as
        // typed. For example, pasting "ab c" inserts nothing, not "abc".
        InputFilter inputFilter = (source, start, end, dest, dstart, dend) -> {
            for (int i = start; i < end; i++) {
                if (StorageUtils.isCjkOrPunctuation(source.charAt(i))
                        || source.charAt(i) == ' ') {
                    return "";
                }
            }
            return null;
        };
        // Both fields share the same filter; the LengthFilter after it caps the account at 18
        // characters and the password, further down, at 16.
        mEtAccount.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(18)});
        mEtAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit clears an account error shown by attemptLogin, so the message lasts
                // only until the user types again.
                if (mTvAccountError != null && !TextUtils.isEmpty(mTvAccountError.getText())) {
                    mTvAccountError.setText("");
                }
                updateButtonStates();
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateButtonStates();
            }
        });
        mEtPsw.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(16)});
        mEtPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mTvPswError != null && !TextUtils.isEmpty(mTvPswError.getText())) {
                    mTvPswError.setText("");
                }
                updateButtonStates();
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateButtonStates();
            }
        });
        // Focus changes mark the divider as selected and refresh the icons, because the clear
        // icons show only while their field has focus.
        mEtAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (mDividerAccount != null) {
                    mDividerAccount.setSelected(hasFocus);
                }
                updateButtonStates();
            }
        });
        mEtPsw.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (mDividerPsw != null) {
                    mDividerPsw.setSelected(hasFocus);
                }
                updateButtonStates();
            }
        });
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    /**
     * Recomputes the button and icon state from the current text and focus. It returns early once
     * unbind has nulled the EditTexts, since the listeners can still fire.
     */
    private void updateButtonStates() {
        if (mEtAccount == null || mEtPsw == null) {
            return;
        }
        // Login is enabled only when both checks pass. For example, account "abc123" (6
        // characters) with password "12345" (5) leaves it disabled.
        if (isAccountValid() && isPasswordValid()) {
            if (mTvLogin != null) {
                mTvLogin.setEnabled(true);
            }
        } else {
            if (mTvLogin != null) {
                mTvLogin.setEnabled(false);
            }
        }
        //清除账号、密码
        if (TextUtils.isEmpty(mEtAccount.getText()) || !mEtAccount.hasFocus()) {
            if (mIvAccountClear != null) {
                mIvAccountClear.setVisibility(View.GONE);
            }
        } else {
            if (mIvAccountClear != null) {
                mIvAccountClear.setVisibility(View.VISIBLE);
            }
        }
        // Unlike the clear icons, the visibility toggle depends only on whether the password has
        // text, so it stays visible after focus leaves the field.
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
    }

    /**
     * Needs at least 6 characters after trimming; the upper limit comes only from the
     * LengthFilter. "abcde" fails and "abcdef" passes, and isPasswordValid applies the same rule
     * to the password.
     */
    private boolean isAccountValid() {
        return mEtAccount != null
                && !TextUtils.isEmpty(mEtAccount.getText())
                && mEtAccount.getText().toString().trim().length() >= 6;
    }

    private boolean isPasswordValid() {
        return mEtPsw != null
                && !TextUtils.isEmpty(mEtPsw.getText())
                && mEtPsw.getText().toString().trim().length() >= 6;
    }

    /**
     * A single handler for all seven clickable views, chosen by view id. The iv_wechat case only
     * posts a LoginByWXMessage on the default EventBus and does nothing else here.
     */
    @OnClick({R.id.iv_account_clear, R.id.iv_psw_visibility, R.id.iv_psw_clear,
            R.id.tv_forget_psw, R.id.tv_register, R.id.iv_wechat, R.id.tv_login})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_register:
                startActivity(new Intent(getContext(), RegisterActivity.class));
                break;
            case R.id.iv_account_clear:
                if (mEtAccount != null) {
                    mEtAccount.setText("");
                }
                break;
            case R.id.iv_psw_clear:
                if (mEtPsw != null) {
                    mEtPsw.setText("");
                }
                break;
            case R.id.iv_psw_visibility:
                // The icon's selected state records whether the password is shown. Unselected
                // switches to HideReturnsTransformationMethod (plain text), selected switches back
                // to masking, and either way the cursor is put back at the end of the text.
                boolean selected = mIvPswVisibility.isSelected();
                if (!selected) {
                    mEtPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mEtPsw.setSelection(mEtPsw.getText().toString().length());
                } else {
                    mEtPsw.setTransformationMethod(PasswordTransformations.getInstance());
                    mEtPsw.setSelection(mEtPsw.getText().toString().length());
                }
                mIvPswVisibility.setSelected(!selected);
                break;
            case R.id.tv_login:
                attemptLogin();
                break;
            case R.id.iv_wechat:
                EventBus.getDefault().post(new LoginByWXMessage());
                break;
            case R.id.tv_forget_psw:
                startActivity(new Intent(getContext(), ForgetPasswordActivity.class));
                break;
        }
    }

    /**
     * Clears old messages, then checks the password before the account, so when both fail
     * focusView ends up as the account field. For example, an empty account with a 3-character
     * password shows both messages and focuses the account.
     */
    private void attemptLogin() {
        mEtAccount.setError(null);
        mEtPsw.setError(null);
        mTvAccountError.setText("");
        mTvPswError.setText("");
        String account = mEtAccount.getText().toString().trim();
        String password = mEtPsw.getText().toString().trim();
        boolean cancel = false;
        View focusView = null;
        if (!isPasswordValid()) {
            mTvPswError.setText("\u5bc6\u7801\u683c\u5f0f\uff1a6-16\u4f4d\u6570\u5b57+\u5b57\u6bcd+\u7279\u6b8a\u7b26\u5408");
            focusView = mEtPsw;
            cancel = true;
        }
        if (!isAccountValid()) {
            mTvAccountError.setText("\u7528\u6237\u540d\u89c4\u5219\uff1a6-18\u4f4d\u6570\u5b57+\u5b57\u6bcd+\u7279\u6b8a\u7b26\u5408");
            focusView = mEtAccount;
            cancel = true;
        }
        // doLogin runs only when neither check failed, and receives the trimmed values computed
        // above.
        if (cancel) {
            focusView.requestFocus();
        } else {
            doLogin(account, password);
        }
    }

    /**
     * Hands the credentials to the presenter. This fragment handles the result through its
     * LoginView callbacks.
     */
    private void doLogin(String account, String password) {
        //登录
        getPresenter().login(account, password);
    }

    /**
     * Shows the message as a toast and under the password field. Code 100100 also ends any
     * logged-in session: the flag is turned off, the cache cleared, BaseApi re-initialised and
     * MainInfoMessage(1019) posted, and then the host activity is finished.
     */
    @Override
    public void onLoginSitesError(ApiError result) {
        if (!TextUtils.isEmpty(result.message)) {
            ToastUtils.show(activity, result.message);
            mTvPswError.setText(result.message);
        }
        // The activity is finished for 100100 even when nothing was logged in; only the cleanup
        // inside depends on AppContext.isLoggedIn.
        if (result.code == 100100) {
            if (AppContext.isLoggedIn()) { //当前已登录，需要清除缓存
                AppContext.setLoggedIn(false);
                CacheManager.getInstance().clear();
                //重新初始化网络配置
                BaseApi.init(new AppNetworkConfig(App.instance));
                EventBus.getDefault().post(new MainInfoMessage(1019));
            }
            activity.finish();
        }
    }

    /**
     * Copies tenant id, site id and site name from the chosen site into the cached LoginBean and
     * saves it again. LoginSuccessMessage is posted even when loginBean, its data or siteBean is
     * null, in which case the cache is left unchanged.
     */
    @Override
    public void onSiteSelected(LoginSiteBean siteBean) {
        //更新用户缓存信息中的siteId、tenantId
        if (loginBean != null) {
            LoginBean.DataBean data = loginBean.getData();
            if (data != null && siteBean != null) {
                data.setTenantId(siteBean.getTenantId());
                data.setSiteId(siteBean.getId());
                data.setSiteName(siteBean.getSiteName());
                CacheManager.getInstance().saveObject(loginBean);
            }
        }
        EventBus.getDefault().post(new LoginSuccessMessage());
    }

    /**
     * Caches the bean and keeps a reference for onSiteSelected. The mobile number from the
     * response goes under phone_num for initData2 to pre-fill next time. BaseApi is re-initialised
     * before loadLoginSites, so the site request is made after that setup.
     */
    @Override
    public void onLoginSuccess(LoginBean userInfoBean) {
        this.loginBean = userInfoBean;
        CacheManager.getInstance().saveObject(userInfoBean);
        //缓存登录手机号
        AppDataPrefs.getInstance().putValue("phone_num",
                userInfoBean.getData().getMobile());
        //登录成功后初始化网络配置
        BaseApi.init(new AppNetworkConfig(App.instance));
        //加载站点列表
        getPresenter().loadLoginSites();
    }

    /**
     * Same handling as onLoginSitesError, including the 100100 path that clears the session and
     * finishes the activity.
     */
    @Override
    public void onLoginError(ApiError result) {
        if (!TextUtils.isEmpty(result.message)) {
            ToastUtils.show(activity, result.message);
            mTvPswError.setText(result.message);
        }
        if (result.code == 100100) {
            if (AppContext.isLoggedIn()) { //当前已登录，需要清除缓存
                AppContext.setLoggedIn(false);
                CacheManager.getInstance().clear();
                //重新初始化网络配置
                BaseApi.init(new AppNetworkConfig(App.instance));
                EventBus.getDefault().post(new MainInfoMessage(1019));
            }
            activity.finish();
        }
    }
}
