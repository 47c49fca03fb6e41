/*
 * Drives the safety warnings page of the message centre. openMessages launches MainActivity, opens
 * the fifth tab, taps the message entry, builds MsgActivity from the recorded intent and moves its
 * pager to page 1; safePage then finds MsgSafeVpFragment there. The tests seed alarms through
 * DriveFixture, read the page's private fields with Ui.field, and poll with Ui.waitFor because
 * loading is asynchronous under the paused looper. They cover filtering by type tab, the JSON the
 * detail page receives, the URL the detail loads, the empty view, and leaving the type filter
 * popup without saving.
 */
package com.altetro.moyou.fragment;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.altetro.moyou.R;
import com.altetro.moyou.activity.MainActivity;
import com.altetro.moyou.activity.MsgActivity;
import com.altetro.moyou.activity.MsgSafeRemindDetailActivity;
import com.altetro.moyou.testing.DriveFixture;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import static android.os.Looper.getMainLooper;
import static com.altetro.moyou.testing.Ui.field;
import static com.altetro.moyou.testing.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Safety warnings: the "my" tab's message entry opens the message centre; its warnings
 * page lists the warnings the car's device reported to the stand-in, and a warning opens its
 * detail page (the alarm-trajectory H5 page fed with the warning).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MsgSafeVpFragmentTest {

    static MsgActivity openMessages() {
        // Launched as from the home screen, and each idle flushes the work a click posted before
        // the next step runs.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        shadowOf(getMainLooper()).idle();
        // id_tab_tab5 is the bottom tab that holds the rlMsg entry.
        main.findViewById(R.id.id_tab_tab5).performClick();
        shadowOf(getMainLooper()).idle();
        main.findViewById(R.id.rlMsg).performClick();
        shadowOf(getMainLooper()).idle();
        // Robolectric only records the start, so MsgActivity is built from that intent.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MsgActivity.class.getName(), next.getComponent().getClassName());
        MsgActivity a = Robolectric.buildActivity(MsgActivity.class, next).setup().get();
        ((ViewPager) a.findViewById(R.id.vp)).setCurrentItem(1);
        shadowOf(getMainLooper()).idle();
        return a;
    }

    static MsgSafeVpFragment safePage(MsgActivity a) {
        // Scans only MsgActivity's own fragments and throws if the pager has not added the
        // warnings page.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof MsgSafeVpFragment) {
                return (MsgSafeVpFragment) f;
            }
        }
        throw new AssertionError("no warnings page");
    }

    @Test
    @SuppressWarnings("unchecked")
    public void listsTheDevicesWarningsAndOpensOne() throws Exception {
        DriveFixture f = DriveFixture.create(RuntimeEnvironment.getApplication(), true);
        String day = DriveFixture.day(-1);
        f.alarm(200, day + " 07:50:00");   // left the fence
        f.alarm(10, day + " 08:15:00");    // vibration
        // The alarm at 08:15 is newer than the one at 07:50, so it comes first as row 0, which the
        // detail checks below rely on.
        MsgActivity a = openMessages();
        MsgSafeVpFragment page = safePage(a);
        // rv is a private field read by name, so renaming it in the fragment breaks this test.
        RecyclerView rv = (RecyclerView) field(page, "rv");
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        // Both the safety and the fence warning, newest first.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals(View.GONE, ((View) field(page, "llEmpty")).getVisibility());
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> ad = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter();
        // Binds row 0 by hand instead of laying out the list, which gives a real item view to read
        // and click later.
        RecyclerView.ViewHolder vh = ad.createViewHolder(rv, ad.getItemViewType(0));
        ad.bindViewHolder(vh, 0);
        View row = vh.itemView;

        // The type tabs filter the list: the fence tab shows only the fence warning.
        com.androidkun.xtablayout.XTabLayout tabs = (com.androidkun.xtablayout.XTabLayout) field(page, "xtl_title");
        com.androidkun.xtablayout.XTabLayout.Tab fenceTab = null;
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Tabs are found by their title text, so the test does not depend on tab order.
            TextView title = tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_title);
            if ("出围栏".contentEquals(title.getText())) {
                fenceTab = tabs.getTabAt(i);
            }
        }
        assertNotNull(fenceTab);
        fenceTab.select();
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals(1, rv.getAdapter().getItemCount());
        // After filtering, dataList's only entry has alarm type 200, the fence alarm seeded above.
        assertEquals("200", ((java.util.List<com.altetro.moyou.bean.MsgDeviceWarningBean>) field(page, "dataList")).get(0).getAlarmType());
        // Tab 0 shows every type again.
        tabs.getTabAt(0).select();
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals(2, rv.getAdapter().getItemCount());
        // row was bound before filtering, so it still shows the vibration warning from the full
        // list.
        assertEquals("震动预警", ((TextView) row.findViewById(R.id.tvName)).getText().toString());

        // The type filter rebuilds its lists from the saved copy of the settings.
        ((View) field(page, "ll_msg_screen")).performClick();
        // Opening the filter must leave typelist filled rather than cleared.
        assertEquals(false, ((java.util.List<?>) field(page, "typelist")).isEmpty());

        // Clicking the row bound earlier opens the detail for the vibration warning.
        row.performClick();
        shadowOf(getMainLooper()).idle();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals(MsgSafeRemindDetailActivity.class.getName(), detail.getComponent().getClassName());
        JSONObject json = new JSONObject(detail.getStringExtra("json"));
        // index equals 10, the alarm type passed to f.alarm, and time keeps hours and minutes but
        // drops the seconds.
        assertEquals(10, json.getInt("index"));
        assertEquals("08:15", json.getString("time"));
        // date is the warning's day followed by a weekday label.
        assertEquals(true, json.getString("date").startsWith(day + " 星期"));
        assertEquals(true, json.getString("plateNumber").startsWith("川A"));
        // Compared within 1e-9, so the latitude must reach the detail page unrounded.
        assertEquals(30.66, json.getDouble("deviceLat"), 1e-9);

        MsgSafeRemindDetailActivity d = Robolectric.buildActivity(MsgSafeRemindDetailActivity.class, detail).setup().get();
        com.tencent.smtt.sdk.WebView x5 = d.findViewById(R.id.webview);
        // The SDK WebView wraps a platform WebView, and only that inner view has a shadow that
        // records loaded URLs.
        WebView web = (WebView) x5.getView();
        assertEquals("https://h5.example/#/alarm_trajectory", shadowOf(web).getLastLoadedUrl());

        // The warnings read, the car tab's message dot stays off.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        main.findViewById(R.id.id_tab_tab2).performClick();
        shadowOf(getMainLooper()).idle();
        waitFor(() -> ((TextView) main.findViewById(R.id.tvSelectCarPlateNum)).getText().toString().startsWith("川A"));
        // Sixty rounds advance the looper by 3 s in total and sleep 1.2 s of real time, so a late
        // unread check would have changed the dot before the assertion.
        for (int i = 0; i < 60; i++) {
            shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // The dot's off state is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.v_point).getVisibility());
    }

    @Test
    public void noWarningsShowsTheEmptyView() throws Exception {
        DriveFixture.create(RuntimeEnvironment.getApplication(), true);
        MsgActivity a = openMessages();
        MsgSafeVpFragment page = safePage(a);
        View empty = (View) field(page, "llEmpty");
        // With no alarms seeded, the empty view shows once loading has finished.
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(0, ((RecyclerView) field(page, "rv")).getAdapter().getItemCount());
    }

    @Test
    public void closingTheTypeFilterUnsavedKeepsTheTabsTypes() throws Exception {
        DriveFixture.create(RuntimeEnvironment.getApplication(), true);
        MsgActivity a = openMessages();
        MsgSafeVpFragment page = safePage(a);
        com.androidkun.xtablayout.XTabLayout tabs = (com.androidkun.xtablayout.XTabLayout) field(page, "xtl_title");
        java.util.List<?> typelist = (java.util.List<?>) field(page, "typelist");
        // More than two tabs means the types have loaded.
        waitFor(() -> tabs.getTabCount() > 2);
        // Tab 0 is 全部; tab p asks for typelist[p - 1].
        assertEquals(tabs.getTabCount() - 1, typelist.size());

        // 编辑, remove the first type, then close the filter without 完成.
        ((View) field(page, "ll_msg_screen")).performClick();
        ((View) field(page, "tvPopMenuEdit")).performClick();
        // inflate is the popup's content view, which holds the list of chosen types.
        RecyclerView mine = ((View) field(page, "inflate")).findViewById(R.id.rlv_my_menu);
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> ad = (RecyclerView.Adapter<RecyclerView.ViewHolder>) mine.getAdapter();
        RecyclerView.ViewHolder vh = ad.createViewHolder(mine, ad.getItemViewType(0));
        ad.bindViewHolder(vh, 0);
        // Tapping iv_dot on the first row removes that type from the list being edited.
        vh.itemView.findViewById(R.id.iv_dot).performClick();
        ((android.widget.PopupWindow) field(page, "popupWindow")).dismiss();
        // Dismissing without 完成 must throw the edit away.
        shadowOf(getMainLooper()).idle();

        // typelist still matches the tabs one for one, so the removal was not applied.
        assertEquals(tabs.getTabCount() - 1, typelist.size());
    }
}
