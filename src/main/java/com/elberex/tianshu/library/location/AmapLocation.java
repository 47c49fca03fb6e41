/*
 * Wraps one AMap location client for continuous high-accuracy tracking. initLocation builds the
 * client with the options from getDefaultOption, attaches any listener already held, and restarts
 * updates. It can also tie those updates to a foreground notification built by buildNotification.
 * setLocationListener may be called first: it stores the listener and, if no client exists yet,
 * runs initLocation itself with the stored interval and no notification. The client field is
 * static, so every instance shares it, and ondestory tears it down and clears both fields so a
 * later initLocation starts fresh.
 */
package com.elberex.tianshu.library.location;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.elberex.tianshu.library.R;
import com.elberex.tianshu.library.utils.LogUtils;
import com.elberex.tianshu.library.utils.NotificationUtils;

import java.text.SimpleDateFormat;

public class AmapLocation {
    /**
     * Static, so start, setLocationListener and ondestory on any instance act on the client the
     * last initLocation created; null means not yet created, construction failed, or already
     * destroyed.
     */
    public static AMapLocationClient mLocationClient = null;
    public AMapLocationListener mLocationListener = null;
    Context context;
    SimpleDateFormat dateFormat;
    private Notification notification;
    /**
     * Interval in milliseconds passed to setInterval. It keeps the last value given to
     * initLocation so setLocationListener can reuse it, and is 1000 if initLocation was never
     * called.
     */
    private long LocationTime = 1000;

    public AmapLocation(Context context) {
        this.context = context;
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption(Long time) {
        // Each call builds a fresh option object, so the settings below apply only to the client
        // it is handed to.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        mOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Sport);//设置定位场景为运动
        mOption.setGpsFirst(true);//设置gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setInterval(time);//设置定位间隔
        mOption.setNeedAddress(true);//返回逆地理地址信息
        mOption.setOnceLocation(false);//持续定位
        mOption.setOnceLocationLatest(false);//不等待wifi刷新
        // setLocationProtocol is static, so this sets the protocol for every client in the
        // process, not only for mOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//网络请求的协议为HTTP
        mOption.setSensorEnable(false);//不使用传感器
        mOption.setWifiScan(false); //关闭wifi扫描
        mOption.setLocationCacheEnable(false); //不使用缓存定位
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.ZH);//逆地理信息的语言为中文
        return mOption;
    }

    /**
     * 初始化定位
     */
    @SuppressLint("SimpleDateFormat")
    public void initLocation(long time, boolean showNotice, int type) {
        // Stored before the client is created so that a later setLocationListener that has to
        // build the client uses the same interval.
        LocationTime = time;
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // If construction throws, the exception is only printed and the field keeps whatever
            // it held before, possibly null; the null checks below then decide what runs.
            mLocationClient = new AMapLocationClient(context.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        //设置定位监听
        if (mLocationListener != null && mLocationClient != null) {
            mLocationClient.setLocationListener(mLocationListener);
        }
        if (mLocationClient != null) {
            if (showNotice) {
                mLocationClient.setLocationOption(getDefaultOption(time));
                // Stopping before starting makes a repeated call restart updates under the new
                // option when the client was already running.
                mLocationClient.stopLocation();
                mLocationClient.startLocation();
                notification = buildNotification(context, type);
                // Background mode is tied to the notification built for the running API level,
                // with 1 as its notification id.
                mLocationClient.enableBackgroundLocation(1, notification);
            } else {
                mLocationClient.setLocationOption(getDefaultOption(time));
                mLocationClient.stopLocation();
                mLocationClient.startLocation();
            }
        }
    }

    /**
     * Resumes updates with the option already set; does nothing before initLocation or after
     * ondestory.
     */
    public void start() {
        if (mLocationClient != null) {
            mLocationClient.startLocation();
        }
    }

    /**
     * 设置定位监听
     */
    public void setLocationListener(AMapLocationListener mLocationListener, int type) {
        // Only the first non-null listener is kept; later calls do not replace it until ondestory
        // clears the field.
        if (this.mLocationListener == null) {
            this.mLocationListener = mLocationListener;
        }
        if (this.mLocationListener != null) {
            if (mLocationClient == null) {
                // Lazily builds and starts the client without a notification, using the last
                // interval; type only matters when a notification is built.
                initLocation(LocationTime, false, type);
            }
            if (this.mLocationClient != null) {
                this.mLocationClient.setLocationListener(this.mLocationListener);
            }
        }
    }

    /**
     * 销毁定位
     */
    public void ondestory() {
        // Updates are stopped and background mode is left before the listener is removed and the
        // client destroyed. Nulling both fields lets setLocationListener and initLocation rebuild
        // from scratch.
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            mLocationClient.disableBackgroundLocation(true);
            mLocationClient.unRegisterLocationListener(mLocationListener);
            mLocationClient.onDestroy();
            mLocationClient = null;
            mLocationListener = null;
        }
    }

    /**
     * 构建服务通知
     */
    private Notification buildNotification(Context context, int type) {
        Notification.Builder builder;
        Notification notification;
        // From API 26 notifications need a channel, so NotificationUtils supplies a builder for
        // one; older versions build the notification directly.
        if (Build.VERSION.SDK_INT >= 26) {
            LogUtils.e("buildNotification");
            NotificationUtils notificationUtils = new NotificationUtils(context);
            Intent LaunchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            LogUtils.e("buildNotification3");
            // Tapping the notification opens the app's launch activity; request code 1 and
            // FLAG_IMMUTABLE are the same in both branches.
            PendingIntent contentIntent = PendingIntent.getActivity(context, 1, LaunchIntent, PendingIntent.FLAG_IMMUTABLE);
            LogUtils.e("buildNotification4");
            Notification.Builder builder2 = notificationUtils.getAndroidChannelNotification("骑行后台定位", "骑行中");
            builder2.setContentIntent(contentIntent);
            notification = builder2.build();
            LogUtils.e("buildNotification1");
        } else {
            LogUtils.e("buildNotification2");
            Intent LaunchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            PendingIntent contentIntent = PendingIntent.getActivity(context, 1, LaunchIntent, PendingIntent.FLAG_IMMUTABLE);
            builder = new Notification.Builder(context);
            builder.setContentIntent(contentIntent)
                    .setContentTitle("骑行后台定位")//设置通知栏标题
                    .setSmallIcon(R.mipmap.ts_ic_riding_location)
                    .setContentText("骑行中") //通知内容
                    .setWhen(System.currentTimeMillis()); //通知时间
            notification = builder.build(); // 获取构建好的Notification
            LogUtils.e("buildNotification3");
        }
        // Replaces whatever defaults either builder set with the default sound only.
        notification.defaults = Notification.DEFAULT_SOUND;//设置为默认的声音
        return notification;
    }
}
