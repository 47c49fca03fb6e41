/*
 * Reports whether mobile data or Wi-Fi is connected by asking ConnectivityManager about each
 * network type separately. Either one being connected gives true.
 */
package com.altetro.moyou.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {
    public static boolean IsNetConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo dataNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);// 获取移动网络信息
            NetworkInfo wifiNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            boolean hasDataNetOpen = false;
            // A null NetworkInfo for a type counts as connected. So when the mobile lookup returns
            // null, the method returns true even with Wi-Fi off.
            if (dataNetInfo == null) {
                hasDataNetOpen = true;
            } else {
                hasDataNetOpen = dataNetInfo.isConnected();
            }
            boolean hasWifiOpen = false;
            if(wifiNetInfo == null){
                hasWifiOpen = true;
            }else {
                hasWifiOpen = wifiNetInfo.isConnected();
            }
            if (hasDataNetOpen || hasWifiOpen) {
                return true;
            } else {
                return false;
            }
    }
}
