/*
 * Shows the fields the OCR SDK read from an ID card in editable boxes, checks the user's edits,
 * and starts FaceAuthActivity with the checked values. initData takes the result from the SDK
 * singleton, and initView copies its fields into the boxes, so initView relies on initData having
 * run first. Close and cancel simply finish the screen. Submit runs checkAndSubmit, which either
 * shows toasts and focuses a box, or passes every value plus the card's front image as Intent
 * extras.
 */
package com.ixvator.zx.auth;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvator.baselibrary.mvp.BaseMvpActivity;
import com.ixvator.baselibrary.mvp.MvpView;
import com.ixvator.zx.R;
import com.ixvator.zx.presenter.PlaceholderPresenter;
import com.gyf.immersionbar.ImmersionBar;
import com.webank.facelight.tools.IdentifyCardValidate;
import com.webank.mbank.ocr.WbCloudOcrSDK;
import com.webank.mbank.ocr.net.EXIDCardResult;

public class OCRResultActivity extends BaseMvpActivity<PlaceholderPresenter> implements MvpView {

    @BindView(R.id.mUserName)
    EditText mUserName;
    @BindView(R.id.mUserIdNo)
    EditText mUserIdNo;
    @BindView(R.id.mUserSex)
    EditText mUserSex;
    @BindView(R.id.mUserNation)
    EditText mUserNation;
    @BindView(R.id.mUserBirth)
    EditText mUserBirth;
    @BindView(R.id.mUserAddress)
    EditText mUserAddress;
    @BindView(R.id.mStatus)
    View mStatus;
    /**
     * Set in initData and read twice: once to fill the boxes, and again at submit for the front
     * image, which the user cannot edit.
     */
    private EXIDCardResult cardResult;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ocr_result;
    }

    @Override
    protected void initData() {
        super.initData();
        // Fetched once, so edits in the text boxes never change this object; the submitted text
        // comes from the boxes.
        cardResult = WbCloudOcrSDK.getInstance().getResultReturn();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Uses the mStatus view as padding under the status bar so the layout does not slide
        // beneath it.
        ImmersionBar.with(this).statusBarView(mStatus).init();
    }

    @Override
    protected PlaceholderPresenter createPresenter() {
        return new PlaceholderPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        // Values are copied unchanged, so the user can correct OCR mistakes before submitting.
        mUserName.setText(cardResult.name);
        mUserSex.setText(cardResult.sex);
        mUserNation.setText(cardResult.nation);
        mUserBirth.setText(cardResult.birth);
        mUserAddress.setText(cardResult.address);
        mUserIdNo.setText(cardResult.cardNum);

    }


    @OnClick({R.id.close, R.id.submit, R.id.cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close:
            case R.id.cancel:
                finish();
                break;

            case R.id.submit:
                checkAndSubmit();
                break;
        }
    }

    /**
     * Reads the trimmed text of all six boxes and runs every check without stopping early, so
     * several toasts can show at once. focusView ends on the last failing box in check order; for
     * example, with both name and address empty, two toasts appear and focus lands on address.
     */
    private void checkAndSubmit() {
        String userName = mUserName.getText().toString().trim();
        String userIdNo = mUserIdNo.getText().toString().trim();
        String userSex = mUserSex.getText().toString().trim();
        String userNation = mUserNation.getText().toString().trim();
        String userBirth = mUserBirth.getText().toString().trim();
        String userAddress = mUserAddress.getText().toString().trim();
        // Encodes sex for the extra: 男 gives 0 and 女 gives 1; any other text fails the check
        // below.
        int userSexInt = 0;

        View focusView = null;//需要定位到的view
        boolean cancel = false;
        if (TextUtils.isEmpty(userName)) {
            Toast.makeText(this, "用户姓名不能为空", Toast.LENGTH_SHORT).show();
            focusView = mUserName;
            cancel = true;
        }
        if (TextUtils.isEmpty(userIdNo)) {
            Toast.makeText(this, "用户证件号不能为空", Toast.LENGTH_SHORT).show();
            focusView = mUserIdNo;
            cancel = true;
        }
        if (TextUtils.isEmpty(userSex)) {
            Toast.makeText(this, "用户性别不能为空", Toast.LENGTH_SHORT).show();
            focusView = mUserSex;
            cancel = true;
        }
        // Runs even when sex is empty, so an empty box gives both the "cannot be empty" toast and
        // the "only 男 or 女" toast.
        if ("男".equals(userSex)) {
            userSexInt = 0;
        } else if ("女".equals(userSex)) {
            userSexInt = 1;
        } else {
            Toast.makeText(this, "用户性别只能为男或者女", Toast.LENGTH_SHORT).show();
            focusView = mUserSex;
            cancel = true;
        }

        if (TextUtils.isEmpty(userNation)) {
            Toast.makeText(this, "用户民族不能为空", Toast.LENGTH_SHORT).show();
            focusView = mUserNation;
            cancel = true;
        }
        if (TextUtils.isEmpty(userBirth)) {
            Toast.makeText(this, "用户出生日期不能为空", Toast.LENGTH_SHORT).show();
            focusView = mUserBirth;
            cancel = true;
        }
        if (TextUtils.isEmpty(userAddress)) {
            Toast.makeText(this, "用户证件地址不能为空", Toast.LENGTH_SHORT).show();
            focusView = mUserAddress;
            cancel = true;
        }
        // Every branch that sets cancel also sets focusView, so it is non-null here.
        if (cancel) {// 如果有参数为空，输入框获取焦点
            focusView.requestFocus();
        } else {

            // A lowercase x is made uppercase before validation, e.g. a number ending in "x"
            // becomes one ending in "X", and the uppercase form is what gets sent on.
            if (userIdNo.contains("x")) {
                userIdNo = userIdNo.replace('x', 'X');
            }

            // The number is accepted only when the returned string equals the (uppercased) input;
            // any other return leads to the error toast.
            if (IdentifyCardValidate.validate_effective(userIdNo).equals(userIdNo)) {
                Log.i("OCRResultActivity", "Called Face Verify Sdk MODE=");

                // Sex goes as an int extra while the other edited fields go as strings; the image
                // extra comes from the SDK result, not from the form.
                Intent intent = new Intent(OCRResultActivity.this, FaceAuthActivity.class);
                intent.putExtra("face_auth_name", userName);
                intent.putExtra("face_auth_idno", userIdNo);
                intent.putExtra("face_auth_sex", userSexInt);
                intent.putExtra("face_auth_nation", userNation);
                intent.putExtra("face_auth_birth", userBirth);
                intent.putExtra("face_auth_address", userAddress);
                intent.putExtra("face_auth_image", cardResult.frontFullImageSrc);
                startActivity(intent);
            } else {
                Toast.makeText(this, "用户证件号错误", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
