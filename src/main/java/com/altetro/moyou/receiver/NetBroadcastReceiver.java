/*
 * Tracks whether a mobile or Wi-Fi connection is up in the static flag netOk and posts NetEvent
 * messages on the EventBus when connectivity changes. initNetOk sets the flag once from the
 * current state, and onReceive updates it on each connectivity broadcast. A connected state is
 * posted at once, while a loss is posted only after three seconds and only if no later broadcast
 * has set netOk back to true.
 */
package com.altetro.moyou.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.altetro.moyou.bean.NetEvent;
import com.altetro.moyou.common.GlobalKt;

import org.greenrobot.eventbus.EventBus;

public class NetBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = NetBroadcastReceiver.class.getSimpleName();
    public static boolean netOk = true;
    /**
     * Created when the class is first loaded, so it binds to that thread's Looper, where the
     * delayed loss check then runs.
     */
    private static Handler handler = new Handler();

    public static void initNetOk(Context context) {
        ConnectivityManager cwjManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo gprs = cwjManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = cwjManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Null info for either type makes this false, so a device with no mobile radio is treated
        // as netOk = true.
        if ((gprs != null && !gprs.isConnected()) && (wifi != null && !wifi.isConnected())) {
            netOk = false;
        } else {
            netOk = true;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            ConnectivityManager cwjManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo gprs = cwjManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifi = cwjManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if ((gprs != null && wifi != null) && (!gprs.isConnected() && !wifi.isConnected())) {
                netOk = false;
                // only report the loss if the network is still down after the delay
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!netOk) {
                            GlobalKt.log(TAG, "网络未连接");
                            EventBus.getDefault().post(new NetEvent(false));
                        }
                    }
                }, 3000);
            } else {
                GlobalKt.log(TAG, "网络已连接");
                netOk = true;
                // Posted on every connectivity broadcast that lands here, even when netOk was
                // already true.
                EventBus.getDefault().post(new NetEvent(true));

            }
        }
    }
}
