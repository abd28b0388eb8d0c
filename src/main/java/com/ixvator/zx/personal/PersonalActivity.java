/*
 * Shows the signed-in user's profile and lets them change parts of it. initView registers with
 * EventBus and asks the UserInfoRequest presenter for the profile; onUserInfoLoaded copies the
 * result into fields and fills the views. Taps in onViewClicked open edit screens with those
 * fields as extras, or open the gender dialog, whose choice goes to the presenter and comes back
 * through onSexUpdated or onSexUpdateError. Edits made on other screens return as
 * ModifyInfoMessage events to handleInfo, which reads the new value from CacheManager or reloads
 * everything. The EventBus registration in initView is paired with the unregister in onDestroy.
 */
package com.ixvator.zx.personal;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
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
import com.ixvator.zx.bean.UserInfoBean;
import com.ixvator.zx.image.ImageLoaderManager;
import com.ixvator.zx.image.ImageRequest;
import com.ixvator.zx.personal.dialog.ListDialog;
import com.ixvator.zx.personal.request.UserInfoRequest;
import com.ixvator.zx.personal.view.UserInfoView;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 基本信息.
 */
public class PersonalActivity extends BaseMvpActivity<UserInfoRequest>
        implements UserInfoView {

    @BindView(R.id.iv_head_pic)
    ImageView mIvHeadPic;
    @BindView(R.id.tv_account)
    TextView mTvAccount;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_username)
    TextView mTvUsername;
    @BindView(R.id.tv_id_card_no)
    TextView mTvIdCardNo;
    @BindView(R.id.tv_gender)
    TextView mTvGender;
    @BindView(R.id.tv_job_num)
    TextView mTvJobNum;
    @BindView(R.id.tv_role)
    TextView mTvRole;
    @BindView(R.id.tv_org_name)
    TextView mTvOrgName;
    @BindView(R.id.tv_phone_num)
    TextView mTvPhoneNum;

    /**
     * Copies of the last loaded profile; they feed the extras of every edit screen and the gender
     * checks, and stay null until onUserInfoLoaded runs.
     */
    private String photoUrl;
    private String loginName;
    private String realName;
    private String idCardNo;
    private String gender;
    /**
     * Zero lets the real name and ID number rows open their edit screen; any other value makes
     * those taps do nothing, with no message.
     */
    private int faceVerification;
    private String phoneNum;
    private String jobNum;
    private String userId;
    private String orgName;

    /**
     * Two labels whose indexes 0 and 1 stand for the sex codes "10" and "20" in showGenderDialog.
     */
    private List<String> genderOptions;
    /**
     * Built on first use and then reused, so its listener always reads the current gender field
     * when an item is picked.
     */
    private ListDialog genderDialog;
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal;
    }

    @Override
    protected void initWidget() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    protected UserInfoRequest createPresenter() {
        return new UserInfoRequest();
    }

    @Override
    protected void initView() {
        super.initView();
        // Must stay paired with the unregister in onDestroy; EventBus throws if the same
        // subscriber is registered twice.
        EventBus.getDefault().register(this);

        loadUserInfo();

        // The null check keeps the two labels from being added again if initView runs more than
        // once.
        if(genderOptions == null) {
            genderOptions = new ArrayList<>();
            genderOptions.add("男");
            genderOptions.add("女");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Passes the current profile values plus a type code; onViewClicked sends 1011, 1012, 1014 or
     * 1015, the same codes handleInfo matches when the change comes back.
     */
    private void openModifyInfoPage(int type) {
        Intent intent = new Intent(this, ModifyInfoActivity.class);

        intent.putExtra("userId", userId);
        intent.putExtra("username", realName);
        intent.putExtra("id_card_no", idCardNo);
        intent.putExtra("job_num", jobNum);
        intent.putExtra("org_name", orgName);
        intent.putExtra("type", type);

        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.backLayout, R.id.iv_camera, R.id.editNicknameLayout, R.id.editIdCardLayout,
            R.id.genderLayout, R.id.editUsernameLayout, R.id.editOrgNameLayout,
            R.id.editPhoneLayout, R.id.changePasswordLayout, R.id.editJobNumLayout})
    public void onViewClicked(View view) {
        // Every id in the @OnClick list arrives here; an id with no case falls through and does
        // nothing.
        switch (view.getId()) {
            case R.id.backLayout:
                onBackPressed();
                break;
            case R.id.iv_camera:
                Intent intent = new Intent(this, EditPhotoActivity.class);
                intent.putExtra("photo", photoUrl);
                intent.putExtra("gender", gender);
                intent.putExtra("userId", userId);
                startActivity(intent);
                break;
            case R.id.editIdCardLayout:
                if(faceVerification == 0) {
                    openModifyInfoPage(1012);
                }
                break;
            case R.id.genderLayout:
                showGenderDialog();
                break;
            case R.id.editUsernameLayout:
                if(faceVerification == 0) {
                    openModifyInfoPage(1011);
                }
                break;
            case R.id.editPhoneLayout:
                Intent phoneIntent = new Intent(this, ModifyPhoneNumActivity.class);
                phoneIntent.putExtra("phone_num", phoneNum);
                startActivity(phoneIntent);
                break;
            case R.id.editJobNumLayout:
                if(TextUtils.isEmpty(jobNum)) {//已经设置过工号,是不允许再次修改的
                    openModifyInfoPage(1014);
                }
                break;
            case R.id.editOrgNameLayout:
                if(TextUtils.isEmpty(orgName)) {//已经设置过学校,是不允许再次修改的
                    openModifyInfoPage(1015);
                }
                break;
            case R.id.changePasswordLayout:
                startActivity(new Intent(this, ModifyPwdActivity.class));
                break;
        }
    }

    @Override
    public void onUserInfoLoaded(UserInfoBean userInfoBean) {
        // A null bean leaves every field and view as it was.
        if(userInfoBean != null) {
            userId = userInfoBean.getId();
            photoUrl = userInfoBean.getPhoto();
            loginName = userInfoBean.getLoginName();
            realName = userInfoBean.getRealName();
            idCardNo = userInfoBean.getIdcard();
            phoneNum = userInfoBean.getMobile();
            gender = userInfoBean.getSex();
            jobNum = userInfoBean.getNo();
            orgName = userInfoBean.getTenantName();
            faceVerification = userInfoBean.getFaceVerification();

            // Without a photo path the default head follows gender: "10" picks the boy drawable,
            // and anything else, including null, picks the girl one.
            if (TextUtils.isEmpty(photoUrl)) {
                if("10".equals(gender)) {
                    mIvHeadPic.setImageResource(R.drawable.ic_default_head_boy);
                } else {
                    mIvHeadPic.setImageResource(R.drawable.ic_default_head_girl);
                }
            } else {
                // The stored path is appended to a fixed host prefix; the boy drawable is used
                // both while loading and on failure, whatever the gender.
                ImageRequest imageRequest =
                        ImageLoaderManager.getInstance().load("http://image.example" + photoUrl);
                imageRequest.error(R.drawable.ic_default_head_boy);
                imageRequest.placeholder(R.drawable.ic_default_head_boy);
                imageRequest.into(mIvHeadPic);
            }
            // The literal text "null" is treated like an empty value, and both show a single space
            // so the row keeps its text.
            if("null".equals(loginName) || TextUtils.isEmpty(loginName)) {
                mTvAccount.setText(" ");
            } else {
                mTvAccount.setText(loginName);
            }
            if("null".equals(realName) || TextUtils.isEmpty(realName)) {
                mTvUsername.setText(" ");
            } else {
                mTvUsername.setText(realName);
            }
            if("null".equals(idCardNo) || TextUtils.isEmpty(idCardNo)) {
                mTvIdCardNo.setText(" ");
            } else {
                // Keeps the first 2 and last 4 characters: for an 18-character number,
                // substring(0, 2) plus 12 asterisks plus substring(14, 18) is again 18 characters.
                // Any other length leaves the view's earlier text in place.
                if(idCardNo.length() == 18) {
                    String temp = idCardNo.substring(0, 2) +
                            "************" +
                            idCardNo.substring(14, 18);
                    mTvIdCardNo.setText(temp);
                }
            }
            if("10".equals(gender)) {
                mTvGender.setText("男");
            } else {
                mTvGender.setText("女");
            }
            if("null".equals(jobNum) || TextUtils.isEmpty(jobNum)) {
                mTvJobNum.setText(" ");
            } else {
                mTvJobNum.setText(jobNum);
            }
            // The role text is fixed and not taken from the bean.
            mTvRole.setText("学生");
            if("null".equals(orgName) || TextUtils.isEmpty(orgName)) {
                mTvOrgName.setText(" ");
            } else {
                mTvOrgName.setText(orgName);
            }
            if("null".equals(phoneNum) || TextUtils.isEmpty(phoneNum)) {
                mTvPhoneNum.setText(" ");
            } else {
                mTvPhoneNum.setText(phoneNum);
            }
        }
    }

    @Override
    public void onUserInfoError(ApiError error) {
        ToastUtils.show(this, error.message);
    }

    /**
     * 接收消息
     *
     * @param modifyInfoMessage 信息修改消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleInfo(ModifyInfoMessage modifyInfoMessage) {
        // 1009 triggers a full reload; 1011 to 1015 each read one key from CacheManager with "" as
        // default, so a missing entry blanks the view. Other codes are ignored, including the 1016
        // this class posts about itself.
        switch (modifyInfoMessage.getModifyInfoType()) {
            case 1009:
                loadUserInfo();
                break;
            case 1011:
                realName = CacheManager.getInstance().getCachedValue("username", "");
                mTvUsername.setText(realName);
                break;
            case 1012:
                idCardNo = CacheManager.getInstance().getCachedValue("id_card_no", "");
                // Same 18-character mask as in onUserInfoLoaded, with the same rule that other
                // lengths leave the view untouched.
                if(idCardNo.length() == 18) {
                    String temp = idCardNo.substring(0, 2) +
                            "************" +
                            idCardNo.substring(14, 18);
                    mTvIdCardNo.setText(temp);
                }
                break;
            case 1013:
                phoneNum = CacheManager.getInstance().getCachedValue("phone_num", "");
                mTvPhoneNum.setText(phoneNum);
                break;
            case 1014:
                jobNum = CacheManager.getInstance().getCachedValue("job_num", "");
                mTvJobNum.setText(jobNum);
                break;
            case 1015:
                orgName = CacheManager.getInstance().getCachedValue("org_name", "");
                mTvOrgName.setText(orgName);
                break;
        }
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        // The result comes back through onUserInfoLoaded or onUserInfoError, which fill or report
        // on the screen.
        getPresenter().loadUserInfo();
    }

    /**
     * 更新性别
     *
     * @param sex 10：男 20：女
     */
    private void updateGender(String sex) {
        // Sends the new code with the user id from the last load, so it relies on onUserInfoLoaded
        // having run; success returns the code to onSexUpdated.
        getPresenter().updateUserField(sex, userId);
    }

    @Override
    public void onSexUpdated(String sex) {
        ToastUtils.show(this, "修改成功!");

        // The gender field changes only here, so a failed update leaves the saved value in place.
        this.gender = sex;

        if("10".equals(sex)) {
            mTvGender.setText("男");
        } else {
            mTvGender.setText("女");
        }

        // Only the default head depends on gender, so a loaded photo is left alone.
        if (TextUtils.isEmpty(photoUrl)) {
            if("10".equals(gender)) {
                mIvHeadPic.setImageResource(R.drawable.ic_default_head_boy);
            } else {
                mIvHeadPic.setImageResource(R.drawable.ic_default_head_girl);
            }
        }

        // Tells other subscribers the new sex code under type 1016.
        EventBus.getDefault().post(new ModifyInfoMessage(1016, gender));
    }

    @Override
    public void onSexUpdateError(ApiError error) {
        ToastUtils.show(this, error.message);
    }

    private void showGenderDialog() {
        if(genderDialog == null) {
            genderDialog = new ListDialog(this, genderOptions, new ListDialog.ItemSelectListener() {
                @Override
                public void onItemSelected(int position) {
                    // Position 0 means "10" and 1 means "20"; picking the value already held only
                    // dismisses, while a different value sends the update and leaves the dialog
                    // open here.
                    switch (position) {
                        case 0: {
                            if("10".equals(gender)) {
                                genderDialog.dismiss();
                            } else {
                                updateGender("10");
                            }
                            break;
                        }
                        case 1: {
                            if("20".equals(gender)) {
                                genderDialog.dismiss();
                            } else {
                                updateGender("20");
                            }
                            break;
                        }
                    }
                }
            });
            genderDialog.show();
        } else {
            genderDialog.show();
        }
    }

}
