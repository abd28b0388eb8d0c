/*
 * Android service that downloads an APK with FileDownloader and then opens the system installer
 * for it. onStartCommand passes each non-null intent to downloadApk, which reads the client_url
 * and versionName extras and rejects a target outside StorageUtils.getApkDir. It then shows a
 * foreground progress notification and starts the task. The listener updates that notification,
 * posts DownProgressMessage events on EventBus and calls installApk on completion. The downloading
 * flag makes a start request during a running download return early.
 */
package com.ixvator.zx.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.ixvator.zx.bean.DownProgressMessage;
import com.ixvator.zx.util.LogUtils2;
import com.ixvator.zx.util.StorageUtils;
import com.ixvator.zx.R;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class ApkDownloadService extends Service {

    private final String tag = ApkDownloadService.class.getSimpleName();
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    /**
     * Set when a download begins and cleared on a rejected file name or on completion; while true,
     * downloadApk returns at once.
     */
    boolean downloading = false;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // A null intent, which the system can deliver when it restarts the service, carries no
            // URL, so the service stops.
            if (intent == null) {
                stopSelf();
            } else {
                downloadApk(intent);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void downloadApk(Intent intent) throws IOException {


        if (downloading) {
            return;
        }
        this.downloading = true;


        FileDownloader.setup(this.getApplicationContext());


        String client_url = intent.getStringExtra("client_url");
        String versionName = intent.getStringExtra("versionName");
        File apkDir = StorageUtils.getApkDir();
        String filePath = apkDir.getAbsolutePath();
        String fileName = versionName + ".apk";
        // The file name comes straight from the versionName extra; for example "../app" gives
        // "../app.apk", whose canonical path lies in apkDir's parent and fails the check, so the
        // service logs, resets the flag and stops.
        if (!isInsideDir(apkDir, new File(filePath, fileName))) {
            LogUtils2.log(tag, "无效的文件名 == " + fileName);
            downloading = false;
            stopSelf();
            return;
        }


        // Must run before the task starts, because the progress and completion callbacks use the
        // notificationBuilder and notificationManager set up there.
        showNotification();

        final BaseDownloadTask task = FileDownloader.getImpl()
                .create(client_url);
        task.setPath(filePath + "/" + fileName);
        task.setListener(new FileDownloadListener() {
            @Override
            protected void warn(BaseDownloadTask task) {
            }

            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFar, int total) {
                LogUtils2.log(tag, "下载中 == progress::" + soFar + ",total::" + total );
                // soFar is widened to long before multiplying by 100, since an int product
                // overflows once soFar passes about 21 MB; for example 512 of 2048 bytes gives
                // 51200 / 2048 = 25 percent.
                int progress = (int) ((long) soFar * 100 / total );
                //更新通知栏进度条
                notificationBuilder.setProgress(100, progress, false)
                        .setContentText("下载进度:" + progress + "%");
                // Id 11 is the id given to startForeground, so each update replaces the foreground
                // notification instead of adding another.
                notificationManager.notify(11, notificationBuilder.build());
                //发送eventbus
                EventBus.getDefault().post(new DownProgressMessage(progress));
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                LogUtils2.log(tag, "下载完成 == " + task.getPath() );
                notificationBuilder.setProgress(100, 100, false);
                notificationBuilder.setContentText("下载完成。");
                notificationManager.notify(11, notificationBuilder.build());
                //发送eventbus
                EventBus.getDefault().post(new DownProgressMessage(100));
                //安装apk
                installApk(new File(filePath, fileName));


                downloading = false;
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                LogUtils2.log(tag, "下载失败 == " + e.getMessage() );
                stopSelf();
            }
        });
        task.start();
    }

    /**
     * Appending File.separator to the canonical base stops a sibling directory whose name merely
     * begins with the base name from passing; canonical paths also resolve ".." before the prefix
     * test.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * 安装apk
     */
    private void installApk(File file) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri fileUrl = FileProvider.getUriForFile(this, "com.ixvator.zx", file);
                intent.setDataAndType(fileUrl, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.parse("file://" + file.toString()),
                        "application/vnd.android.package-archive");
            }
            startActivity(intent);
            stopSelf();
            //关闭当前的进程
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {
            stopSelf();
        }
    }

    /**
     * 显示通知栏
     */
    private void showNotification() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        notificationBuilder = new NotificationCompat.Builder(this, "com.ixvator.zx");
        NotificationChannelHelper.createChannel(notificationManager, notificationBuilder, "com.ixvator.zx", "示例应用");
        notificationBuilder.setAutoCancel(false);
        notificationBuilder
                .setContentTitle(getString(R.string.app_name))
                .setOngoing(true);
        notificationBuilder.setSmallIcon(R.mipmap.ic_round_logo).setWhen(System.currentTimeMillis());
        notificationBuilder.setProgress(100, 0, false);
        startForeground(11, notificationBuilder.build());
        notificationManager.notify(11, notificationBuilder.build());
    }
}
