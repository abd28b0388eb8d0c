/*
 * Edits one profile field chosen by the integer "type" extra: the title, prefill, validation and
 * presenter call all depend on it. initData reads the extras, attaches the text watcher and
 * prefills the input. The watcher shows the clear icon and enables the finish button only while
 * text is present. submitInput validates the text and calls OrgRequest; for type 1015 it first
 * checks the organisation, and onOrgInfoLoaded continues the save. The success callbacks compare
 * the returned values with those the screen opened with, cache and broadcast each changed one, and
 * then close.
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
import com.ixvator.baselibrary.util.CacheManager;
import com.ixvator.baselibrary.util.ToastUtils;
import com.ixvator.network.core.BaseApi;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.App;
import com.ixvator.zx.R;
import com.ixvator.zx.api.AppNetworkConfig;
import com.ixvator.zx.bean.LoginBean;
import com.ixvator.zx.bean.MainInfoMessage;
import com.ixvator.zx.bean.ModifyInfoMessage;
import com.ixvator.zx.bean.OrgInfoBean;
import com.ixvator.zx.personal.request.OrgRequest;
import com.ixvator.zx.personal.view.OrgView;
import com.ixvator.zx.util.AppContext;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;

public class ModifyInfoActivity extends BaseMvpActivity<OrgRequest> implements OrgView {

    /**
     * Defaults to 1 when the extra is missing; 1 matches no case, so no title is set and
     * submitting does nothing.
     */
    private int type;
    private String userId;
    private String idCardNo;
    private String jobNum;
    private String username;
    private String orgName;

    /**
     * These three are set only by onOrgInfoLoaded and read by submitAuthInfo when the organisation
     * name changed.
     */
    private String tenantId;
    private String siteId;
    private String siteName;

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_finish)
    RelativeLayout mRlFinish;
    @BindView(R.id.et_info)
    EditText mEtInfo;
    @BindView(R.id.iv_clear_info)
    ImageView mIvClearInfo;

    private void submitInput() {
        // The text is trimmed, so input made only of spaces is rejected as empty here even though
        // the untrimmed watcher check has enabled the button.
        String text = mEtInfo.getText().toString().trim();
        switch (type) {
            case 1012:
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.showToast(AppContext.getContext(), "没有输入身份证号，请重新填写！");
                } else {
                    // An unchanged value is rejected before any request is sent.
                    if (text.equals(idCardNo)) {
                        ToastUtils.showToast(AppContext.getContext(), "身份证号未修改!");
                    } else {
                        // Only an upper bound is checked: 18 characters pass and 19 are rejected.
                        if (text.length() > 18) {
                            ToastUtils.showToast(AppContext.getContext(), "请输入有效的身份证号哦!");
                        } else {
                            // All three profile values are sent, with only the ID-card value
                            // replaced by the new text.
                            getPresenter().saveOrgInfo(text, username, orgName, type, userId);
                        }
                    }
                }
                break;
            case 1011:
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.showToast(AppContext.getContext(), "没有输入姓名，请重新填写！");
                } else {
                    if (text.equals(username)) {
                        ToastUtils.showToast(AppContext.getContext(), "姓名未修改!");
                    } else {
                        // Only the length is checked, 2 to 18 characters inclusive: "a" is
                        // rejected and "ab" is accepted.
                        if (text.length() < 2 || text.length() > 18) {
                            ToastUtils.showToast(AppContext.getContext(), "2-18位中英文,数字以及下划线哦!");
                        } else {
                            getPresenter().saveOrgInfo(idCardNo, text, orgName, type, userId);
                        }
                    }
                }
                break;
            case 1014:
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.showToast(AppContext.getContext(), "没有输入学号，请重新填写！");
                } else {
                    // Unlike the other types, this one has no unchanged-value check, so
                    // resubmitting the same number still sends a request.
                    getPresenter().submitOrgInfo(text, userId);
                }
                break;
            case 1015:
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.showToast(AppContext.getContext(), "没有输入所属组织，请重新填写！");
                } else {
                    // The organisation is checked with the server first, and saving continues in
                    // onOrgInfoLoaded.
                    getPresenter().loadOrgInfo(text);
                }
                break;
        }
    }

    private void initInputField() {
        switch (type) {
            case 1012:
                mTvTitle.setText("修改身份证号");
                // The literal text "null" is treated like a missing value, so it is never shown in
                // the input.
                if (!"null".equals(idCardNo) && !TextUtils.isEmpty(idCardNo)) {
                    mEtInfo.setText(idCardNo);
                } else {
                    mEtInfo.setText(null);
                }
                break;
            case 1014:
                mTvTitle.setText("修改学号");
                if (!"null".equals(jobNum) && !TextUtils.isEmpty(jobNum)) {
                    mEtInfo.setText(jobNum);
                } else {
                    mEtInfo.setText(null);
                }
                break;
            case 1011:
                mTvTitle.setText("修改姓名");
                if (!"null".equals(username) && !TextUtils.isEmpty(username)) {
                    mEtInfo.setText(username);
                } else {
                    mEtInfo.setText(null);
                }
                break;
            case 1015:
                mTvTitle.setText("修改所属组织");
                if (!"null".equals(orgName) && !TextUtils.isEmpty(orgName)) {
                    mEtInfo.setText(orgName);
                } else {
                    mEtInfo.setText(null);
                }
                break;
        }
    }

    private boolean isInputNotEmpty() {
        // Null-checks the view because the watcher can call this method.
        return mEtInfo != null && !TextUtils.isEmpty(mEtInfo.getText());
    }

    private void updateSubmitButton() {
        if (isInputNotEmpty()) {
            if (mRlFinish != null) {
                mRlFinish.setEnabled(true);
            }
        } else {
            if (mRlFinish != null) {
                mRlFinish.setEnabled(false);
            }
        }
    }

    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onOrgInfoLoaded(OrgInfoBean bean, String orgName) {
        if (bean != null) {
            if (bean.isExist()) {
                tenantId = bean.getOrganizationId();
                siteId = bean.getSiteId();
                siteName = bean.getSiteName();
                // The original ID card and name are passed unchanged, so only the organisation
                // differs in this save.
                getPresenter().saveOrgInfo(idCardNo, username, orgName, 1015, userId);
            } else {
                ToastUtils.showToast(ModifyInfoActivity.this, "组织不存在!");
            }
        }
    }

    @Override
    protected void initData() {
        userId = getIntent().getStringExtra("userId");
        username = getIntent().getStringExtra("username");
        idCardNo = getIntent().getStringExtra("id_card_no");
        jobNum = getIntent().getStringExtra("job_num");
        orgName = getIntent().getStringExtra("org_name");
        type = getIntent().getIntExtra("type", 1);

        // The watcher is attached before prefilling, so the setText in initInputField already
        // updates the clear icon and the finish button.
        mEtInfo.addTextChangedListener(textWatcher);

        initInputField();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    protected OrgRequest createPresenter() {
        return new OrgRequest();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_info;
    }

    @Override
    protected void initView() {
        super.initView();

        mRlFinish.setVisibility(View.VISIBLE);
    }

    @Override
    public void onOrgInfoLoadError(ApiError error) {
        ToastUtils.showToast(ModifyInfoActivity.this, error.message);
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // INVISIBLE keeps the icon's layout space, so the input does not shift as it appears.
            if (s.length() > 0) {
                mIvClearInfo.setVisibility(View.VISIBLE);
            } else {
                mIvClearInfo.setVisibility(View.INVISIBLE);
            }

            updateSubmitButton();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @OnClick({R.id.ll_back, R.id.rl_finish, R.id.iv_clear_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.rl_finish:
                submitInput();
                break;
            case R.id.iv_clear_info:
                // Clearing the text fires the watcher, which hides the icon and disables the
                // finish button.
                mEtInfo.setText(null);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        hideKeyboard();

        finish();
    }

    @Override
    public void submitAuthInfo(String idCardNo, String username, String orgName) {
        ToastUtils.showToast(ModifyInfoActivity.this, "修改成功!");
        // Each field is compared with the value the screen opened with. Only a non-empty changed
        // value is cached and announced, each under its own message code.
        if (!TextUtils.isEmpty(idCardNo) && !idCardNo.equals(this.idCardNo)) {
            CacheManager.getInstance().putValue("id_card_no", idCardNo);
            EventBus.getDefault().post(new ModifyInfoMessage(1012));
        }

        if (!TextUtils.isEmpty(username) && !username.equals(this.username)) {
            CacheManager.getInstance().putValue("username", username);
            EventBus.getDefault().post(new ModifyInfoMessage(1011));
        }

        if (!TextUtils.isEmpty(orgName) && !orgName.equals(this.orgName)) {
            CacheManager.getInstance().putValue("org_name", orgName);
            EventBus.getDefault().post(new ModifyInfoMessage(1015));

            // The cached login data takes the tenant and site ids from onOrgInfoLoaded and is
            // saved before the network layer is initialised again.
            LoginBean bean = CacheManager.getInstance().getObject(LoginBean.class);
            if (bean != null && bean.getData() != null) {
                bean.getData().setSiteId(siteId);
                bean.getData().setSiteName(siteName);
                bean.getData().setTenantId(tenantId);
                CacheManager.getInstance().saveObject(bean);
            }

            BaseApi.init(new AppNetworkConfig(App.instance));

            EventBus.getDefault().post(new MainInfoMessage(1008));
        }
        hideKeyboard();

        finish();
    }

    @Override
    public void onSubmitError(ApiError error) {
        ToastUtils.showToast(ModifyInfoActivity.this, error.message);
    }

    @Override
    public void onAuthSuccess(String jobNum) {
        ToastUtils.showToast(ModifyInfoActivity.this, "修改成功!");
        // jobNum must be non-null here because equals is called on it.
        if (!jobNum.equals(this.jobNum)) {
            CacheManager.getInstance().putValue("job_num", jobNum);
            EventBus.getDefault().post(new ModifyInfoMessage(1014));
        }
        hideKeyboard();

        finish();
    }

    @Override
    public void onOrgInfoError(ApiError error) {
        ToastUtils.showToast(ModifyInfoActivity.this, error.message);
    }
}
