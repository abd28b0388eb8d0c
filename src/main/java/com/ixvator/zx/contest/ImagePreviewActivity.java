/*
 * Shows one image full screen and lets the user save it to the device. The image arrives as a
 * serialized ImageInfo under the "image_info" extra, which records the thumbnail's on-screen
 * position and size and the large image URL. Glide loads that URL into a zoomable PhotoView, and
 * on the first pre-draw pass the view zooms and fades from the thumbnail's rectangle to full
 * screen while the background turns black. A tap on the photo or the back key runs the reverse
 * animation and finishes the activity only when that animation ends. A long press opens a confirm
 * dialog whose confirm button downloads the large image into the images directory and asks the
 * media scanner to index it.
 */
package com.ixvator.zx.contest;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.photoview.OnPhotoTapListener;
import com.luck.picture.lib.photoview.PhotoView;
import com.ixvator.baselibrary.base.BaseActivity;
import com.ixvator.baselibrary.dialog.ADialogs;
import com.ixvator.baselibrary.dialog.ADialogsConvertListener;
import com.ixvator.baselibrary.dialog.DialogViewHolder;
import com.ixvator.baselibrary.dialog.Dialogs;
import com.ixvator.baselibrary.ui.TitleBar;
import com.ixvator.zx.R;
import com.ixvator.zx.contest.bean.ImageInfo;
import com.ixvator.zx.util.LogUtils2;
import com.ixvator.zx.util.StorageUtils;
import com.ixvator.zx.util.ViewUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

/**
 * 图片预览
 */
public class ImagePreviewActivity extends BaseActivity implements OnPhotoTapListener, ViewTreeObserver.OnPreDrawListener {

    @BindView(R.id.pv)
    PhotoView mPv;
    @BindView(R.id.pb)
    ProgressBar mPb;
    @BindView(R.id.root_view)
    FrameLayout mRootView;
    /**
     * Stays null when the intent lacks "image_info", yet initView, onPreDraw and exitWithAnimation
     * all dereference it, so the extra must always be supplied.
     */
    private ImageInfo imageInfo;
    /**
     * Size in pixels of the current drawable scaled to fit the screen; computeFitSize refreshes
     * both fields before each animation, and they are the divisors for the
     * thumbnail-to-full-screen scale factors.
     */
    private int imageWidth;
    private int imageHeight;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_preview;
    }

    @Override
    protected void initData() {
        super.initData();
        if (getIntent().hasExtra("image_info")) {
            imageInfo = (ImageInfo) getIntent().getSerializableExtra("image_info");
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Any tap on the photo starts the exit animation through onPhotoTap.
        mPv.setOnPhotoTapListener(this);

        // Returning true consumes the long press, so it is not also handled as an ordinary click.
        mPv.setOnLongClickListener(v -> {
            showSaveDialog();
            return true;
        });
    }

    @Override
    protected void initView() {
        super.initView();
        TitleBar.Builder builder = new TitleBar.Builder(this);
        builder.setBackgroundColor(Color.WHITE);
        builder.setLeftIcon(R.drawable.icon_contest_back);
        builder.setLeftMargin(ViewUtils.dpToPx(12.0f));
        builder.setTitle(getResources().getString(R.string.my_contest));
        builder.setBackClickListener(v -> finish());
        builder.build();
        ImmersionBar.with(this).titleBar(findViewById(R.id.title_bar)).
                statusBarColor(android.R.color.white).statusBarDarkFont(true).init();
        // Gives the PhotoView a local drawable straight away, so computeFitSize in onPreDraw has
        // something to measure before Glide finishes.
        showPlaceholder(mPv);
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.image_top_bg)
                .error(R.drawable.image_default);

        // These options are the defaults for every load made through this activity-bound manager,
        // so the load below gets both the placeholder and the error image.
        RequestManager manager = Glide.with(this);
        manager.applyDefaultRequestOptions(options);
        manager.load(imageInfo.getBigImageUrl()).into(mPv);
        // The entry zoom from the thumbnail runs in onPreDraw, before the first frame is drawn.
        mRootView.getViewTreeObserver().addOnPreDrawListener(this);
    }

    private void showPlaceholder(PhotoView pv) {
        pv.setImageResource(R.drawable.loading);
    }

    /**
     * show save or cancel dialog
     */
    private void showSaveDialog() {
        Dialogs dialogs = Dialogs.newInstance();
        dialogs.setLayoutRes(R.layout.dialog_single);
        dialogs.setConvertListener(new ADialogsConvertListener() {
            @Override
            protected void convert(DialogViewHolder holder, ADialogs dialog) {
                holder.getView(R.id.tv_btn_confirm).setOnClickListener(v -> {
                    LogUtils2.log("ImagePreviewActivity", "保存到本地,url = " + imageInfo.getBigImageUrl());
                    downloadBigImage();
                    dialog.dismiss();
                    dialog.onDestroy();
                });
                holder.getView(R.id.tv_label_cancel).setOnClickListener(v -> {
                    dialog.dismiss();
                    dialog.onDestroy();
                });
            }
        });
        dialogs.setOutCancel(true);
        dialogs.show(getSupportFragmentManager());
    }

    /**
     * 下载大图
     */
    private void downloadBigImage() {
        // A null or empty URL ends the save silently, with no download and no toast.
        if (TextUtils.isEmpty(imageInfo.getBigImageUrl())) {
            return;
        }
        FileDownloader.setup(this.getApplicationContext());
        // The millisecond timestamp makes each save a new file, so earlier saves are never
        // overwritten.
        String fileName = "大赛证书_" + System.currentTimeMillis() + ".jpg";
        String saveDir = StorageUtils.getImagesDir().getAbsolutePath();
        final BaseDownloadTask task = FileDownloader.getImpl()
                .create(imageInfo.getBigImageUrl());
        // The scan broadcast in completed rebuilds this path from the same saveDir and fileName,
        // so the two must stay in step.
        task.setPath(saveDir + "/" + fileName);
        task.setListener(new FileDownloadListener() {

            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void completed(BaseDownloadTask task) {
                LogUtils2.log("ImagePreviewActivity", "下载完成  taskPath=" + task.getPath() + ",fileName = " + task.getFilename() + ",file path = " + StorageUtils.getImagesPath() + ",file name = " + fileName);
                // Posting to the view runs the broadcast on the main thread through the view's
                // message queue.
                mPv.post(() -> {
                    // The media scanner indexes the saved file so it shows up in gallery apps.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    File file = new File(saveDir, fileName);
                    Uri uri = Uri.fromFile(file);
                    intent.setData(uri);
                    sendBroadcast(intent);
                });

                Toast.makeText(ImagePreviewActivity.this, R.string.download_success, Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void warn(BaseDownloadTask task) {

            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                LogUtils2.log("ImagePreviewActivity", "下载中 == progress::" + soFarBytes + ",total::" + totalBytes);
                // Multiplying by 100L first makes the arithmetic long, so large byte counts cannot
                // overflow int; for example, 512 of 2048 bytes gives 51200 / 2048 = 25.
                long progress = soFarBytes * 100L / totalBytes;

            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                LogUtils2.log("ImagePreviewActivity", "下载失败 == " + e.getMessage());
                Toast.makeText(ImagePreviewActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }
        });
        task.start();
    }

    private static final String TAG = "ImagePreviewActivity";

    /**
     * Tapping the photo starts the same zoom-out exit as the back key.
     */
    @Override
    public void onPhotoTap(ImageView view, float x, float y) {
        //图片上点击事件
        exitWithAnimation();
    }

    /**
     * super.onBackPressed is not called, so the activity closes only when the exit animation's end
     * listener calls finish.
     */
    @Override
    public void onBackPressed() {
        exitWithAnimation();
    }

    @Override
    public boolean onPreDraw() {
        // The listener removes itself first so the entry animation starts only once; returning
        // true lets this frame draw.
        mRootView.getViewTreeObserver().removeOnPreDrawListener(this);
        computeFitSize(mPv);
        // The start scale is the thumbnail size over the fit size; a 270 px wide thumbnail against
        // a 1080 px fit width gives vx = 0.25, so the view begins at thumbnail width.
        float vx = imageInfo.getImageViewWidth() * 1.0f / imageWidth;
        float vy = imageInfo.getImageViewHeight() * 1.0f / imageHeight;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1f);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                long duration = animation.getDuration();
                long currentPlayTime = animation.getCurrentPlayTime();
                // The fraction is taken from elapsed play time rather than the animated value, so
                // the motion stays linear; a zero duration jumps straight to 1, and values past 1
                // are clamped.
                float fraction = duration > 0 ? (float) currentPlayTime / duration : 1f;
                if (fraction > 1) {
                    fraction = 1;
                }
                // The start offset moves the view's center onto the thumbnail's center; with x =
                // 100, width 200 and a 1080 px view, 100 + 100 - 540 = -340, so the view slides
                // from 340 px left back to 0. The halves use integer division.
                mPv.setTranslationX(interpolateInteger(fraction, imageInfo.getImageViewX() + imageInfo.getImageViewWidth() / 2 - mPv.getWidth() / 2, 0));
                mPv.setTranslationY(interpolateInteger(fraction, imageInfo.getImageViewY() + imageInfo.getImageViewHeight() / 2 - mPv.getHeight() / 2, 0));
                mPv.setScaleX(interpolateFloat(fraction, vx, 1));
                mPv.setScaleY(interpolateFloat(fraction, vy, 1));
                mPv.setAlpha(fraction);
                mRootView.setBackgroundColor(interpolateColor(fraction, Color.TRANSPARENT, Color.BLACK));
            }
        });
        // The root starts transparent, so the black background fades in instead of showing at
        // once.
        addBackgroundResetListener(valueAnimator);
        // Both the entry and exit animations run for 200 ms.
        valueAnimator.setDuration(200).start(); //动画持续时间200ms
        return true;
    }

    /**
     * Clears the root background when the animation starts; the other callbacks do nothing.
     */
    private void addBackgroundResetListener(ValueAnimator valueAnimator) {
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mRootView.setBackgroundColor(Color.TRANSPARENT);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
    }

    /**
     * Ends the activity when the exit animation finishes; R.anim.no_anim replaces the system's
     * close transition, so nothing plays after the zoom-out.
     */
    private void addExitFinishListener(ValueAnimator valueAnimator) {
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mRootView.setBackgroundColor(Color.TRANSPARENT);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                //动画结束后移除Activity
                finish();
                overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
    }

    // size of the drawable when scaled to fit the screen
    private void computeFitSize(ImageView iv) {
        // Fit-center sizing against the screen, not the view, using the smaller ratio so the whole
        // image fits; a 1000x2000 drawable on a 1080x1920 screen gives k_h = 0.96 and k_w = 1.08,
        // so k = 0.96 and the size is 960x1920. A drawable with no intrinsic size reports -1,
        // which gives negative sizes.
        Drawable drawable = iv.getDrawable();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        int intrinsicWidth = drawable.getIntrinsicWidth();
        float k_h = ViewUtils.getScreenHeight(this) * 1.0f / intrinsicHeight;
        float k_w = ViewUtils.getScreenWidth(this) * 1.0f / intrinsicWidth;
        float k = k_h > k_w ? k_w : k_h;

        imageHeight = (int) (intrinsicHeight * k);
        imageWidth = (int) (intrinsicWidth * k);
    }

    public void exitWithAnimation() {

        // Recomputed here because by now the drawable may be the loaded large image rather than
        // the placeholder.
        computeFitSize(mPv);
        float vx = imageInfo.getImageViewWidth() * 1.0f / imageWidth;
        float vy = imageInfo.getImageViewHeight() * 1.0f / imageHeight;
        LogUtils2.log(TAG, "vx=" + vx + ",vy=" + vy);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1f);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                long duration = animation.getDuration();
                long currentPlayTime = animation.getCurrentPlayTime();
                float fraction = duration > 0 ? (float) currentPlayTime / duration : 1f;
                if (fraction > 1) {
                    fraction = 1;
                }
                // Mirrors the entry animation: translation goes from 0 back out to the
                // thumbnail-center offset.
                mPv.setTranslationX(interpolateInteger(fraction, 0, imageInfo.getImageViewX() + imageInfo.getImageViewWidth() / 2 - mPv.getWidth() / 2));
                mPv.setTranslationY(interpolateInteger(fraction, 0, imageInfo.getImageViewY() + imageInfo.getImageViewHeight() / 2 - mPv.getHeight() / 2));
                LogUtils2.log(TAG, "mImageInfo.getImageViewX()=" + imageInfo.getImageViewX() + ",mImageInfo.getImageViewWidth() =" + imageInfo.getImageViewWidth() + "mPv.getWidth() = " + mPv.getWidth());
                LogUtils2.log(TAG, "mImageInfo.getImageViewY()=" + imageInfo.getImageViewY() + ",mImageInfo.getImageViewHeight() =" + imageInfo.getImageViewHeight() + "mPv.getHeight() = " + mPv.getHeight());
                mPv.setScaleX(interpolateFloat(fraction, 1, vx));
                mPv.setScaleY(interpolateFloat(fraction, 1, vy));
                // The photo fades out while the background fades from black to transparent.
                mPv.setAlpha(1 - fraction);
                mRootView.setBackgroundColor(interpolateColor(fraction, Color.BLACK, Color.TRANSPARENT));
            }
        });
        addExitFinishListener(valueAnimator);
        valueAnimator.setDuration(200).start(); //动画持续时间200ms

    }

    /**
     * Linear interpolation where progress 0 gives num1 and 1 gives num2; halfway from 1 to 0.25
     * gives 1 + 0.5 * (0.25 - 1) = 0.625.
     */
    public Float interpolateFloat(float progress, Number num1, Number num2) {
        float v1 = num1.floatValue();
        return v1 + progress * (num2.floatValue() - v1);
    }

    /**
     * Casting to int truncates toward zero, so halfway from -340 to 0 gives -170 and halfway from
     * -3 to 0 gives -1.
     */
    public Integer interpolateInteger(float progress, Integer num1, Integer num2) {
        int v1 = num1;
        return (int) (v1 + progress * (num2 - v1));
    }


    /**
     * Interpolates each ARGB channel on its own; a fraction in 0..1 keeps every channel in 0..255.
     * Between black and transparent only alpha changes, and a fraction of 0.5 gives alpha
     * (int)(0.5 * 255) = 127.
     */
    public int interpolateColor(float fraction, int startValue, int endValue) {
        int startA = (startValue >> 24) & 0xff;
        int startR = (startValue >> 16) & 0xff;
        int startG = (startValue >> 8) & 0xff;
        int startB = startValue & 0xff;
        int endA = (endValue >> 24) & 0xff;
        int endR = (endValue >> 16) & 0xff;
        int endG = (endValue >> 8) & 0xff;
        int endB = endValue & 0xff;
        return (startA + (int) (fraction * (endA - startA))) << 24 |
                (startR + (int) (fraction * (endR - startR))) << 16 |
                (startG + (int) (fraction * (endG - startG))) << 8 |
                (startB + (int) (fraction * (endB - startB)));
    }
}
