/*
 * Runs an ID-card OCR scan. Tapping the camera image or the button shows a loading indicator and
 * asks FaceSignPresenter for a sign for the cached userId. showFaceSign passes the sign and nonce
 * to startWbOcr, which logs in to WbCloudOcrSDK with the values initData prepared. On login
 * success it launches the SDK scan, and a result code of "0" in an ID-card mode opens
 * OCRResultActivity. Login or scan failures show a dialog whose button requests a new sign and
 * repeats the flow.
 */
package com.ixvator.zx.auth;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvator.baselibrary.dialog.ADialogs;
import com.ixvator.baselibrary.dialog.ADialogsConvertListener;
import com.ixvator.baselibrary.dialog.Dialogs;
import com.ixvator.baselibrary.dialog.DialogViewHolder;
import com.ixvator.baselibrary.mvp.BaseMvpActivity;
import com.ixvator.baselibrary.util.CacheManager;
import com.ixvator.baselibrary.util.ToastUtils;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.R;
import com.ixvator.zx.bean.FaceSignBean;
import com.ixvator.zx.bean.LoginBean;
import com.ixvator.zx.presenter.FaceSignPresenter;
import com.ixvator.zx.util.LoadingHelper;
import com.ixvator.zx.util.LogUtils2;
import com.ixvator.zx.util.ViewUtils;
import com.ixvator.zx.views.FaceSignView;
import com.gyf.immersionbar.ImmersionBar;
import com.webank.mbank.ocr.WbCloudOcrSDK;

import me.jessyan.autosize.internal.CustomAdapt;

public class OCRActivity extends BaseMvpActivity<FaceSignPresenter> implements FaceSignView, CustomAdapt {
    @BindView(R.id.btn_ocr)
    TextView mBtnOcr;
    @BindView(R.id.status_ocr)
    View mStatus;
    @BindView(R.id.toolbar_back_ocr)
    ImageView mToolbarBack;
    @BindView(R.id.iv_camera)
    ImageView mIvCamera;
    @BindView(R.id.tv_dsc_ocr)
    TextView mTvDsc;

    /**
     * Read from the cached LoginBean and sent both to the sign request and to the SDK input; stays
     * null when no login is cached.
     */
    private String userId;
    private String appId;
    private String sdkVersion;
    private String ocrTitle;
    /**
     * initData overwrites this default with FrontSide, and the value from initData is the one
     * passed when the scan starts.
     */
    private WbCloudOcrSDK.WBOCRTYPEMODE ocrType = WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeVehicleLicenseNormal;
    private String orderNo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ocr;
    }

    @Override
    protected void initData() {
        super.initData();
        LoginBean bean = CacheManager.getInstance().getObject(LoginBean.class);
        // userId is set only when both the cached bean and its data are present.
        if (bean != null && bean.getData() != null) {
            userId = bean.getData().getUserId();
        }
        appId = "YOUR_OCR_APP_ID";
        sdkVersion = "1.0.0";
        ocrType = WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeFrontSide;
        ocrTitle = "身份证识别";
        // The order number is made once here from the current millis, so retries from the error
        // dialog reuse it.
        orderNo = "ocr_orderNo" + System.currentTimeMillis();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarView(mStatus)
                .init();
    }

    @Override
    protected FaceSignPresenter createPresenter() {
        return new FaceSignPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        String keywords = "边框完整，字体清晰，亮度均匀";
        SpannableString spannableString = ViewUtils.clickableKeywords(
                "请确保身份证 边框完整，字体清晰，亮度均匀",
                new String[]{keywords},
                getResources().getColor(R.color.color_33CC33),
                null);
        mTvDsc.setText(spannableString);
    }

    /**
     * The camera image and the button both start the same sign request; the toolbar back closes
     * the screen.
     */
    @OnClick({R.id.toolbar_back_ocr, R.id.iv_camera, R.id.btn_ocr})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ocr:
            case R.id.iv_camera:
                requestOcrSign();
                break;
            case R.id.toolbar_back_ocr:
                finish();
                break;
        }
    }

    /**
     * Requires a sign and nonce from the server. They go into the InputData stored under
     * "inputData", along with the orderNo, appId, sdkVersion and userId from initData. scan_time
     * is 20*1000 = 20000 ms. SDK init answers asynchronously through the login listener.
     */
    public void startWbOcr(String sign, String nonceStr) {
        Bundle inputData = new Bundle();
        inputData.putSerializable("inputData",
                new WbCloudOcrSDK.InputData(orderNo, appId, sdkVersion, nonceStr,
                        userId, sign, "ip=xxx.xxx.xxx.xxx", "lgt=xxx,xxx;lat=xxx.xxx"));
        inputData.putString("title_bar_color", "#000000");
        inputData.putString("title_bar_content", ocrTitle);
        inputData.putString("water_mask_text", "仅供本次业务使用");
        inputData.putLong("scan_time", 20*1000);
        inputData.putString("ocr_flag", "1");
        WbCloudOcrSDK.getInstance().init(this, inputData, new WbCloudOcrSDK.OcrLoginListener() {
            @Override
            public void onLoginFailed(String errorCode, String errorMsg) {
                // Both login outcomes dismiss the loading indicator that requestOcrSign showed
                // before the sign request.
                LoadingHelper.dismissLoading();
                showErrorDialog("识别失败");
                // "-20000" only selects a different log message for bad input parameters; the user
                // sees the same dialog for every login failure.
                if (errorCode.equals("-20000")) {
                    LogUtils2.logWithTag("OCRActivity", "onLoginFailed() 传入参数有误！" + errorMsg);
                } else {
                    LogUtils2.logWithTag("OCRActivity", "onLoginFailed() 登录OCR sdk失败！errorCode= " + errorCode + " ;errorMsg=" + errorMsg);
                }
            }

            @Override
            public void onLoginSuccess() {
                LoadingHelper.dismissLoading();
                WbCloudOcrSDK.getInstance().startActivityForOcr(OCRActivity.this, new WbCloudOcrSDK.IDCardScanResultListener() {
                    @Override
                    public void onFinish(String resultCode, String msg) {
                        LogUtils2.logWithTag("OCRActivity", "onFinish()" + resultCode + " msg:" + msg);
                        // "0" means success, but only the Normal, FrontSide and BackSide modes
                        // lead anywhere. A success in any other mode shows nothing. The intent
                        // carries no extras.
                        if ("0".equals(resultCode)) {
                            WbCloudOcrSDK.WBOCRTYPEMODE modeType = WbCloudOcrSDK.getInstance().getModeType();
                            if (modeType.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeNormal) || modeType.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeFrontSide) || modeType.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBackSide)) {
                                LogUtils2.logWithTag("OCRActivity", "识别成功" + WbCloudOcrSDK.getInstance().getResultReturn().frontFullImageSrc);
                                Intent intent = new Intent(OCRActivity.this, OCRResultActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            LogUtils2.logWithTag("OCRActivity", "识别失败");
                            // An empty SDK message falls back to the generic failure text.
                            if (TextUtils.isEmpty(msg)) {
                                showErrorDialog("识别失败");
                            } else {
                                showErrorDialog(msg);
                            }
                        }
                    }
                }, ocrType);
            }
        });
    }

    /**
     * Loading stays up through the sign request and SDK login. showFaceSign does not dismiss it;
     * the login callbacks or showFaceSignError do.
     */
    private void requestOcrSign() {
        LoadingHelper.showLoading(this);
        getPresenter().loadFaceSign(userId);
    }

    @Override
    public void showFaceSign(FaceSignBean signBean) {
        startWbOcr(signBean.getSign(), signBean.getNonceStr());

    }

    /**
     * The retry button fetches a new sign through requestOcrSign rather than reusing the last one,
     * so SDK init and login run again from the start.
     */
    private void showErrorDialog(String message) {
        Dialogs dialogs = Dialogs.newInstance();
        dialogs.setLayoutRes(R.layout.dialog_auth_fail);
        dialogs.setConvertListener(new ADialogsConvertListener() {
            @Override
            protected void convert(DialogViewHolder holder, ADialogs dialog) {
                TextView tvOk = holder.getView(R.id.tv_tip);
                tvOk.setText(message);
                Button button = holder.getView(R.id.btn_ok);
                button.setOnClickListener(view -> {
                    dialog.dismiss();
                    dialog.onDestroy();
                    requestOcrSign();
                });
            }
        });
        dialogs.setHeight(300);
        dialogs.show(getSupportFragmentManager());
    }

    @Override
    public void showFaceSignError(ApiError error) {
        LoadingHelper.dismissLoading();
        ToastUtils.showToast(this, error.message);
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
