/*
 * Registers a fresh user, opens a news detail page for an article id that cannot exist, and polls
 * the log service until both of its sources hold an entry naming that id. The test then checks the
 * fields each source records and that the page closes after the failure. The looper is paused, so
 * the test itself has to idle it for the page's callbacks to run.
 */
package com.altetro.moyou.utils;

import android.app.Application;
import android.content.Intent;

import com.altetro.moyou.activity.web.ZinxunDetailActivity;
import com.altetro.moyou.testing.Backend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A failed request is reported to the log centre and to the app management system's error
 * record (the stand-in lists both under GET /api/logs), with the request, the answer and the user.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class Http3ErrorReportTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns the first entry of the given source whose JSON text contains the needle anywhere, or
     * null when none does.
     */
    private static JSONObject report(String source, String needle) throws Exception {
        JSONArray logs = new JSONObject(Backend.call("GET", "https://log-center.example/api/logs?source=" + source, null, null))
                .getJSONArray("data");
        for (int i = 0; i < logs.length(); i++) {
            if (logs.getJSONObject(i).toString().contains(needle)) return logs.getJSONObject(i);
        }
        return null;
    }

    @Test
    public void failedRequestIsReportedToBothLogServices() throws Exception {
        String phone = Backend.newPhone();
        Backend.newUser(app, phone, "abc12345");
        // An id between 900,000,000 and 999,999,998 that differs per run, so only this run's
        // reports match.
        String missing = String.valueOf(900_000_000L + (long) (Math.random() * 99_999_999L));
        // A news page for an article that does not exist: the stand-in answers 404.
        ZinxunDetailActivity page = Robolectric.buildActivity(ZinxunDetailActivity.class,
                new Intent(app, ZinxunDetailActivity.class).putExtra("id", missing)).setup().get();
        JSONObject center = null, record = null;
        // Up to 200 rounds of idling plus a 25 ms sleep, about five seconds; the log service is
        // queried on rounds 0, 8, 16 and so on, and the loop stops once both reports are found.
        for (int i = 0; i < 200 && (center == null || record == null); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(25);
            if (i % 8 == 0) {
                center = report("log-center", missing);
                record = report("error-record", missing);
            }
        }
        assertNotNull("reported to the log centre", center);
        assertNotNull("reported to the error record", record);
        assertEquals("404", center.getString("returnCode"));
        // The report carries the logged-in user's phone number as userName.
        assertEquals(phone, center.getString("userName"));
        assertTrue(center.getString("requestUrl").endsWith("/commoncontenthelp-from/" + missing));
        assertEquals("404", record.getString("responseCode"));
        assertEquals("YOUR_APP_KEY", record.getString("appKey"));
        assertTrue("the page closes", page.isFinishing());
    }
}
