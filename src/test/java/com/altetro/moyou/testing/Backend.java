package com.altetro.moyou.testing;

import android.content.Context;

import com.altetro.moyou.api.login.LoginApiUtils;
import com.altetro.moyou.utils.SharePreferenceUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Test helper: talks to the backend stand-in (stubs/server, started by build/test.sh) the way a
 * run outside the app would: its log (the SMS codes it "sent"), its test hooks, and a quick way to
 * open a fresh account and store it where the app's login keeps it.
 */
public final class Backend {

    private static final Random RANDOM = new Random();

    private Backend() {
    }

    /** A phone number no other test uses. */
    public static String newPhone() {
        return "139" + String.format("%08d", RANDOM.nextInt(100_000_000));
    }

    /** The last SMS code the stand-in logged for this phone. */
    public static String smsCode(String phone) throws Exception {
        List<String> lines = Files.readAllLines(Paths.get(System.getProperty("backend.dir", "target/backend"), "server.log"), StandardCharsets.UTF_8);
        Pattern p = Pattern.compile("SMS code for " + Pattern.quote(phone) + ": (\\d+)");
        String code = null;
        for (String line : lines) {
            Matcher m = p.matcher(line);
            if (m.find()) {
                code = m.group(1);
            }
        }
        if (code == null) {
            throw new AssertionError("no SMS code logged for " + phone);
        }
        return code;
    }

    /** A JSON request to the stand-in, answered as text. */
    public static String call(String method, String url, String json, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        c.setConnectTimeout(10_000);
        c.setReadTimeout(20_000);
        if (token != null) {
            c.setRequestProperty("Authorization", "Bearer " + token);
        }
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        if (in != null) {
            in.transferTo(buf);
        }
        return buf.toString(StandardCharsets.UTF_8);
    }

    /**
     * Opens a new account with an SMS code and a password on the stand-in and keeps it in the app's
     * preferences as LoginActivity does after a login. Returns the login answer's data.
     */
    public static JSONObject newUser(Context context, String phone, String password) throws Exception {
        call("POST", "https://app-gateway.example/api/v3/user/sendcode", new JSONObject().put("phoneNumber", phone).toString(), null);
        String body = new JSONObject().put("phoneNumber", phone).put("password", password)
                .put("vCode", smsCode(phone)).put("checkUc", 0).put("channelType", 14).toString();
        JSONObject data = new JSONObject(call("POST", "https://app-gateway.example/api/v3/user/register", body, null)).getJSONObject("data");
        LoginApiUtils.saveUserInfoFromServerJSON(context, data);
        JSONObject token = data.getJSONObject("tokenInfo");
        SharePreferenceUtils.setString(context, "phone", phone);
        SharePreferenceUtils.setBoolean(context, "isLogin", true);
        SharePreferenceUtils.setString(context, "token", token.getString("accessToken"));
        SharePreferenceUtils.setString(context, "refreshToken", token.getString("refreshToken"));
        SharePreferenceUtils.setlong(context, "accessTokenExpires", token.getLong("expiredTime"));
        return data;
    }
}
