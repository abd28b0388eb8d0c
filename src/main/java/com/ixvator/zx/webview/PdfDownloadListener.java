/*
 * Receives FileDownloader callbacks for a PDF download and mirrors them in PdfViewActivity's
 * progress widgets. On completion it hands the saved path to loadPdf. Every view change is posted
 * with runOnUiThread. isInvalid ties the listener's lifetime to the activity, so callbacks stop
 * reaching a destroyed screen.
 */
package com.ixvator.zx.webview;

import android.view.View;

import com.ixvator.zx.R;
import com.ixvator.zx.util.LogUtils2;
import com.ixvator.zx.util.StorageUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;

class PdfDownloadListener extends com.liulishuo.filedownloader.FileDownloadListener {
    final PdfViewActivity activity;

    PdfDownloadListener(PdfViewActivity activity) {
        super();
        this.activity = activity;
    }

    // Once the screen is destroyed (its download paused), messages still queued are not handed over.
    @Override
    protected boolean isInvalid() {
        return activity.isDestroyed();
    }

    /**
     * The paused, pending and warn states leave the progress widgets as they are.
     */
    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    protected void warn(BaseDownloadTask task) {
    }

    @Override
    protected void completed(BaseDownloadTask task) {
        LogUtils2.logWithTag("PdfViewActivity", "下载完成 == " + task.getFilename());
        activity.loadPdf(task.getPath());
        // The progress area is hidden only after the file path has been handed to the activity.
        activity.runOnUiThread(() -> activity.mProgressLayout.setVisibility(View.GONE));
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        LogUtils2.logWithTag("PdfViewActivity", "下载失败 == " + e.getMessage());
        activity.runOnUiThread(() -> {
            // Only the bar is hidden. The progress layout stays visible so that the failure text
            // can be read.
            activity.mPdfProgress.setVisibility(View.GONE);
            activity.mDownPercent.setText("下载失败");
            activity.mPdfSize.setText("");
        });
    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        LogUtils2.logWithTag("PdfViewActivity", "下载中 == progress::" + soFarBytes + ",total::" + totalBytes);
        // Multiplying by 100L keeps the arithmetic in long, so large byte counts don't overflow
        // int. For example, 512000 of 2048000 bytes gives 25. A totalBytes of zero would make this
        // division throw.
        int progress = (int) ((soFarBytes) * 100L / (totalBytes));
        double downloadSoFarBytes = StorageUtils.formatSize(soFarBytes, 3);
        double downloadTotalBytes = StorageUtils.formatSize(totalBytes, 3);
        activity.runOnUiThread(() -> {
            activity.mProgressLayout.setVisibility(View.VISIBLE);
            activity.mPdfProgress.setVisibility(View.VISIBLE);
            activity.mDownPercent.setText(String.format(activity.getResources().getString(R.string.down_percent), progress));
            activity.mPdfSize.setText(String.format(activity.getResources().getString(R.string.down_size), String.valueOf(downloadSoFarBytes), String.valueOf(downloadTotalBytes)));
        });
    }
}
