/*
 * Prepares a notification channel for Android 8.0 and later and assigns it to a builder; on older
 * versions only the empty-name check runs. The channel is created with low importance and with
 * lights, vibration and sound turned off. It is registered only when the manager is non-null, and
 * assigned only when the builder is non-null.
 */
package com.ixvator.zx.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

/**
 * @Describe 兼容Android 8.0 通知栏的帮助类
 */
public class NotificationChannelHelper {


    public static void createChannel(NotificationManager mNotificationManager, NotificationCompat.Builder mBuilder,
                                         String channeId, String channelName) {
        // An empty id or name is only logged at debug level; execution continues into the channel
        // code.
        if (TextUtils.isEmpty(channeId) || TextUtils.isEmpty(channelName)) {
            Log.d("NotifyCompatYc", "安卓8.0的通知兼容库中 channeId 与 channelName 不能为empty");
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //Creating a notification channel
            NotificationChannel notificationChannel = new NotificationChannel(channeId, channelName, NotificationManager.IMPORTANCE_LOW);
            notificationChannel.canBypassDnd();
            notificationChannel.canShowBadge();
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
            notificationChannel.setBypassDnd(true);
            // VISIBILITY_SECRET keeps this channel's notifications off a secure lock screen.
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            notificationChannel.setSound(null, null);
            notificationChannel.setVibrationPattern(new long[]{0});
            //Don't forget to register the notification channel
            if (null != mNotificationManager) {
                mNotificationManager.createNotificationChannel(notificationChannel);
            }
            if (null != mBuilder) {
                mBuilder.setChannelId(channeId);
            }
        }
    }

}
