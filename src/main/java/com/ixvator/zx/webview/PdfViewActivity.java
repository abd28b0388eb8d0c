/*
 * Downloads the PDF named by the "pdf_url" extra once storage permissions are granted, shows it
 * with PDFView, and reports study progress for it. After a file loads, submitStudyRecord creates a
 * study trace on the server and keeps its id in traceId. On success, reportStudyTime sends one
 * report at once, and a TimerController then repeats the report on each tick. Reporting needs a
 * tenant id from the cached login and a logged-in user; otherwise nothing is sent. onDestroy
 * pauses the download, recycles the viewer and stops the timer.
 */
package com.ixvator.zx.webview;

import android.Manifest;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.github.barteksc.pdfviewer.PDFView;
import com.ixvator.baselibrary.base.BaseActivity;
import com.ixvator.baselibrary.util.CacheManager;
import com.ixvator.network.StudyApi;
import com.ixvator.network.exception.ApiError;
import com.ixvator.network.log.RequestBodies;
import com.ixvator.zx.R;
import com.ixvator.zx.api.FileApi;
import com.ixvator.zx.api.LoginRedirectCallback;
import com.ixvator.zx.bean.LoginBean;
import com.ixvator.zx.download.FileDownloader;
import com.ixvator.zx.util.AppContext;
import com.ixvator.zx.util.DeviceInfo;
import com.ixvator.zx.util.LogUtils2;
import com.ixvator.zx.util.PermissionHelper;
import com.ixvator.zx.util.RxTransformers;
import com.ixvator.zx.util.StorageUtils;
import com.ixvator.zx.util.TimerController;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class PdfViewActivity extends BaseActivity {

    @BindView(R.id.mPdfView)
    PDFView mPdfView;

    @BindView(R.id.mDownPercent)
    TextView mDownPercent;

    @BindView(R.id.mPdfSize)
    TextView mPdfSize;

    @BindView(R.id.mProgressLayout)
    LinearLayout mProgressLayout;

    @BindView(R.id.mPdfProgress)
    ProgressBar mPdfProgress;

    @BindView(R.id.mPdfIvBack)
    ImageView mPdfIvBack;

    @BindView(R.id.mPdfBackLayout)
    LinearLayout mPdfBackLayout;

    /**
     * Replaced by startTimer each time a trace is created; stopped and cleared in onDestroy.
     */
    private TimerController countTimer;
    /**
     * Assigned only when the permission callback starts the download, so it stays null if
     * permissions were refused, and onDestroy then skips the pause.
     */
    private PdfDownloadListener downloadListener;

    private String pdfUrl;
    private String tenantId;
    private String courseId;
    private String resBasicId;
    /**
     * Id returned by createStudyTrace; every later reportStudyTime call sends it so reports belong
     * to that trace. Null until creation succeeds.
     */
    private String traceId;

    /**
     * 提交pdf课件学习包
     */
    private void submitStudyRecord() {
        // Without a tenant id no trace is created, so the first report and the timer never start
        // either.
        if (TextUtils.isEmpty(tenantId)) {
            return;
        }

        if (AppContext.isLoggedIn()) {
            String deviceBrand = DeviceInfo.getModel();
            String systemVersion = DeviceInfo.getOsVersion();
            // Yields one comma-joined string, e.g. "手机厂商:X,手机型号:Y,手机系统版本:Z" for manufacturer X,
            // model Y and OS version Z.
            String manufacturer = "手机厂商:" + DeviceInfo.getManufacturer();
            String device = "手机型号:" + deviceBrand;
            String systemDevice = "手机系统版本:" + systemVersion;
            String platformInfo = manufacturer + "," + device + "," + systemDevice;

            Map<String, String> param = new HashMap<>();
            param.put("appId", "YOUR_APP_ID");
            param.put("courseId", courseId);
            param.put("platform", "android");
            param.put("platformInfo", platformInfo);
            param.put("resBasicId", resBasicId);
            param.put("tenantId", tenantId);

            // Runs on an IO thread and delivers on the main thread; on failure no traceId is
            // stored, so neither the first report nor the timer start.
            StudyApi.getInstance().request(StudyApi.create(FileApi.class).createStudyTrace(RequestBodies.fromMap(param)))
                    .compose(RxTransformers.ioToMain())
                    .subscribe(new LoginRedirectCallback<String>() {
                        @Override
                        public void onFailure(ApiError error) {
                            super.onFailure(error);
                        }

                        @Override
                        public void onSuccess(String result) {
                            super.onSuccess(result);
                            // Order matters: traceId must be set before reportStudyTime reads it,
                            // and the timer started afterwards produces the repeating reports.
                            traceId = result;
                            reportStudyTime();
                            startTimer();
                        }
                    });
        }
    }

    /**
     * Sends the same ids as the trace request plus traceId; responses are only passed to the base
     * callback.
     */
    private void reportStudyTime() {
        if (TextUtils.isEmpty(tenantId)) {
            return;
        }

        if (AppContext.isLoggedIn()) {
            Map<String, String> param = new HashMap<>();
            param.put("appId", "YOUR_APP_ID");
            param.put("courseId", courseId);
            param.put("resBasicId", resBasicId);
            param.put("tenantId", tenantId);
            param.put("traceId", traceId);

            StudyApi.getInstance().request(StudyApi.create(FileApi.class).reportStudyRecord(RequestBodies.fromMap(param)))
                    .compose(RxTransformers.ioToMain())
                    .subscribe(new LoginRedirectCallback<String>() {
                        @Override
                        public void onFailure(ApiError error) {
                            super.onFailure(error);
                        }

                        @Override
                        public void onSuccess(String result) {
                            super.onSuccess(result);
                        }
                    });
        }

    }

    /**
     * Opens the local file at path as a vertically scrolling document from page 0, with double-tap
     * zoom and antialiasing, no gap between pages, no annotations, no password and no scroll
     * handle. It then starts study reporting.
     */
    final void loadPdf(String path) {
        PDFView.Configurator configurator = mPdfView
                .fromFile(new File(path));
        configurator.enableSwipe(true);
        configurator.swipeHorizontal(false);
        configurator.enableDoubletap(true);
        configurator.defaultPage(0);
        configurator.enableAnnotationRendering(false);
        configurator.password(null);
        configurator.scrollHandle(null);
        configurator.enableAntialiasing(true);
        configurator.spacing(0);
        configurator.load();

        submitStudyRecord();
    }

    /**
     * Each call builds a new TimerController of 60 * 1000 = 60 000 ms and starts it; every tick
     * logs the total it receives and sends another reportStudyTime.
     */
    private void startTimer() {
        if (countTimer != null) {
            countTimer = null;
        }

        //毫秒单位，这里相当于一个倒计时60秒
        countTimer = new TimerController(60 * 1000);
        countTimer.start();
        countTimer.setOnCountTimerChangeListener(new TimerController.OnTickListener() {
            @Override
            public void onTick(long total) {
                LogUtils2.info("上报pdf学习记录，" + "time = " + total);
                reportStudyTime();
            }
        });


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pdf;
    }

    @Override
    protected void initData() {
        super.initData();
        // Each extra is read only if present, so a missing one leaves its field null.
        if (getIntent().hasExtra("pdf_url")) {
            pdfUrl = getIntent().getStringExtra("pdf_url");
        }

        if (getIntent().hasExtra("pdf_course_id")) {
            courseId = getIntent().getStringExtra("pdf_course_id");
        }

        if (getIntent().hasExtra("pdf_video_id")) {
            resBasicId = getIntent().getStringExtra("pdf_video_id");
        }

        // tenantId stays null without cached login data, which turns both reporting methods into
        // no-ops.
        LoginBean loginBean = CacheManager.getInstance().getObject(LoginBean.class);
        if (loginBean != null && loginBean.getData() != null) {
            tenantId = loginBean.getData().getTenantId();
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        mPdfIvBack.setOnClickListener(v -> finish());
    }

    @Override
    protected void initWidget() {
        ImmersionBar.with(this)
                .statusBarColorInt(Color.BLACK)
                .fitsSystemWindows(true).init();
    }

    @Override
    protected void initView() {
        super.initView();
        LogUtils2.debug("PdfViewActivity", "mPdfUrl:" + pdfUrl);
        // A null or empty address shows an error text, clears the size label and returns before
        // any permission request or download.
        if (TextUtils.isEmpty(pdfUrl)) {
            mDownPercent.setText("文件地址不存在");
            mPdfSize.setText("");
            return;
        }

        // The download runs only inside the grant callback for both storage permissions, with the
        // refuse_tip string passed along for the request. The file is saved under
        // StorageUtils.getPdfPath(), and a PdfDownloadListener holding this activity receives the
        // progress.
        PermissionHelper.getInstance().requestPermissions(this, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, getResources().getString(R.string.refuse_tip), () -> FileDownloader.getInstance().download(pdfUrl,
                StorageUtils.getPdfPath(),
                downloadListener = new PdfDownloadListener(PdfViewActivity.this)));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (downloadListener != null) {
            // Uses the library's own FileDownloader to pause the task tied to this listener, so
            // the download stops with the screen.
            com.liulishuo.filedownloader.FileDownloader.getImpl().pause(downloadListener);
        }
        if (mPdfView != null) {
            // Releases what the viewer holds for the loaded document.
            mPdfView.recycle();
        }

        // Stops the periodic study reports.
        if (countTimer != null) {
            countTimer.stop();
            countTimer = null;
        }
    }


}
