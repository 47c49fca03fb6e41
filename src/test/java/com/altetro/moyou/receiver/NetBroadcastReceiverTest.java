package com.altetro.moyou.receiver;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.altetro.moyou.R;
import com.altetro.moyou.activity.MainActivity;
import com.altetro.moyou.activity.web.WebviewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's network receiver (registered by MainActivity) turns connectivity changes into
 * NetEvent; an H5 page swaps to its offline view while the network is down and back when it returns.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NetBroadcastReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void online() {
        NetBroadcastReceiver.netOk = true;
    }

    private void network(boolean up) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.DetailedState d = up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(d, ConnectivityManager.TYPE_MOBILE, 0, true, up));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, false));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void pageShowsOfflineViewWhileTheNetworkIsDown() {
        Robolectric.buildActivity(MainActivity.class).setup();
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class,
                new Intent(app, WebviewActivity.class).putExtra("type", WebviewActivity.TYPE_RIGHTS_SHOP)).setup().get();
        View web = page.findViewById(R.id.webview);
        View offline = page.findViewById(R.id.llNetError);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, offline.getVisibility());

        network(false);
        assertFalse(NetBroadcastReceiver.netOk);
        assertEquals("the loss is reported only after 3 s", View.VISIBLE, web.getVisibility());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(View.VISIBLE, offline.getVisibility());
        // "refresh" while still offline only says so
        page.findViewById(R.id.tvRefresh).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("网络出走了，请稍后再试",
                ((android.widget.TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_common_toast)).getText().toString());
        assertEquals(View.VISIBLE, offline.getVisibility());

        network(true);
        assertTrue(NetBroadcastReceiver.netOk);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, offline.getVisibility());
    }

    @Test
    public void aShortDropIsNotReported() {
        Robolectric.buildActivity(MainActivity.class).setup();
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class,
                new Intent(app, WebviewActivity.class).putExtra("type", WebviewActivity.TYPE_RIGHTS_SHOP)).setup().get();
        network(false);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        network(true);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, page.findViewById(R.id.webview).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.llNetError).getVisibility());
    }
}
