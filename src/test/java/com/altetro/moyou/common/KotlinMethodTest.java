/*
 * Checks the helpers exposed through KotlinMethodKt. It runs under Robolectric so the badge helper
 * gets a real Application, package manager and preferences. The string and number helpers are fed
 * fixed inputs plus short and null edge cases. The badge test first registers a home-screen
 * launcher that also answers the badge broadcast, stores two unread counters, calls the helper,
 * and then searches the broadcasts the app sent.
 */
package com.altetro.moyou.common;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.altetro.moyou.bean.ColorTextViewDataBean;
import com.altetro.moyou.utils.SharePreferenceUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The Kotlin helpers of common/KotlinMethod.kt. */
@RunWith(RobolectricTestRunner.class)
public class KotlinMethodTest {

    @Test
    public void dateAndTimeParts() {
        // The date part is everything before the T, and the time part keeps hours and minutes but
        // drops the seconds.
        assertEquals("2024-05-01", KotlinMethodKt.getDateStr("2024-05-01T10:20:30"));
        assertEquals("10:20", KotlinMethodKt.getTimeStr("2024-05-01T10:20:30"));
        // Input too short to hold a full date, and null input, both give the empty string instead
        // of throwing.
        assertEquals("", KotlinMethodKt.getDateStr("2024-05"));
        assertEquals("", KotlinMethodKt.getTimeStr(null));
    }

    @Test
    public void numbers() {
        // A whole value loses its trailing .0, while a fractional value keeps its digits.
        assertEquals("12", KotlinMethodKt.getDoubleNoDot(12.0));
        assertEquals("12.5", KotlinMethodKt.getDoubleNoDot(12.5));
        // Halves round toward positive infinity, so 2.5 gives 3 but -2.5 gives -2, the same rule
        // as Math.round; null counts as 0.
        assertEquals(3, KotlinMethodKt.getRound("2.5"));
        assertEquals(-2, KotlinMethodKt.getRound("-2.5"));
        assertEquals(0, KotlinMethodKt.getRound(null));
    }

    @Test
    public void signAndColouredTextParts() throws Exception {
        // Header fields are joined as key=value pairs with & in insertion order, so keys a then b
        // give a=1&b=2.
        assertEquals("a=1&b=2", KotlinMethodKt.getSignFromHead(new JSONObject().put("a", 1).put("b", 2)));
        ColorTextViewDataBean x = new ColorTextViewDataBean("X", "#FF0000", null);
        ColorTextViewDataBean y = new ColorTextViewDataBean("Y", "#00FF00", null);
        // Splitting on each bean's text in turn keeps the spaces around the coloured words, so "a
        // X b Y c" yields three pieces: "a ", " b " and " c".
        assertEquals(Arrays.asList("a ", " b ", " c"), KotlinMethodKt.getTxtList("a X b Y c", Arrays.asList(x, y)));
    }

    @Test
    public void badgeIsTheSumOfTheUnreadCounters() {
        Application app = RuntimeEnvironment.getApplication();
        // A launcher that takes badge counts, as the phone's home screen does.
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // Both the home query and the badge action resolve to the same package, so the badge
        // helper finds a launcher that accepts BADGE_COUNT_UPDATE.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(home, resolve("com.example.home"));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("android.intent.action.BADGE_COUNT_UPDATE"), resolve("com.example.home"));
        // Two unread counters are stored under their preference keys, and the badge is expected to
        // be their sum, 2 + 1 = 3.
        SharePreferenceUtils.setInt(app, "SafeUnread", 2);
        SharePreferenceUtils.setInt(app, "FenceUnread", 1);

        KotlinMethodKt.refreshShortcutBadger(app);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent badge = null;
        // If several badge broadcasts were sent, the last one is kept; the whole list is the
        // failure message, so a miss shows what was sent instead.
        for (Intent i : sent) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(i.getAction())) badge = i;
        }
        assertNotNull(sent.toString(), badge);
        assertEquals(3, badge.getIntExtra("badge_count", -1));
    }

    /**
     * Builds a minimal match that names the package and an activity inside it, which is enough for
     * the shadow package manager to return it for an intent.
     */
    private static ResolveInfo resolve(String pkg) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Home";
        return info;
    }
}
