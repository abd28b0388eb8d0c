/*
 * Runs the face check as a chain of presenter calls, each started from the callback of the one
 * before. The start button opens a loading dialog and asks for a sign. showFaceSign turns the sign
 * into a face id request, and showFaceId, given a face id, uploads the card image.
 * showUploadSuccess then sends the card fields with the image's stored path, and
 * onFaceInfoUploaded closes the OCR screens. The fields filled in initData are the state every
 * step reads. Each error callback and the last step close the loading dialog.
 */
package com.ixvator.zx.auth;

import android.text.TextUtils;

import com.ixvator.baselibrary.mvp.BaseMvpActivity;
import com.ixvator.baselibrary.util.ActivityStack;
import com.ixvator.baselibrary.util.CacheManager;
import com.ixvator.baselibrary.util.ToastUtils;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.R;
import com.ixvator.zx.bean.FaceIdBean;
import com.ixvator.zx.bean.FaceIdRequestBean;
import com.ixvator.zx.bean.FaceSignBean;
import com.ixvator.zx.bean.LoginBean;
import com.ixvator.zx.bean.UploadBean;
import com.ixvator.zx.bean.UploadFaceInfoRequest;
import com.ixvator.zx.presenter.FacePresenter;
import com.ixvator.zx.util.LoadingHelper;
import com.ixvator.zx.util.LogUtils2;
import com.ixvator.zx.views.FaceUploadView;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;

/**
 * Face step after the ID card OCR; OCRResultActivity starts it with the card's fields. Start asks
 * the server for a sign, then Webank for a face id with the card's name and number; with a face id
 * the scanned card image is uploaded and the card's fields are saved to the user's base info with
 * faceVerification set, which ends the identity check.
 */
public class FaceAuthActivity extends BaseMvpActivity<FacePresenter> implements FaceUploadView {

    /**
     * Filled once in initData from the cached login and the starting intent, then read by the
     * callbacks as the chain goes on.
     */
    private String userId;
    private String appId;
    private String name;
    private String idNo;
    private int sex;
    private String nation;
    private String birth;
    private String address;
    private String image;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_auth;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.status_face))
                .init();
    }

    @Override
    protected FacePresenter createPresenter() {
        return new FacePresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        // With no cached login, userId stays null and the sign request is sent with null.
        LoginBean bean = CacheManager.getInstance().getObject(LoginBean.class);
        if (bean != null && bean.getData() != null) {
            userId = bean.getData().getUserId();
        }
        appId = "YOUR_FACE_APP_ID";
        // A missing string extra reads as null, and a missing sex reads as 0.
        name = getIntent().getStringExtra("face_auth_name");
        idNo = getIntent().getStringExtra("face_auth_idno");
        sex = getIntent().getIntExtra("face_auth_sex", 0);
        nation = getIntent().getStringExtra("face_auth_nation");
        birth = getIntent().getStringExtra("face_auth_birth");
        address = getIntent().getStringExtra("face_auth_address");
        image = getIntent().getStringExtra("face_auth_image");
    }

    @Override
    protected void initListener() {
        super.initListener();
        findViewById(R.id.toolbar_back_face).setOnClickListener(v -> finish());
        findViewById(R.id.btn_face_start).setOnClickListener(v -> {
            // This loading dialog stays up through every step until an error callback or
            // onFaceInfoUploaded closes it; no earlier success step dismisses it.
            LoadingHelper.showLoading(this);
            getPresenter().loadFaceSign(userId);
        });
    }

    @Override
    public void showFaceSign(FaceSignBean sign) {
        // Combines the server's nonce, order number and sign with the card's name and number for
        // the face id request.
        FaceIdRequestBean request = new FaceIdRequestBean();
        request.nonce = sign.getNonceStr();
        request.orderNo = sign.getOrderNo();
        request.sign = sign.getSign();
        request.userId = userId;
        request.webankAppId = appId;
        request.idNo = idNo;
        request.name = name;
        getPresenter().loadFaceId(request);
    }

    @Override
    public void showFaceSignError(ApiError error) {
        LoadingHelper.dismissLoading();
        ToastUtils.showToast(this, error.message);
    }

    @Override
    public void showFaceId(FaceIdBean faceId) {
        // A reply with no result or an empty face id ends the chain here, showing the reply's
        // message, or a fixed failure text when that message is empty.
        if (faceId.getResult() == null || TextUtils.isEmpty(faceId.getResult().getFaceId())) {
            LoadingHelper.dismissLoading();
            ToastUtils.showToast(this, TextUtils.isEmpty(faceId.getMsg()) ? "人脸识别失败" : faceId.getMsg());
            return;
        }
        LogUtils2.logWithTag("FaceAuthActivity", "faceId = " + faceId.getResult().getFaceId());
        // The face id itself is only logged. The card image is uploaded from the local path in
        // image at index 0, and a null path makes new File throw.
        getPresenter().uploadFile(0, new File(image));
    }

    @Override
    public void onFaceError(Throwable e) {
        LogUtils2.logWithTag("FaceAuthActivity", "getFaceId failed: " + e);
        LoadingHelper.dismissLoading();
        ToastUtils.showToast(this, "人脸识别失败");
    }

    @Override
    public void showUploadSuccess(int index, UploadBean upload) {
        UploadFaceInfoRequest request = new UploadFaceInfoRequest();
        request.setRealName(name);
        request.setIdcard(idNo);
        request.setSex(sex);
        request.setNation(nation);
        request.setBirthday(birth);
        request.setIdcardAddress(address);
        // upload.getUrl() is the stored path of the card image; faceVerification 1 marks the face
        // step as passed.
        request.setIdcardPhoto(upload.getUrl());
        request.setFaceVerification(1);
        getPresenter().uploadFaceInfo(request);
    }

    @Override
    public void showUploadError(int index, ApiError error) {
        LoadingHelper.dismissLoading();
        ToastUtils.showToast(this, error.message);
    }

    /**
     * The base info was saved: the identity check is done, so the OCR screens close with this one.
     */
    @Override
    public void onFaceInfoUploaded() {
        LoadingHelper.dismissLoading();
        ToastUtils.showToast(this, "认证成功");
        // Closes the OCR screens through ActivityStack, which BaseActivity fills as screens are
        // created, then closes this one.
        ActivityStack.getInstance().finishActivity(OCRActivity.class);
        ActivityStack.getInstance().finishActivity(OCRResultActivity.class);
        finish();
    }

    @Override
    public void showFaceIdError(ApiError error) {
        LoadingHelper.dismissLoading();
        ToastUtils.showToast(this, error.message);
    }
}
