/*
 * Wraps the two cancellation requests (status check and withdrawal) around Http3, shows the
 * restore prompt, and carries out the local sign-out. isLogin supplies isLogout and logoutAt, and
 * handleLogoutDialog shows that time; when the user picks restore, the listener's true lets the
 * caller send cancelLogout. logoutClearData works without the server: it removes per-user
 * SharedPreferences entries, sets isLogin to false, clears the publish drafts and posts EventBus
 * events for other components.
 */
package com.altetro.moyou.api.login;

import android.content.Context;

import com.altetro.moyou.activity.PublishArticleActivity;
import com.altetro.moyou.activity.PublishPictureActivity;
import com.altetro.moyou.activity.PublishVedioActivity;
import com.altetro.moyou.application.AppContext;
import com.altetro.moyou.bean.LogoutEvent;
import com.altetro.moyou.bean.PushSetLogoutAliasEvent;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.listener.ResultListener;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.widget.InfoDialog;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Account cancellation (a cancelled account is kept for a while and can be restored) and logging
 * out on this device.
 */
public class LogoutApiUtils {

    /** GET, phoneNumber → bare {"isLogout":true|false,"logoutAt":"2024-05-01T10:00:00"}. */
    public static final String URL_IS_LOGOUT = "https://app-gateway.example/api/v3/user/isLogout";
    /** PUT JSON, phoneNumber → {"ret":0,"message"}: withdraws a pending cancellation. */
    public static final String URL_CANCEL_LOGOUT = "https://app-gateway.example/api/v3/user/cancelLogout";

    /** User keys of SP dropped on log-out (the device keys, drafts aside, stay). */
    private static final String[] USER_KEYS = {"accessTokenDate", "refreshTokenDate", "accessTokenExpires",
            "refreshToken", "token", "tapToken", "id", "nickname", "photoFile", "username", "gender", "introduce",
            "linkmanName", "linkmanTel", "proName", "userCenterId", "cityName", "address", "birthday",
            "lastBirthday", "idNumber", "createdAt", "isSetPassword", "password",
            "baoXian", "jiuYuan", "ShouNumber", "baoan", "isBaoxian", "isJiuyuan", "isShouhou", "isShigu",
            "expresswayName", "SafeUnread", "FenceUnread", "InspectUnread", "MaintainUnread", "InsuranceUnread",
            "SafeId", "FenceId", "CarLiveId", "SafeMatch", "FenceMatch", "CarLiveMatch", "mobilephone", "vcode",
            "storeCarBean", "storeId", "providerId", "TagCarList", "TagDeviceList", "VersionUpdate",
            "VersionUpdateShow"};

    private LogoutApiUtils() {
    }

    /**
     * Builds the same one-key map as in LoginApiUtils. A null phone leaves the object empty.
     */
    private static JSONObject phoneParams(String phone) {
        JSONObject params = new JSONObject();
        try {
            params.put("phoneNumber", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /** Is the account of phone pending cancellation? (answer: isLogout, logoutAt) */
    public static void isLogin(Context context, String phone, String tag, HttpCallback callback) {
        // Reports whether the account is pending cancellation, not whether anyone is logged in.
        // The answer has no ret field, so callers read isLogout and logoutAt from the top level.
        Http3.httpGet(URL_IS_LOGOUT, phoneParams(phone), tag, LoginApiUtils.activityOf(context), callback);
    }

    /** Withdraws the pending cancellation of phone's account. */
    public static void cancelLogout(Context context, String phone, String tag, HttpCallback callback) {
        // PUT with the phone in the JSON body; success shows as ret 0 in the usual envelope.
        Http3.httpPut(URL_CANCEL_LOGOUT, phoneParams(phone), tag, LoginApiUtils.activityOf(context), callback);
    }

    /**
     * Tells the user the account was cancelled at logoutAt and offers to restore it; "撤销注销"
     * answers listener with true, "取消" just closes the dialog.
     */
    public static void handleLogoutDialog(Context context, String logoutAt, String phone, String code,
                                          final ResultListener listener) {
        // A time like yyyy-MM-ddTHH:mm:ss becomes yyyy-MM-dd HH:mm: the T is replaced and the text
        // is cut to 16 characters. A null time shows as empty text.
        String date = logoutAt == null ? "" : logoutAt.replace("T", " ");
        if (date.length() > 16) {
            date = date.substring(0, 16);
        }
        String content = "该账号（" + (phone == null ? "" : phone) + "）已于" + date
                + "申请注销，注销期间可撤销注销。是否撤销注销并继续？";
        // The listener may be null; restoring then triggers nothing beyond the click itself.
        new InfoDialog(context).show("账号注销中", content, "取消", "撤销注销", () -> {
            if (listener != null) {
                listener.onResult(true);
            }
            return null;
        }, null);
    }

    /**
     * Logs out on this device: drops the user's keys and tokens, marks SP "isLogin" false,
     * resets the map mode, clears the publish drafts and tells the app (LogoutEvent, and
     * PushSetLogoutAliasEvent so the push alias is reset).
     */
    public static void logoutClearData(Context context) {
        // The id must be read before the loop removes it. The recent-topic key is per user
        // ("RecentTopic" + id), so reading it afterwards would target a different key.
        String id = SharePreferenceUtils.getString(context, "id");
        SharePreferenceUtils.remove(context, "RecentTopic" + id);
        // Only the listed keys are removed and device-wide settings stay. Any new per-user key has
        // to be added to USER_KEYS to be cleared on log-out.
        for (String key : USER_KEYS) {
            SharePreferenceUtils.remove(context, key);
        }
        // Set rather than removed, so readers see an explicit false.
        SharePreferenceUtils.setBoolean(context, "isLogin", false);
        AppContext.locCurType = "过滤基站定位";
        // The try lets the events below still be posted when a draft clear throws. A throw in an
        // earlier clearCache does skip the ones after it.
        try {
            PublishVedioActivity.clearCache();
            PublishArticleActivity.clearCache();
            PublishPictureActivity.clearCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posted only after SP is cleared, so subscribers already read a logged-out state.
        EventBus.getDefault().post(new PushSetLogoutAliasEvent());
        EventBus.getDefault().post(new LogoutEvent());
    }
}
