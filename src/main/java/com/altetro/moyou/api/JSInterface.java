/*
 * Gives a general WebView page native services. It hands stored session values such as user id,
 * token and profile fields to the page as strings, opens native screens and dialogs through the
 * Activity in referenceActivity, and relays sharing, customer service, progress dismissal and
 * status bar requests as events on the default EventBus. Arguments arrive from JavaScript as JSON
 * text or primitives and are parsed per method, with org.json in some methods and Gson in others.
 * Apart from the shared preferences it reads, and writes in updateNickname, nothing holds state
 * between calls.
 */
package com.altetro.moyou.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.altetro.moyou.R;
import com.altetro.moyou.activity.DrivingDataActivity2;
import com.altetro.moyou.activity.LoginActivity;
import com.altetro.moyou.activity.carnet.AddDeviceTips;
import com.altetro.moyou.activity.vr.VrCarnetActivity;
import com.altetro.moyou.bean.StatusBarSuspensionEvent;
import com.altetro.moyou.bean.event.JsInterfaceEvent;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.utils.GPS;
import com.altetro.moyou.utils.GPSConverterUtils;
import com.altetro.moyou.utils.MapNaviUtils;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.permission.PermissionDialogUtils;
import com.altetro.moyou.widget.InfoDialog;
import com.altetro.moyou.widget.LoadingDialog;
import com.altetro.moyou.widget.MapSelectDialog;
import com.elberex.tianshu.library.TianshuManager;

import java.lang.ref.WeakReference;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class JSInterface {

    /**
     * Weak so the bridge does not keep the Activity alive; each call reads it again.
     */
    private WeakReference<Activity> referenceActivity;
    private final static String TAG = "JSInterface";
    private LoadingDialog mProgressDialog;

    public JSInterface(Activity activity) {
        referenceActivity = new WeakReference<>(activity);
    }

    @JavascriptInterface
    public String GetUserId() {
        // The literal text "null" is passed as the default, so the page gets a string rather than
        // a JavaScript null.
        String merchantId = SharePreferenceUtils.getString(referenceActivity.get(), "id", "null");
        GlobalKt.log(TAG, "GetUserId: " + merchantId);
        return merchantId;
    }

    @JavascriptInterface
    public void GotoTianshu(String roadId) {
        try {
            // The argument is JSON text holding a numeric id, not a bare id: {"id":12} calls
            // goRoadDetail(12). Malformed input is printed and ignored.
            JSONObject jsonObject = new JSONObject(roadId);
            Long id = jsonObject.getLong("id");
            TianshuManager.getInstance().goRoadDetail(id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public String GetToken() {
        // Only the method name is logged; the token itself never reaches the log.
        String token = SharePreferenceUtils.getString(referenceActivity.get(), "token", "null");
        GlobalKt.log(TAG, "GetToken");
        return token;
    }

    @JavascriptInterface
    public void startDrivingDataActivity(String car, String merchant) {
        GlobalKt.log(TAG, "startDrivingDataActivity: " + car + "store " + merchant);
        // Both arguments must be JSON object strings, carrying carUserId and merchantId
        // respectively; these Gson calls run outside any try block.
        JsonObject carJson = new JsonParser().parse(car).getAsJsonObject();
        JsonObject merchantJson = new JsonParser().parse(merchant).getAsJsonObject();
        Intent intent = new Intent(referenceActivity.get(), DrivingDataActivity2.class);
        intent.putExtra("carUserId", carJson.get("carUserId").getAsString());
        intent.putExtra("merchantId", merchantJson.get("merchantId").getAsString());
        referenceActivity.get().startActivity(intent);
    }

    @JavascriptInterface
    public void startDrivingDailyActivity(String car, String merchant) {
        GlobalKt.log(TAG, "startDrivingDailyActivity: " + car + " store " + merchant);
        JsonObject carJson = new JsonParser().parse(car).getAsJsonObject();
        JsonObject merchantJson = new JsonParser().parse(merchant).getAsJsonObject();
        // Opens the same screen with the same extras as startDrivingDataActivity; only the log
        // text differs.
        Intent intent = new Intent(referenceActivity.get(), DrivingDataActivity2.class);
        intent.putExtra("carUserId", carJson.get("carUserId").getAsString());
        intent.putExtra("merchantId", merchantJson.get("merchantId").getAsString());
        referenceActivity.get().startActivity(intent);
    }

    @JavascriptInterface
    public void showNavSheetPop(double lon, double lat) {
        // Longitude comes first here, while the converter and the navigation helpers take latitude
        // first.
        GlobalKt.log(TAG, "showNavSheetPop: end---->" + lon + "," + lat);
        new MapSelectDialog(referenceActivity.get())
                .show(type -> {
                    switch (type) {
                        case GaoDe: {
                            if (MapNaviUtils.isGdMapInstalled(referenceActivity.get())) {
                                // The GaoDe and Tencent routes convert the target from BD-09 to
                                // GCJ-02 coordinates before navigating; the BaiDu route passes lat
                                // and lon through unchanged.
                                GPS endGPS = GPSConverterUtils.bd09_To_Gcj02(lat, lon);
                                MapNaviUtils.openGaoDeNavi(referenceActivity.get(), 0, 0,
                                        null, endGPS.getLat(), endGPS.getLon(), "车辆位置");
                            } else {
                                // If the app is missing, a dialog offers a download, and
                                // confirming opens the download page through an ACTION_VIEW
                                // intent.
                                new InfoDialog(referenceActivity.get())
                                        .show("您还未安装高德地图,下载高德地图？", "",
                                                "取消", "下载", () -> {
                                                    referenceActivity.get().startActivity(new Intent(Intent.ACTION_VIEW,
                                                            Uri.parse("http://www.autonavi.com/")));
                                                    return null;
                                                }, null);
                            }
                            break;
                        }
                        case BaiDu: {
                            if (MapNaviUtils.isBaiduMapInstalled(referenceActivity.get())) {
                                // Takes the raw coordinates with an empty destination label.
                                MapNaviUtils.openBaiDuNavi1(referenceActivity.get(), 0, 0,
                                        null, lat, lon, "");
                            } else {
                                new InfoDialog(referenceActivity.get())
                                        .show("您还未安装百度地图,是否下载百度地图？", "",
                                                "取消", "下载", () -> {
                                                    referenceActivity.get().startActivity(new Intent(Intent.ACTION_VIEW,
                                                            Uri.parse("http://map.baidu.com/zt/client/index/")));
                                                    return null;
                                                }, null);
                            }
                            break;
                        }

                        case Tencent: {
                            if (MapNaviUtils.isTecentMapInstalled(referenceActivity.get())) {
                                GPS endGPS = GPSConverterUtils.bd09_To_Gcj02(lat, lon);
                                MapNaviUtils.openTencentMap(referenceActivity.get(), 0, 0,
                                        null, endGPS.getLat(), endGPS.getLon(), "车辆位置");
                            } else {
                                new InfoDialog(referenceActivity.get())
                                        .show("您还未安装腾讯地图,是否下载腾讯地图？", "",
                                                "取消", "下载", () -> {
                                                    referenceActivity.get().startActivity(new Intent(Intent.ACTION_VIEW,
                                                            Uri.parse("https://map.qq.com/mobile/")));
                                                    return null;
                                                }, null);
                            }
                            break;
                        }
                    }
                });
    }

    @JavascriptInterface
    public void dismissProgressDialog() {
        try {
            // Any exception from posting is swallowed, so the page gets no sign of failure;
            // subscribers tell requests apart by the event's name string.
            EventBus.getDefault().post(new JsInterfaceEvent("dismissProgressDialog"));
        } catch (Exception e) {

        }
    }

    @JavascriptInterface
    public void ShareToWeb(String message) {
        try {
            GlobalKt.log("tag", "分享：" + message);
            // Uses the event name "shareActivity", which differs from the "share" event that
            // share() posts.
            EventBus.getDefault().post(new JsInterfaceEvent("shareActivity", message));

        } catch (Exception e) {

        }
    }

    @JavascriptInterface
    public void share(String message) {
        try {
            EventBus.getDefault().post(new JsInterfaceEvent("share", message));

        } catch (Exception e) {

        }
    }

    @JavascriptInterface
    public void contact() {
        try {
            // Posted as "customerService"; this class opens no screen for it.
            EventBus.getDefault().post(new JsInterfaceEvent("customerService"));

        } catch (Exception e) {

        }
    }

    @JavascriptInterface
    public void virtual() {
        // Starts the VR screen with no extras.
        Intent intent = new Intent(referenceActivity.get(), VrCarnetActivity.class);
        referenceActivity.get().startActivity(intent);
    }

    @JavascriptInterface
    public void introduce() {
        // Opens the add-device tips screen.
        Intent intent = new Intent(referenceActivity.get(), AddDeviceTips.class);
        referenceActivity.get().startActivity(intent);
    }

    @JavascriptInterface
    public void startRegisterActivity() {
        GlobalKt.log(TAG, "startRegisterActivity: ");
        // The register call opens LoginActivity.
        Intent intent = new Intent(referenceActivity.get(), LoginActivity.class);
        referenceActivity.get().startActivity(intent);
    }

    @JavascriptInterface
    public void uploadHeadImage() {
        String string = referenceActivity.get().getResources().getString(R.string.app_name) + "访问你的相机和文件存储权限，用于选择图片";
        // After permission, picks a single image with the camera allowed; the result reaches the
        // Activity under request code 666.
        PermissionDialogUtils.checkPermission(referenceActivity.get(), true, string, 1, (result, obj) -> {
            if (result) {
                MultiImageSelector selector = MultiImageSelector.create();
                selector.showCamera(true);
                selector.single();
                selector.start(referenceActivity.get(), 666);
            }
        });
    }

    @JavascriptInterface
    public String getUserInfo() {
        // Returns five stored profile fields as one JSON string, more than the article bridge's
        // version, which returns only nickname and photoFile.
        JSONObject obj = new JSONObject();
        try {
            obj.put("linkmanTel", SharePreferenceUtils.getString(referenceActivity.get(), "linkmanTel"));
            obj.put("nickname", SharePreferenceUtils.getString(referenceActivity.get(), "nickname"));
            obj.put("photoFile", SharePreferenceUtils.getString(referenceActivity.get(), "photoFile"));
            obj.put("address", SharePreferenceUtils.getString(referenceActivity.get(), "address"));
            obj.put("providerId", SharePreferenceUtils.getString(referenceActivity.get(), "providerId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GlobalKt.log(TAG, obj.toString());
        return obj.toString();
    }

    @JavascriptInterface
    public void updateNickname(String nickname) {
        try {
            // Writes the value that getUserInfo in both bridges reads back under "nickname".
            SharePreferenceUtils.setString(referenceActivity.get(), "nickname", nickname);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @JavascriptInterface
    public void BackToHome() {
        // BackToHome and goBack both only close the current Activity.
        referenceActivity.get().finish();
    }

    @JavascriptInterface
    public void goBack() {
        referenceActivity.get().finish();
    }

    @JavascriptInterface
    public void statusBarSuspension(boolean isRefresh) {
        // Forwards the page's flag unchanged in a StatusBarSuspensionEvent.
        EventBus.getDefault().post(new StatusBarSuspensionEvent(isRefresh));
    }

    @JavascriptInterface
    public void callPhone(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in but places no call, so no call
        // permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone));
        referenceActivity.get().startActivity(intent);
    }

    @JavascriptInterface
    public String GetThemeColor() {
        // Fixed colours: the page always gets white as the theme and #333333 for text, with no
        // lookup.
        return "#FFFFFF";
    }

    @JavascriptInterface
    public String GetThemeTxtColor() {
        return "#333333";
    }

}
