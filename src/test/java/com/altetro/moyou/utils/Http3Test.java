/*
 * Points Http3 at a local HTTP server whose /status/N path answers with status N and a chosen
 * body, and records what the callback is handed. Each request waits until either callback has run
 * and then idles the main looper so toasts posted with the result can be read. The last two tests
 * go through the app gateway instead, once with an expired stored token and once with a fresh
 * user.
 */
package com.altetro.moyou.utils;

import android.app.Activity;
import android.content.Intent;

import com.altetro.moyou.activity.LoginActivity;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.testing.Backend;
import com.altetro.moyou.testing.LocalHttp;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.altetro.moyou.testing.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules of the app's HTTP layer (Http3): HTTP statuses become the app's messages and onError,
 * a business error (ret != 0) is toasted and still handed to onResponse, an empty body reads as
 * "{}", a timeout is named, and a rejected token (401) opens the login screen with tokenErr.
 */
@RunWith(RobolectricTestRunner.class)
public class Http3Test {

    private LocalHttp server;
    private Activity activity;

    /** What the callback heard. */
    static final class Heard extends HttpCallback {
        String response;
        String errorMessage;
        String errorCode;
        /**
         * Counts onResponse and onError together, so a test can wait for any answer and check that
         * no second one followed.
         */
        int calls;

        @Override
        public void onResponse(String response, int id) {
            this.response = response;
            calls++;
        }

        @Override
        public void onError(String errorMessage, String errorCode, int id) {
            this.errorMessage = errorMessage;
            this.errorCode = errorCode;
            calls++;
        }
    }

    @Before
    public void setUp() throws Exception {
        com.altetro.moyou.testing.Screens.isolate();
        server = new LocalHttp();
        // A bare activity gives Http3 a context whose started activities and finishing state the
        // token tests can inspect.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.close();
    }

    private Heard get(int status, String body) throws Exception {
        Heard heard = new Heard();
        JSONObject params = new JSONObject();
        // With no body wanted, no body parameter is sent at all.
        if (body != null) {
            params.put("body", body);
        }
        Http3.httpGet(server.url("/status/" + status), params, "Http3Test", activity, heard);
        waitFor("answer to " + status, () -> heard.calls > 0);
        // Runs the toasts and other work the callback posted.
        idle();
        return heard;
    }

    @Test
    public void statusErrorsBecomeTheAppsMessages() throws Exception {
        // A JSON array body becomes the message with its strings joined by a comma, is toasted
        // too, and onResponse never runs.
        Heard bad = get(400, "[\"手机号错误\",\"请重试\"]");
        assertEquals("手机号错误,请重试", bad.errorMessage);
        assertEquals("400", bad.errorCode);
        assertEquals("手机号错误,请重试", toast());
        assertNull(bad.response);

        // A body object supplies both the code and the message, replacing the HTTP status as the
        // code.
        Heard server500 = get(500, "{\"errorCode\":\"E100\",\"errorMessage\":[\"余额不足\"]}");
        assertEquals("余额不足", server500.errorMessage);
        assertEquals("E100", server500.errorCode);

        // Without a body, 404 and 429 map to fixed messages.
        assertEquals("很抱歉，您访问的内容不存在。", get(404, null).errorMessage);
        assertEquals("很抱歉，您访问的内容不存在。", toast());
        assertEquals("操作过于频繁，请稍后再试。", get(429, null).errorMessage);
        // The rejected status reaches onError once, not again as a connection failure.
        assertEquals(1, get(503, null).calls);
    }

    @Test
    public void bodiesOfSuccessfulAnswers() throws Exception {
        // ret 1 is a business error: its message is toasted and the untouched body still reaches
        // onResponse.
        Heard business = get(200, "{\"ret\":1,\"message\":\"x\"}");
        assertEquals("{\"ret\":1,\"message\":\"x\"}", business.response);
        assertEquals("x", toast());
        // A 204 and an empty 200 both read as {}; a JSON array body passes through unchanged.
        assertEquals("{}", get(204, null).response);
        assertEquals("{}", get(200, "").response);
        assertEquals("[1,2]", get(200, "[1,2]").response);
    }

    @Test
    public void timeoutIsNamed() throws Exception {
        Heard heard = new Heard();
        // This overload takes extra request arguments; with those given, the /slow path answers
        // only after the request has given up.
        Http3.httpGet(server.url("/slow"), null, null, 0, "Http3Test", activity, 1, 300, heard);
        waitFor("timeout", () -> heard.calls > 0);
        idle();
        assertEquals("请求超时，请稍后再试", heard.errorMessage);
        assertEquals("请求超时，请稍后再试", toast());
    }

    @Test
    public void rejectedTokenOpensTheLoginScreen() throws Exception {
        // An expired token is stored under the token key; the gateway refuses it with 401.
        SharePreferenceUtils.setString(RuntimeEnvironment.getApplication(), "token", "expired-token");
        Heard heard = new Heard();
        Http3.httpGet("https://app-gw.example/api/v2/User/userinfo", null, "Http3Test", activity, heard);
        waitFor("401", () -> heard.calls > 0);
        idle();
        assertEquals("登录失效，请重新登录", heard.errorMessage);
        assertEquals("401", heard.errorCode);
        // The login screen is started from the calling activity with tokenErr set, and that
        // activity is finished.
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("tokenErr", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storedTokenIsSentAndAcceptedWhileValid() throws Exception {
        String phone = Backend.newPhone();
        Backend.newUser(RuntimeEnvironment.getApplication(), phone, "abc123");
        Heard heard = new Heard();
        Http3.httpGet("https://app-gw.example/api/v2/User/userinfo", null, "Http3Test", activity, heard);
        waitFor("profile", () -> heard.calls > 0);
        assertEquals(phone, new JSONObject(heard.response).getJSONObject("data").getString("phoneNumber"));
        // A valid token opens no login screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
