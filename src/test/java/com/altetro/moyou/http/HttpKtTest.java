package com.altetro.moyou.http;

import android.os.Looper;

import com.altetro.moyou.testing.Backend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Kotlin http { } block: paramsJson and paramsMap are merged, the map winning on a
 * shared key; POST sends JSON, POST_FORM a form; the answer comes back on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HttpKtTest {

    @org.junit.Before
    public void isolate() {
        com.altetro.moyou.testing.Screens.isolate();
    }

    private static final String RECORD = "https://app-external-api.vendor.example/app-api/v1/app/login-record";

    private static String send(HttpMethod method, String name) throws Exception {
        AtomicReference<String> answer = new AtomicReference<>();
        AtomicReference<Looper> thread = new AtomicReference<>();
        HashMap<String, Object> map = new HashMap<>();
        map.put("loginName", name);
        JSONObject json = new JSONObject().put("loginName", "from-json").put("userName", name);
        HttpKt.http(h -> {
            h.setUrl(RECORD);
            h.setMethod(method);
            h.setId(101);
            h.setFunction(0);
            h.setParamsJson(json);
            h.setParamsMap(map);
            h.success(s -> {
                answer.set(s);
                thread.set(Looper.myLooper());
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
        for (int i = 0; i < 200 && answer.get() == null; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertNotNull(method + " answered", answer.get());
        assertSame("on the main thread", getMainLooper(), thread.get());
        JSONArray records = new JSONObject(Backend.call("GET", RECORD + "?pageSize=100", null, null)).getJSONArray("data");
        for (int i = 0; i < records.length(); i++) {
            if (name.equals(records.getJSONObject(i).optString("userName"))) return records.getJSONObject(i).optString("loginName");
        }
        throw new AssertionError("no record of " + name);
    }

    @Test
    public void mapValueWinsOverJsonForJsonAndFormBodies() throws Exception {
        String a = "json" + System.nanoTime();
        assertEquals(a, send(HttpMethod.POST, a));
        String b = "form" + System.nanoTime();
        assertEquals(b, send(HttpMethod.POST_FORM, b));
    }
}
