/*
 * Feeds BaseCallback hand-built OkHttp responses and transport failures and records which of its
 * two hooks it calls with what message. Success needs HTTP 200 and a JSON envelope whose code is
 * 200; every other case becomes onFailure, with the envelope message, the log_out string, or the
 * network_anomaly string with or without the status appended.
 */
package com.elberex.tianshu.library.okhttp;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;

/** How the module's HTTP callback decides success and failure. */
@RunWith(RobolectricTestRunner.class)
public class BaseCallbackTest {

    /**
     * Holds each hook call in order, tagged failure: or success:, so a test checks both the
     * outcome and how many calls came.
     */
    private final List<String> calls = new ArrayList<>();
    private final Context context = RuntimeEnvironment.getApplication();

    private final BaseCallback callback = new BaseCallback(context) {
        @Override
        public void onFailure(String msg) {
            calls.add("failure:" + msg);
        }

        @Override
        public void onSuccess(String msg) {
            calls.add("success:" + msg);
        }
    };

    private void answer(int http, String body) throws IOException {
        Request request = new Request.Builder().url("http://open.ridesync.example/open-api/drive/stat").build();
        // The Call is null, so the callback must read everything from the response alone.
        callback.onResponse(null, new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(http).message("m")
                .body(ResponseBody.create(MediaType.get("application/json"), body)).build());
    }

    @Test
    public void envelopeCode200IsSuccessWithTheWholeBody() throws IOException {
        answer(200, "{\"code\":200,\"msg\":\"success\",\"data\":1}");
        // Success hands over the whole body, not just data.
        assertEquals("success:{\"code\":200,\"msg\":\"success\",\"data\":1}", calls.get(0));
    }

    @Test
    public void otherEnvelopeCodesFailWithTheServersMessage() throws IOException {
        // HTTP 200 alone is not enough; a non-200 envelope code fails with its msg.
        answer(200, "{\"code\":401,\"msg\":\"登录已失效\"}");
        answer(200, "{\"code\":500,\"msg\":\"服务异常\"}");
        assertEquals("failure:登录已失效", calls.get(0));
        assertEquals("failure:服务异常", calls.get(1));
    }

    @Test
    public void aWebPageMeansLoggedOut() throws IOException {
        // An HTML page in a 200 answer reads as logged out.
        answer(200, "<!DOCTYPE html><html></html>");
        assertEquals("failure:" + context.getString(com.elberex.tianshu.library.R.string.log_out), calls.get(0));
    }

    @Test
    public void gatewayAndOtherHttpErrorsFail() throws IOException {
        // the interceptor's answer to a transport error: a 502 with a plain-text body
        answer(502, "网络错误");
        answer(504, "");
        answer(500, "{\"code\":500,\"msg\":\"x\"}");
        answer(404, "{}");
        String anomaly = context.getString(com.elberex.tianshu.library.R.string.network_anomaly);
        assertEquals(4, calls.size());
        assertEquals("failure:" + anomaly, calls.get(0));
        // Other statuses append their code to the anomaly message while 502 gets none, and the
        // body is ignored in these cases, even a JSON one with its own msg.
        assertEquals("failure:" + anomaly + "504", calls.get(1));
        assertEquals("failure:" + anomaly + "500", calls.get(2));
        assertEquals("failure:" + anomaly + "404", calls.get(3));
    }

    @Test
    public void anEmptyOrNonJsonBodyFails() throws IOException {
        answer(200, "");
        answer(200, "ok");
        String anomaly = context.getString(com.elberex.tianshu.library.R.string.network_anomaly);
        assertEquals(2, calls.size());
        // An empty or non-JSON body under 200 gives the anomaly message without a code.
        assertEquals("failure:" + anomaly, calls.get(0));
        assertEquals("failure:" + anomaly, calls.get(1));
    }

    @Test
    public void aTransportErrorFails() {
        callback.onFailure(null, new IOException("timeout"));
        // A transport failure passes the exception's own message through.
        assertEquals("failure:timeout", calls.get(0));
    }
}
