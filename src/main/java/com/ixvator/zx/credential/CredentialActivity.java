/*
 * Shows one credential record on a screen backed by CredentialPresenter. initView hides the title
 * and asks the presenter to load; the presenter answers through showCredential or showError. For a
 * null bean, showCredential shows only the no-data panel. Otherwise it fills the info panel:
 * missing text becomes an empty string or a space, dates are cut into year, month and day by
 * character position, and the inserted values are passed to ViewUtils.underlineKeywords. Views and
 * the back-button click are bound by Butter Knife.
 */
package com.ixvator.zx.credential;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvator.baselibrary.mvp.BaseMvpActivity;
import com.ixvator.baselibrary.util.ToastUtils;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.R;
import com.ixvator.zx.bean.CredentialBean;
import com.ixvator.zx.credential.presenter.CredentialPresenter;
import com.ixvator.zx.credential.view.CredentialView;
import com.ixvator.zx.util.ViewUtils;
import com.gyf.immersionbar.ImmersionBar;

public class CredentialActivity extends BaseMvpActivity<CredentialPresenter> implements CredentialView {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_credential_type)
    TextView mTvCredentialType;
    @BindView(R.id.tv_credential_info)
    TextView mTvCredentialInfo;
    @BindView(R.id.tv_skill_time)
    TextView mTvSkillTime;
    @BindView(R.id.tv_quality_time)
    TextView mTvQualityTime;
    @BindView(R.id.tv_training_time)
    TextView mTvTrainingTime;
    @BindView(R.id.tv_credential_num)
    TextView mTvCredentialNum;
    @BindView(R.id.tv_school_name)
    TextView mTvSchoolName;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.ll_credential_num)
    LinearLayout mLlCredentialNum;
    @BindView(R.id.rl_credential_no_data)
    RelativeLayout mRlCredentialNoData;
    @BindView(R.id.rl_credential_info)
    RelativeLayout mRlCredentialInfo;
    /**
     * These nine values feed the credential_info format string and are also passed as its
     * keywords. Every non-null showCredential call sets all of them, and missing data becomes an
     * empty string.
     */
    private String realName;
    private String sexText;
    private String idCard;
    private String mobile;
    private String finishYear;
    private String finishMonth;
    private String finishDay;
    private String majorName;
    private String evaluation;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_credential;
    }

    @Override
    protected void initImmersionBar() {
        // The white status bar gets dark text, and fitsSystemWindows keeps the content clear of
        // the status bar.
        ImmersionBar.with(this).statusBarDarkFont(true).//状态栏字体是深色，不写默认为亮色
                statusBarColor(R.color.white).
                fitsSystemWindows(true).
                init();

    }

    @Override
    protected CredentialPresenter createPresenter() {
        return new CredentialPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        mTvTitle.setVisibility(View.GONE);
        // This is the only load request on this screen; nothing here retries it, so after a
        // failure only the toast appears.
        getPresenter().loadCredential();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish() runs after the base back handling, so the activity closes whatever that
        // handling does.
        finish();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // Only iv_back is wired through @OnClick, so the switch has this one case, and the arrow
        // reuses onBackPressed.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void showError(ApiError error) {
        // Only the message is shown; panel visibility is left as it was.
        ToastUtils.showToast(this, error.message);
    }

    @Override
    public void showCredential(CredentialBean credentialBean) {
        // A non-null bean hides the no-data panel and fills every field; a null bean takes the
        // else branch.
        if (credentialBean!=null) {
            mRlCredentialNoData.setVisibility(View.GONE);
            mRlCredentialInfo.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(credentialBean.getMajorClassName())) {
                mTvCredentialType.setText("");
            } else {
                mTvCredentialType.setText(String.format(getResources().getString(R.string.credential_type), credentialBean.getMajorClassName()));
            }
            if (TextUtils.isEmpty(credentialBean.getRealName())) {
                realName = "";
            } else {
                realName = credentialBean.getRealName();
            }
            // 0 maps to 男, and every other value, including unexpected ones, maps to 女; the text
            // is used only inside credential_info.
            if (credentialBean.getSex() == 0){
                sexText = "男";
            }else {
                sexText = "女";
            }
            if (TextUtils.isEmpty(credentialBean.getIdCard())) {
                idCard = "";
            } else {
                idCard = credentialBean.getIdCard();
            }
            if (TextUtils.isEmpty(credentialBean.getMobile())) {
                mobile = "";
            } else {
                mobile = credentialBean.getMobile();
            }
            // finishTime is cut at fixed positions 0-4, 5-7 and 8-10, so a yyyy-MM-dd style value
            // yields year, month and day. Any non-empty value must have at least 10 characters, or
            // substring throws StringIndexOutOfBoundsException.
            if (!TextUtils.isEmpty(credentialBean.getFinishTime())) {
                finishYear = credentialBean.getFinishTime().substring(0, 4);
                finishMonth = credentialBean.getFinishTime().substring(5, 7);
                finishDay = credentialBean.getFinishTime().substring(8, 10);
            } else {
                finishYear = "";
                finishMonth = "";
                finishDay = "";
            }
            if (TextUtils.isEmpty(credentialBean.getMajorClassName())) {
                majorName = "";
            } else {
                majorName = credentialBean.getMajorClassName();
            }
            if (TextUtils.isEmpty(credentialBean.getEvaluation())) {
                evaluation = "";
            } else {
                evaluation = credentialBean.getEvaluation();
            }
            // credential_info takes these nine arguments in this order. The same nine values, in
            // the same order, are given to underlineKeywords as its keywords.
            String infoText = String.format(getResources().getString(R.string.credential_info), realName, sexText,
                    idCard, mobile, finishYear, finishMonth, finishDay, majorName, evaluation);
            mTvCredentialInfo.setText(ViewUtils.underlineKeywords(infoText, new String[]{realName, sexText,idCard,
            mobile, finishYear, finishMonth, finishDay, majorName, evaluation}));
            // A zero value is written as the literal "0"; any other value goes through
            // String.valueOf, and that same string is the keyword. For example, 12 formats
            // skill_time with "12" and passes "12" to underlineKeywords.
            if(credentialBean.getSkillTheoryReality()==0){
                String skillText = String.format(getResources().getString(R.string.skill_time), "0");
                mTvSkillTime.setText(ViewUtils.underlineKeywords(skillText, new String[]{"0"}));
            }else {
                String skillText = String.format(getResources().getString(R.string.skill_time), String.valueOf(credentialBean.getSkillTheoryReality()));
                mTvSkillTime.setText(ViewUtils.underlineKeywords(skillText, new String[]{credentialBean.getSkillTheoryReality()+""}));
            }
            // Same zero and non-zero handling as the skill value.
            if(credentialBean.getOccupationalQualitiesReality()==0){
                String qualityText = String.format(getResources().getString(R.string.quality_time), "0");
                mTvQualityTime.setText(ViewUtils.underlineKeywords(qualityText, new String[]{"0"}));
            }else {
                String qualityText = String.format(getResources().getString(R.string.quality_time), String.valueOf(credentialBean.getOccupationalQualitiesReality()));
                mTvQualityTime.setText(ViewUtils.underlineKeywords(qualityText, new String[]{credentialBean.getOccupationalQualitiesReality()+""}));
            }
            // Same zero and non-zero handling again, for the training value.
            if(credentialBean.getTrainReality()==0){
                String trainingText = String.format(getResources().getString(R.string.training_time), "0");
                mTvTrainingTime.setText(ViewUtils.underlineKeywords(trainingText, new String[]{"0"}));
            }else {
                String trainingText = String.format(getResources().getString(R.string.training_time), String.valueOf(credentialBean.getTrainReality()));
                mTvTrainingTime.setText(ViewUtils.underlineKeywords(trainingText, new String[]{credentialBean.getTrainReality()+""}));
            }
            //证书编号
            mLlCredentialNum.setVisibility(View.VISIBLE);
            // The number row is made visible for every loaded credential, even when the number is
            // empty; a present number is shown with a "NO." prefix.
            if(TextUtils.isEmpty(credentialBean.getCertificateNo())){
                mTvCredentialNum.setText("");
            }else {
                mTvCredentialNum.setText("NO." + credentialBean.getCertificateNo());
            }
            //颁发机构
            if (TextUtils.isEmpty(credentialBean.getOrgName())){
                // A missing organisation name shows a single space rather than an empty string.
                mTvSchoolName.setText(" ");
            }else {
                mTvSchoolName.setText(credentialBean.getOrgName());
            }
            //颁发时间
            if (TextUtils.isEmpty(credentialBean.getCreateTime())) {
                // A missing createTime also shows a single space. A present one is cut at the same
                // positions as finishTime, so it too needs at least 10 characters, and issue_time
                // receives year, month and day as three separate strings.
                mTvTime.setText(" ");
            } else {
                String time = credentialBean.getCreateTime();
                String year = time.substring(0, 4);
                String month = time.substring(5, 7);
                String day = time.substring(8, 10);
                mTvTime.setText(String.format(getResources().getString(R.string.issue_time), year,
                        month, day));
            }
        }else{
            // Only the panels are switched here; the text fields and the number row keep whatever
            // an earlier showCredential call put in them.
            mRlCredentialNoData.setVisibility(View.VISIBLE);
            mRlCredentialInfo.setVisibility(View.GONE);
        }

    }
}
