/*
 * Registers a notification channel on Android 8.0 and later and builds notifications bound to it;
 * MyDownloadService uses it for its foreground notification on those versions, then sets the
 * content intent and builds.
 */
package com.altetro.moyou.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.altetro.moyou.R;

public class NotificationUtils extends ContextWrapper {
   /**
    * Fetched lazily from the system on first use and reused after that.
    */
   private NotificationManager mManager;
    public static final String ANDROID_CHANNEL_ID = "com.example.maptrack";
    public static final String ANDROID_CHANNEL_NAME = "ANDROID CHANNEL";

    public NotificationUtils(Context base) {
        super(base);//父类
        // createChannels needs API 26, so the channel is registered only on Android 8.0 or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannels();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createChannels() {
        NotificationChannel mChannel = new NotificationChannel(ANDROID_CHANNEL_ID,
                ANDROID_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
        mChannel.enableLights(true);   // 设置通知出现时的闪光灯（如果 android 设备支持的话）
        mChannel.enableVibration(true); // 设置通知出现时的震动（如果 android 设备支持的话）
        mChannel.setLightColor(Color.GREEN);//号灯颜色
        mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);//锁屏上是否展示，私有还是公开
        getManager().createNotificationChannel(mChannel);
    }//需要android版本是8.0才能执行创建通道这个方法

    private NotificationManager getManager() {
        if (mManager == null) {
            mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mManager;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification.Builder getAndroidChannelNotification(String title, String body) {
        return new Notification.Builder(getApplicationContext(), ANDROID_CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(R.mipmap.cycle_mapsign)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.cycle_mapsign))
                .setAutoCancel(true);
    }

}
