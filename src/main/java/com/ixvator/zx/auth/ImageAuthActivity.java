/*
 * Runs a face-photo check. startCamera opens the camera with compression, and onActivityResult
 * matches request code 909 to show the compressed photo, store it in photoFile and enable confirm.
 * Confirm shows a loading indicator and uploads photoFile through ImagePresenter. showUploadResult
 * passes the returned URL to the compare request. The screen then either closes and posts
 * AuthSuccessMessage, or shows a failure dialog whose button restarts the camera. Calls must run
 * in this order: capture, then upload, then compare.
 */
package com.ixvator.zx.auth;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvator.baselibrary.dialog.ADialogs;
import com.ixvator.baselibrary.dialog.ADialogsConvertListener;
import com.ixvator.baselibrary.dialog.Dialogs;
import com.ixvator.baselibrary.dialog.DialogViewHolder;
import com.ixvator.baselibrary.mvp.BaseMvpActivity;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.R;
import com.ixvator.zx.bean.AuthSuccessMessage;
import com.ixvator.zx.bean.UploadBean;
import com.ixvator.zx.personal.PictureImageEngine;
import com.ixvator.zx.presenter.ImagePresenter;
import com.ixvator.zx.util.LoadingHelper;
import com.ixvator.zx.util.LogUtils2;
import com.ixvator.zx.util.StorageUtils;
import com.ixvator.zx.util.ViewUtils;
import com.ixvator.zx.views.UploadView;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.List;

import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.EventBus;

public class ImageAuthActivity extends BaseMvpActivity<ImagePresenter> implements UploadView, CustomAdapt {

    /**
     * Compressed capture from the most recent camera result. It is null until a photo arrives, is
     * replaced on each retake, and is the file startAuth uploads.
     */
    private File photoFile;

    @BindView(R.id.iv_image)
    ImageView mIvImage;
    @BindView(R.id.iv_photo)
    ImageView mIvPhoto;
    @BindView(R.id.toolbar_back)
    ImageView mBack;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.tv_dsc)
    TextView mTvDsc;
    @BindView(R.id.status)
    View mStatusView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_img_auth;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Binds the immersion bar to mStatusView, so that placeholder view takes up the status bar
        // area.
        ImmersionBar.with(this)
                .statusBarView(mStatusView)
                .init();
    }

    @Override
    protected ImagePresenter createPresenter() {
        return new ImagePresenter();
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected void initView() {
        super.initView();
        // The keyword appears word for word inside the sentence below and is passed to
        // ViewUtils.clickableKeywords with color_33CC33, so keep both strings the same when you
        // edit either one.
        String keywords = "无遮挡，无缺失，光线充足";
        SpannableString spannableString = ViewUtils.clickableKeywords(
                "请确保照片 无遮挡，无缺失，光线充足",
                new String[]{keywords},
                getResources().getColor(R.color.color_33CC33),
                null);
        mTvDsc.setText(spannableString);
    }

    /**
     * Both back views close the screen, confirm starts the upload-and-compare chain, and tapping
     * the image opens the camera.
     */
    @OnClick({R.id.toolbar_back, R.id.tv_confirm,R.id.tv_back,R.id.iv_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_confirm:
                startAuth();
                break;
            case R.id.iv_image:
                startCamera();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 909 must match the request code passed to forResult in startCamera. A cancelled capture
        // does nothing, so the previous photo and the confirm state stay as they were.
        if (requestCode == 909 && resultCode == RESULT_OK) {
            //获取拍照返回的图片集合
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            // Only the first returned item is used, and its compressed path, because startCamera
            // turns on isCompress.
            if (result != null && result.size() > 0) {
                Log.d("ImageAuthActivity", "onActivityResult imagePath=" + result.get(0).getCompressPath());
                photoFile = new File(result.get(0).getCompressPath());
                mIvPhoto.setImageBitmap(BitmapFactory.decodeFile(photoFile.getAbsolutePath()));
                mTvConfirm.setEnabled(true);
            }
        }
    }

    /**
     * Opens the camera directly, not a gallery. The raw capture and the quality-80 compressed copy
     * both go to the images cache path, and the copy is named auth_ plus the current millis, so
     * each retake gets a distinct file. The result comes back to onActivityResult under code 909.
     */
    public void startCamera() {
        Log.d("ImageAuthActivity", "startCamera");
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(new PictureImageEngine())
                .isCompress(true)
                .compressQuality(80)
                .compressSavePath(StorageUtils.getImagesCachePath())
                .setOutputCameraPath(StorageUtils.getImagesCachePath())
                .renameCompressFile("auth_" + System.currentTimeMillis() + ".jpg")
                .isCameraAroundState(true)
                .forResult(909, R.anim.picture_anim_enter, R.anim.picture_anim_fade_in);
    }

    /**
     * Loading stays up through both the upload and the compare. It is dismissed only in
     * showCompareSuccess, showUploadError or showCompareFailure.
     */
    private void startAuth() {
        Log.d("ImageAuthActivity", "startAuth");
        LoadingHelper.showLoading(this);
        // The outcome of uploadImage comes back through showUploadResult or showUploadError.
        getPresenter().uploadImage(photoFile);
    }

    @Override
    public void showUploadResult(UploadBean resp) {
        // The first step succeeded. The loading indicator stays up and the uploaded URL is sent to
        // the compare request, which answers through showCompareSuccess or showCompareFailure.
        Log.d("ImageAuthActivity", "uploadSuccess savePath = " + resp.getUrl());
        getPresenter().loadImageCompare(resp.getUrl());
    }

    @Override
    public void showCompareSuccess(String url) {
        LoadingHelper.dismissLoading();
        // The screen is finished before posting, so subscribers get the verified URL as this
        // screen closes.
        finish();
        EventBus.getDefault().post(new AuthSuccessMessage(url));
        Toast.makeText(this, "刷脸成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showUploadError(ApiError error) {
        Log.d("ImageAuthActivity", "uploadFailed msg=" + error.message);
        LoadingHelper.dismissLoading();
        Toast.makeText(this, error.message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showCompareFailure(Throwable throwable) {
        Log.d("ImageAuthActivity", "authFailed error=" + throwable.toString());
        LoadingHelper.dismissLoading();
        // The user always sees the same retake hint, whatever the cause. The throwable's message
        // is only logged, and only when it is non-empty.
        showAuthFailedDialog("请按要求重新拍照验证");
        if (!TextUtils.isEmpty(throwable.getMessage())) {
            LogUtils2.logMessage(throwable.getMessage());
        }
    }

    /**
     * Fills dialog_auth_fail with the given tip, a fixed title and a failure image. Its button
     * dismisses the dialog and calls startCamera, which sends the user back to the capture step
     * rather than re-sending the old photo.
     */
    private void showAuthFailedDialog(String message) {
        Dialogs dialogs = Dialogs.newInstance();
        dialogs.setLayoutRes(R.layout.dialog_auth_fail);
        dialogs.setConvertListener(new ADialogsConvertListener() {
            @Override
            protected void convert(DialogViewHolder holder, ADialogs dialog) {
                TextView tvOk = holder.getView(R.id.tv_tip);
                tvOk.setText(message);
                TextView tvMessage = holder.getView(R.id.tv_face_failed);
                tvMessage.setText("人脸识别失败");
                ImageView ivResult = holder.getView(R.id.iv_result);
                ivResult.setImageResource(R.drawable.img_auth_fail);
                Button button = holder.getView(R.id.btn_ok);
                button.setText("重新识别");
                button.setOnClickListener(view -> {
                    dialog.dismiss();
                    dialog.onDestroy();
                    startCamera();
                });
            }
        });
        dialogs.setHeight(300);
        dialogs.show(getSupportFragmentManager());
    }

    @Override
    public float getSizeInDp() {
        // With isBaseOnWidth false, AutoSize scales this screen as if its height were 667dp.
        return 667;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }


}
