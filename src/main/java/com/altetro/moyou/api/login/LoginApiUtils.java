/*
 * Builds the JSON parameters for phone checks, login and registration and hands each request to
 * Http3, passing the caller's Context on as an Activity when it is one. Answers go to the caller's
 * HttpCallback without being read here. The checks are GETs that carry only the phone; login and
 * register are JSON POSTs that add password, code, type and channel to the same map. After a
 * successful answer, callers pass its data to saveUserInfoFromServerJSON, which copies profile
 * fields into SharePreferenceUtils and leaves tokens to the caller.
 */
package com.altetro.moyou.api.login;

import android.app.Activity;
import android.content.Context;

import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.SharePreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Account requests of the login and register screens (phone checks, login, register) and the
 * storing of the profile the login answer carries. Envelope {"ret":0,"message","data"} unless
 * noted; callers read the fields themselves.
 */
public class LoginApiUtils {

    /**
     * Log tag of the profile dump in saveUserInfoFromServerJSON.
     */
    private static final String TAG = "LoginApiUtils";

    /** Channel of this app, sent with login and register. */
    public static final int CHANNEL_TYPE = 14;

    /** GET, phoneNumber → {"ret":0,"data":1} when the phone is registered, data 0 when not. */
    public static final String URL_CHECK_PHONE = "https://app-gateway.example/api/v3/user/checkPhone";
    /** GET, phoneNumber → {"ret":0,"data":{"state":"1"}} registered / "0" not registered. */
    public static final String URL_VERIFY_PHONE = "https://app-gateway.example/api/v3/user/verifyPhone";
    /** GET, phoneNumber → plain text "1" when the user centre knows the phone, else "0". */
    public static final String URL_CHECK_PHONE_UC = "https://app-gw.example/api/v3/user/checkPhoneByUC";
    /** POST JSON → {"ret":"0","data":{"tokenInfo":{accessToken,refreshToken,expiredTime}, profile…}}. */
    public static final String URL_LOGIN = "https://app-gateway.example/api/v3/user/login";
    /** POST JSON → same answer as URL_LOGIN. */
    public static final String URL_REGISTER = "https://app-gateway.example/api/v3/user/register";

    private LoginApiUtils() {
    }

    /**
     * Package-visible so LogoutApiUtils can reuse it. A non-Activity context, such as the
     * application, yields null, and that null is what Http3 receives as the activity argument.
     */
    static Activity activityOf(Context context) {
        return context instanceof Activity ? (Activity) context : null;
    }

    /**
     * Starting map for every request here, holding a single phoneNumber entry that login and
     * register then extend. With org.json, putting a null value removes the key, so a null phone
     * leaves the object empty.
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

    /** Is the phone registered? (login and forgot-password screens) */
    public static void verifyPhoneNumberNew(Context context, String phone, String tag, HttpCallback callback) {
        Http3.httpGet(URL_CHECK_PHONE, phoneParams(phone), tag, activityOf(context), callback);
    }

    /** Is the phone registered? ("state" form; register and change-password screens) */
    public static void verifyPhoneNumber(Context context, String phone, String tag, HttpCallback callback) {
        Http3.httpGet(URL_VERIFY_PHONE, phoneParams(phone), tag, activityOf(context), callback);
    }

    /** Does the user centre know the phone? Plain-text answer "1" / "0" (Http3 passes it on as is). */
    public static void verifyPhoneNumberUc(Context context, String phone, String tag, HttpCallback callback) {
        Http3.httpGet(URL_CHECK_PHONE_UC, phoneParams(phone), tag, activityOf(context), callback);
    }

    /**
     * Log in. loginType 3 = phone + password, 2 = phone + SMS code (password then empty, and code
     * empty for type 3).
     */
    public static void doLogin(Context context, String phone, String password, String vCode, int loginType,
                               String tag, HttpCallback callback) {
        // Builds on the phone map, so all keys travel in the one object that is posted as the
        // body.
        JSONObject params = phoneParams(phone);
        try {
            // Nulls become empty strings so both keys are always present. A plain put(null) would
            // drop them from the body.
            params.put("password", password == null ? "" : password);
            params.put("vCode", vCode == null ? "" : vCode);
            params.put("loginType", loginType);
            params.put("channelType", CHANNEL_TYPE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The raw answer, including tokenInfo, reaches the callback unparsed; storing tokens and
        // the profile is up to the caller.
        Http3.httpPostString(URL_LOGIN, params, tag, activityOf(context), callback);
    }

    /**
     * Register (and log in) with phone and SMS code. checkUc 1 when the user centre already knows
     * the phone (verifyPhoneNumberUc answered "1").
     */
    public static void doRegister(Context context, String phone, String password, String vCode, int checkUc,
                                  String tag, HttpCallback callback) {
        JSONObject params = phoneParams(phone);
        try {
            params.put("password", password == null ? "" : password);
            params.put("vCode", vCode == null ? "" : vCode);
            // Sent as given; pass 1 only after verifyPhoneNumberUc answered "1".
            params.put("checkUc", checkUc);
            params.put("channelType", CHANNEL_TYPE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpPostString(URL_REGISTER, params, tag, activityOf(context), callback);
    }

    /**
     * Stores the profile of a login/register answer's "data" in SP. The profile fields are read
     * from data.userInfo when present, else from data itself: id, userCenterId, nickname,
     * photoFile, username, gender (int), introduce, birthday (yyyy-MM-dd…, cut to 10 characters),
     * cityName, proName, address, linkmanName, linkmanTel, idNumber, createdAt, isSetPassword.
     * Missing fields are left as they are; tokens are stored by the callers.
     */
    public static void saveUserInfoFromServerJSON(Context context, JSONObject data) {
        // Without a context or an answer the method returns silently and nothing in SP changes.
        if (context == null || data == null) {
            return;
        }
        // Answers carry the profile either nested under userInfo or flat in data, and both shapes
        // are read the same way from here on.
        JSONObject user = data.optJSONObject("userInfo");
        if (user == null) {
            user = data;
        }
        GlobalKt.log(TAG, "saveUserInfo " + user);
        String[] textKeys = {"id", "userCenterId", "nickname", "photoFile", "username", "introduce",
                "cityName", "proName", "address", "linkmanName", "linkmanTel", "idNumber", "createdAt"};
        for (String key : textKeys) {
            // The has() and !isNull() pair skips both absent keys and explicit JSON nulls. Without
            // it, optString would overwrite stored values with "" or the text "null".
            if (user.has(key) && !user.isNull(key)) {
                // optString turns numbers into text, so an id of 123 is stored as "123".
                SharePreferenceUtils.setString(context, key, user.optString(key));
            }
        }
        if (user.has("birthday") && !user.isNull("birthday")) {
            String birthday = user.optString("birthday");
            // Keeps only the date part: "1990-05-01T00:00:00" becomes "1990-05-01". Values of 10
            // characters or fewer are stored unchanged.
            if (birthday.length() > 10) {
                birthday = birthday.substring(0, 10);
            }
            SharePreferenceUtils.setString(context, "birthday", birthday);
        }
        if (user.has("gender") && !user.isNull("gender")) {
            // Stored as an int. optInt accepts numeric strings such as "1", while non-numeric text
            // falls back to -1.
            SharePreferenceUtils.setInt(context, "gender", user.optInt("gender", -1));
        }
        if (user.has("isSetPassword") && !user.isNull("isSetPassword")) {
            // Kept as text whatever its JSON type, so a boolean true is stored as "true".
            SharePreferenceUtils.setString(context, "isSetPassword", user.optString("isSetPassword"));
        }
    }
}
