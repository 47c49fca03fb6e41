package com.elberex.tianshu.library.utils;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;

import com.elberex.tianshu.library.R;

/**
 * Wraps a Context so getSystemService and getResources can be called directly. Constructing an
 * instance registers the notification channel on Android 8.0 and later.
 */
public class NotificationUtils extends ContextWrapper {
    private NotificationManager mManager;
    public static final String ANDROID_CHANNEL_ID = "com.example.maptrack";
    public static final String ANDROID_CHANNEL_NAME = "ANDROID CHANNEL";

    public NotificationUtils(Context context) {
        super(context);
        // The channel is registered here, so builders from getAndroidChannelNotification target a
        // channel id that already exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannels();
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    public void createChannels() {
        LogUtils.e("createChannels");
        // create android channel
        NotificationChannel androidChannel = new NotificationChannel(ANDROID_CHANNEL_ID,
                ANDROID_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
        LogUtils.e("createChannels1");
        // Sets whether notifications posted to this channel should display notification lights
        androidChannel.enableLights(true);
        // Sets whether notification posted to this channel should vibrate.
        androidChannel.enableVibration(true);
        // Sets the notification light color for notifications posted to this channel
        androidChannel.setLightColor(Color.GREEN);
        // Sets whether notifications posted to this channel appear on the lockscreen or not
        androidChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        LogUtils.e("createChannels2");

        // Re-creating an existing channel id does not change its lights, vibration or lockscreen
        // settings. The platform keeps those from the first creation.
        getManager().createNotificationChannel(androidChannel);
        LogUtils.e("createChannels3");

    }

    public NotificationManager getManager() {
        // Looked up once and cached for this wrapper's lifetime.
        if (mManager == null) {
            mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mManager;
    }

    @TargetApi(Build.VERSION_CODES.O)
    public Notification.Builder getAndroidChannelNotification(String title, String body) {
        // The channel id must match the one registered in createChannels. Auto-cancel removes the
        // notification when it is tapped.
        return new Notification.Builder(getApplicationContext(), ANDROID_CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(R.mipmap.ts_ic_riding_location)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ts_ic_riding_location))
                .setAutoCancel(true);
    }
}
