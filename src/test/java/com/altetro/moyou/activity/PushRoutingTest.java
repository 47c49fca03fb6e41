/*
 * Exercises how a tapped push notification reaches a screen. JPushInterface.openNotification
 * starts MainActivity with the payload, then MainActivity reads extras_index from it and starts
 * the matching screen; routed() replays that second step directly for each index. Other tests
 * check the push alias MainActivity sets: the user id while logged in, or "stopPush" plus the
 * earlier id after logout. The last test checks that TextActivity shows a service notification's
 * title and content and reports it as opened. Each MainActivity is built fresh, so routing is read
 * from the intents it starts during setup.
 */
package com.altetro.moyou.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.altetro.moyou.R;
import com.altetro.moyou.activity.web.ZinxunDetailActivity;
import com.altetro.moyou.testing.Backend;
import com.altetro.moyou.testing.Started;
import com.altetro.moyou.utils.SharePreferenceUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.function.BooleanSupplier;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A tapped push notification (JPush stand-in) opens MainActivity, which routes on the
 * payload's extras_index (MainActivity.getPushData); the push alias set at the start;
 * TextActivity showing a service notification.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PushRoutingTest {

    /**
     * JUnit creates a new instance for every test, so this field is fetched once per test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Builds the payload shape that routed() feeds to MainActivity: title, content, msg_id "m1",
     * rom_type 3, and extras_index nested inside n_extras.
     */
    private static String payload(String extrasIndex) throws Exception {
        return new JSONObject().put("n_title", "t").put("n_content", "c").put("msg_id", "m1").put("rom_type", 3)
                .put("n_extras", new JSONObject().put("extras_index", extrasIndex)).toString();
    }

    /** What MainActivity opens when started with this push payload (null: nothing). */
    private static Intent routed(String extrasIndex) throws Exception {
        // MainActivity reads the payload from the JMessageExtra string extra.
        Intent intent = new Intent().putExtra("JMessageExtra", payload(extrasIndex));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Idles the paused main looper so that routing posted during setup runs before the started
        // intents are read.
        shadowOf(getMainLooper()).idle();
        Intent next;
        // Started intents are drained until one targets a screen other than MainActivity, skipping
        // any MainActivity restarts. An exhausted queue returns null, meaning the index routed
        // nowhere.
        while ((next = Started.next(main)) != null) {
            if (next.getComponent() != null && !next.getComponent().getClassName().equals(MainActivity.class.getName())) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void commentPushOpensTheMessageList() throws Exception {
        Backend.newUser(app, Backend.newPhone(), "abc12345");
        NotificationMessage msg = new NotificationMessage("1001", "新评论", "有人评论了你的动态",
                new JSONObject().put("extras_index", "my_system_comment").toString());
        // The tap must be reported as handled with a positive value. The intent it starts is then
        // read from the application's queue.
        assertTrue(JPushInterface.openNotification(app, msg) > 0);

        Intent toMain = shadowOf(app).getNextStartedActivity();
        assertNotNull("the tap opens the app", toMain);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        // The comment index must lead to MsgListActivity, with into_model set to that same index;
        // the list then shows the matching title.
        Intent toList = Started.next(main);
        assertNotNull(toList);
        assertEquals(MsgListActivity.class.getName(), toList.getComponent().getClassName());
        assertEquals("my_system_comment", toList.getStringExtra("into_model"));

        MsgListActivity list = Robolectric.buildActivity(MsgListActivity.class, toList).setup().get();
        assertEquals("收到的评论", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void pushWithoutExtrasIndexStillOpensTheApp() throws Exception {
        // The extras carry a url but no extras_index, and the tap must still open MainActivity.
        NotificationMessage msg = new NotificationMessage("1002", "活动通知", "本周骑行活动开始报名",
                new JSONObject().put("url", "https://example.com/a").toString());
        assertTrue(JPushInterface.openNotification(app, msg) > 0);

        Intent toMain = shadowOf(app).getNextStartedActivity();
        assertNotNull("the tap opens the app", toMain);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
    }

    @Test
    public void routingByExtrasIndex() throws Exception {
        // The safety and fencing notifications both open the same detail screen.
        assertEquals(MsgSafeRemindDetailActivity.class.getName(), routed("zcs_safe_noti").getComponent().getClassName());
        assertEquals(MsgSafeRemindDetailActivity.class.getName(), routed("zcs_fencing_noti").getComponent().getClassName());
        assertEquals(ZinxunDetailActivity.class.getName(), routed("my_system_commoncontent").getComponent().getClassName());
        Intent like = routed("my_system_like");
        assertEquals(MsgListActivity.class.getName(), like.getComponent().getClassName());
        assertEquals("my_system_like", like.getStringExtra("into_model"));
        // Like and audit notifications both reuse MsgListActivity and differ only in into_model.
        assertEquals("my_system_audit", routed("my_system_audit").getStringExtra("into_model"));
        // The opened screen gets the whole payload.
        assertEquals("m1", new JSONObject(routed("zcs_safe_noti").getStringExtra("JMessageExtra")).getString("msg_id"));
        assertNull("an unknown index opens nothing", routed("something_else"));
    }

    @Test
    public void aliasIsTheUserIdOrStopPushWhenLoggedOut() throws Exception {
        Backend.newUser(app, Backend.newPhone(), "abc12345");
        String id = SharePreferenceUtils.getString(app, "id");
        Robolectric.buildActivity(MainActivity.class).setup();
        // The alias is read only after two seconds of looper time, so work that MainActivity posts
        // with a delay has run by then.
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(id, JPushInterface.getAlias());
        // The same id is also stored under pushId.
        assertEquals(id, SharePreferenceUtils.getString(app, "pushId"));

        // Logging out here means removing id and clearing isLogin. The expected alias is then
        // "stopPush" followed by the id captured earlier.
        SharePreferenceUtils.remove(app, "id");
        SharePreferenceUtils.setBoolean(app, "isLogin", false);
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals("stopPush" + id, JPushInterface.getAlias());
    }

    @Test
    public void serviceNotificationShowsInTextActivity() throws Exception {
        String json = new JSONObject().put("n_title", "保养提醒").put("n_content", "您的爱车该保养了").put("msg_id", "m77")
                .put("rom_type", 3).put("n_extras", new JSONObject().put("extras_index", "zcs_4s_service_noti")).toString();
        // TextActivity takes the same JMessageExtra JSON that MainActivity receives, and shows its
        // n_title and n_content.
        TextActivity text = Robolectric.buildActivity(TextActivity.class, new Intent().putExtra("JMessageExtra", json)).setup().get();
        assertEquals("保养提醒", ((TextView) text.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("您的爱车该保养了", ((TextView) text.findViewById(R.id.tvContent)).getText().toString());
        // Opening the screen also records msg_id m77 among the opened reports.
        assertTrue(JPushInterface.getOpenedReports().contains("m77"));
    }
}
