/*
 * Collects a real name and an organization code, requires both to be non-blank after trimming, and
 * hands them to OrgPresenter.bindOrg. Text and focus listeners all funnel into refreshViewState,
 * which keeps the commit button and the two clear icons in step with the fields. The class also
 * implements OrgSelectView: onOrgInfoLoaded stores the organization, onInfoCompleted writes the
 * name and any stored site fields into the cached LoginBean and finishes, and onInfoCompleteError
 * shows the server message. Every destruction, including the skip action, posts
 * LoginSuccessMessage from onDestroy.
 */
package com.ixvator.zx.login;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvator.baselibrary.dialog.ADialogs;
import com.ixvator.baselibrary.dialog.ADialogsConvertListener;
import com.ixvator.baselibrary.dialog.DialogViewHolder;
import com.ixvator.baselibrary.dialog.Dialogs;
import com.ixvator.baselibrary.mvp.BaseMvpActivity;
import com.ixvator.baselibrary.ui.TitleBar;
import com.ixvator.baselibrary.util.CacheManager;
import com.ixvator.baselibrary.util.ToastUtils;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.R;
import com.ixvator.zx.bean.LoginBean;
import com.ixvator.zx.bean.LoginSuccessMessage;
import com.ixvator.zx.bean.OrgInfoBean;
import com.ixvator.zx.login.presenter.OrgPresenter;
import com.ixvator.zx.login.view.OrgSelectView;
import com.ixvator.zx.util.ViewUtils;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;

public class InfoCompleteActivity extends BaseMvpActivity<OrgPresenter> implements OrgSelectView {

    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.iv_name_clear)
    ImageView mIvNameClear;
    @BindView(R.id.divider_name)
    View mDividerName;
    @BindView(R.id.tv_name_error)
    TextView mTvNameError;
    @BindView(R.id.et_org)
    EditText mEtOrg;
    @BindView(R.id.iv_org_clear)
    ImageView mIvOrgClear;
    @BindView(R.id.divider_org)
    View mDividerOrg;
    @BindView(R.id.tv_org_error)
    TextView mTvOrgError;
    @BindView(R.id.iv_notice)
    ImageView mIvNotice;
    @BindView(R.id.tv_commit)
    TextView mTvCommit;

    /**
     * Set only by onOrgInfoLoaded. While it is null, onInfoCompleted stores just the real name and
     * leaves the site fields in the cached login unchanged.
     */
    private OrgInfoBean orgInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_info_complete;
    }

    /**
     * Clicks arrive through the debounced listeners set by InfoCompleteActivity_ViewBinding.
     * Emptying a field with setText("") fires its text watcher, so refreshViewState then hides
     * that clear icon and disables commit.
     */
    @OnClick({R.id.iv_org_clear, R.id.iv_name_clear, R.id.iv_notice, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_org_clear:
                if (mEtOrg != null) {
                    mEtOrg.setText("");
                }
                break;
            case R.id.iv_name_clear:
                if (mEtName != null) {
                    mEtName.setText("");
                }
                break;
            case R.id.iv_notice:
                showNoticeDialog();
                break;
            case R.id.tv_commit:
                validateAndSubmit();
                break;
            default:
                break;
        }
    }

    /**
     * Old error texts are wiped first so only the current problems show. The name check runs
     * before the org check, so when both fail the org field wins focusView. Example: name "  " and
     * org "" set both error texts and focus the org field.
     */
    private void validateAndSubmit() {
        mEtName.setError(null);
        mEtOrg.setError(null);

        mTvNameError.setText("");
        mTvOrgError.setText("");

        // isNameFilled and isOrgFilled also look at the trimmed text, so input made only of spaces
        // counts as empty.
        String name = mEtName.getText().toString().trim();
        String orgCode = mEtOrg.getText().toString().trim();

        boolean cancel = false;
        View focusView = null;
        if (!isNameFilled()) {
            mTvNameError.setText("请输入姓名");
            focusView = mEtName;
            cancel = true;
        }
        if (!isOrgFilled()) {
            mTvOrgError.setText(getResources().getString(R.string.org_code_filled_error));
            focusView = mEtOrg;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't submit and focus the last
            // form field with an error.
            focusView.requestFocus();
        } else {
            // Both values are already trimmed, so " Li " is submitted as "Li". Nothing local
            // changes until one of the OrgSelectView callbacks is invoked.
            submitInfo(name, orgCode);
        }
    }


    /**
     * The post comes before super.onDestroy and happens on every destroy: after onInfoCompleted,
     * after skip, or after back. Any listener sees the same message in each of these cases.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().post(new LoginSuccessMessage());
        super.onDestroy();
    }

    @Override
    protected void initView() {
        super.initView();

        TitleBar.Builder builder = new TitleBar.Builder(this);
        builder.setBackgroundColor(Color.WHITE);
        builder.setRightText("跳过");
        builder.setRightMargin(ViewUtils.dpToPx(20.0F));
        builder.setRightTextColor(getResources().getColor(R.color.text_orange));
        // Skipping only finishes the screen, so the cached LoginBean is left untouched; onDestroy
        // still posts LoginSuccessMessage.
        builder.setRightClickListener(view -> finish());
        builder.build();

        ImmersionBar.with(this)
                .titleBar(findViewById(R.id.title_bar_common))
                .statusBarColor(android.R.color.white)
                .statusBarDarkFont(true)
                .init();

        // Typing clears a visible name error straight away. refreshViewState runs in both
        // onTextChanged and afterTextChanged, so it runs twice per edit with the same result.
        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (mTvNameError != null && !TextUtils.isEmpty(mTvNameError.getText())) {
                    mTvNameError.setText("");
                }
                refreshViewState();
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                refreshViewState();
            }
        });
        mEtOrg.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (mTvOrgError != null && !TextUtils.isEmpty(mTvOrgError.getText())) {
                    mTvOrgError.setText("");
                }
                refreshViewState();
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                refreshViewState();
            }
        });

        // The divider is selected only while its field has focus. The clear icons are re-evaluated
        // on focus changes because their visibility depends on focus as well as on text.
        mEtName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (mDividerName != null) {
                    mDividerName.setSelected(b);
                }
                refreshViewState();
            }
        });
        mEtOrg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (mDividerOrg != null) {
                    mDividerOrg.setSelected(b);
                }
                refreshViewState();
            }
        });
    }


    /**
     * Commit uses the trimmed checks, but the clear icons test the raw text. Example: with name
     * "Li" and a focused org of "   ", commit is disabled while the org clear icon is visible. The
     * null checks cover calls made after unbind has nulled the view fields.
     */
    private void refreshViewState() {
        if (mEtName != null && mEtOrg != null) {
            if (isNameFilled() && isOrgFilled()) {
                if (mTvCommit != null) {
                    mTvCommit.setEnabled(true);
                }
            } else {
                if (mTvCommit != null) {
                    mTvCommit.setEnabled(false);
                }
            }

            if (!TextUtils.isEmpty(mEtName.getText()) && mEtName.hasFocus()) {
                if (mIvNameClear != null) {
                    mIvNameClear.setVisibility(View.VISIBLE);
                }
            } else {
                if (mIvNameClear != null) {
                    mIvNameClear.setVisibility(View.GONE);
                }
            }

            if (!TextUtils.isEmpty(mEtOrg.getText()) && mEtOrg.hasFocus()) {
                if (mIvOrgClear != null) {
                    mIvOrgClear.setVisibility(View.VISIBLE);
                }
            } else {
                if (mIvOrgClear != null) {
                    mIvOrgClear.setVisibility(View.GONE);
                }
            }
        }
    }


    private void submitInfo(String realName, String orgCode) {
        getPresenter().bindOrg(realName, orgCode);
    }


    private boolean isNameFilled() {
        return mEtName != null && !TextUtils.isEmpty(mEtName.getText().toString().trim());
    }


    private boolean isOrgFilled() {
        return mEtOrg != null && !TextUtils.isEmpty(mEtOrg.getText().toString().trim());
    }


    /**
     * Shows dialog_need_org_code at width 270. Only the close icon is wired: it calls dismiss and
     * then onDestroy on the dialog.
     */
    private void showNoticeDialog() {
        Dialogs dialogUtils = Dialogs.newInstance();
        dialogUtils.setLayoutRes(R.layout.dialog_need_org_code);
        dialogUtils.setConvertListener(new ADialogsConvertListener() {
            @Override
            protected void convert(DialogViewHolder holder, final ADialogs dialog) {
                holder.getView(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        dialog.onDestroy();
                    }
                });
            }
        });
        dialogUtils.setWidth(270);
        dialogUtils.showDialog(getSupportFragmentManager());
    }

    @Override
    public void onOrgInfoLoaded(OrgInfoBean orgInfo) {
        this.orgInfo = orgInfo;
    }

    /**
     * The cache is read fresh, so fields set elsewhere are kept. If no LoginBean is cached,
     * nothing is saved. If the bean has no data, it is saved back unchanged. finish runs in every
     * case, which triggers the post in onDestroy.
     */
    @Override
    public void onInfoCompleted(String realName) {
        LoginBean bean = CacheManager.getInstance().getObject(LoginBean.class);
        if (bean != null) {
            LoginBean.DataBean data = bean.getData();
            if (data != null) {
                data.setRealName(realName);
                if (orgInfo != null) {
                    data.setTenantId(orgInfo.getOrganizationId());
                    data.setSiteId(orgInfo.getSiteId());
                    data.setSiteName(orgInfo.getSiteName());
                }
            }
            CacheManager.getInstance().saveObject(bean);
        }
        finish();
    }

    @Override
    protected OrgPresenter createPresenter() {
        return new OrgPresenter();
    }

    /**
     * The message appears both under the org field and as a toast. The inline copy stays until the
     * next edit of the org field clears it.
     */
    @Override
    public void onInfoCompleteError(ApiError error) {
        mTvOrgError.setText(error.message);
        ToastUtils.showToast(InfoCompleteActivity.this, error.message);
    }
}
