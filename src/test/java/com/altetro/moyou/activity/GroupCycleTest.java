/*
 * Runs group-riding flows end to end in one Robolectric process with the main looper paused, so
 * every asynchronous step moves only through explicit idling or MyTrackActivityTest.waitFor. One
 * app plays two phones: Backend.newUser leaves the new account's token in the app's preferences
 * (the later reads of "token" rely on this), and swapping the "token" and "id" preferences
 * switches which rider the app acts as, while activities opened earlier stay alive. Each screen is
 * reached by a click, and the target activity is built from the intent that click started.
 * deviceAt feeds location through the shadow LocationManager. The last test checks the
 * member-removal adapter on its own.
 */
package com.altetro.moyou.activity;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import com.altetro.moyou.R;
import com.altetro.moyou.testing.Backend;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Group cycling: one rider creates a team from the "my" tab, a second account joins it with
 * the team's password (and is refused with a wrong one), and each sees the other on the map.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GroupCycleTest {

    private Application app;
    /**
     * Shadow of the app's LocationManager; setUp enables it and deviceAt writes fixes through it.
     */
    private ShadowLocationManager location;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Location permissions are granted before any activity starts, so the app's location calls
        // are not refused.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        location = shadowOf(app.getSystemService(LocationManager.class));
        location.setLocationEnabled(true);
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    private void deviceAt(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        // The fix gets an 8 m accuracy and is stamped with the current wall time and elapsed
        // realtime.
        l.setAccuracy(8);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        location.setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    /** The app's start, then tab "my" -> 组队 (ll_cycle_start). */
    private CycleGroupStartActivity openTeamScreen() {
        // A launcher intent makes MainActivity start as it does when the app is opened from the
        // home screen.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // Idling after setup runs the work MainActivity posted before the tab is tapped; a second
        // idle lets the tab switch settle before the team entry is clicked.
        shadowOf(getMainLooper()).idle();
        main.findViewById(R.id.id_tab_tab5).performClick();
        shadowOf(getMainLooper()).idle();
        main.findViewById(R.id.ll_cycle_start).performClick();
        Intent start = shadowOf(main).getNextStartedActivity();
        assertEquals(CycleGroupStartActivity.class.getName(), start.getComponent().getClassName());
        return Robolectric.buildActivity(CycleGroupStartActivity.class, start).setup().get();
    }

    private MapGroupCycleActivity openMap(CycleGroupStartActivity screen) throws InterruptedException {
        // Creating or joining a team waits on the backend, so the started intent appears only
        // after polling.
        MyTrackActivityTest.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent map = shadowOf(screen).getNextStartedActivity();
        assertEquals(MapGroupCycleActivity.class.getName(), map.getComponent().getClassName());
        // The start screen finishes itself when it moves to the map; the test asserts this.
        assertTrue(screen.isFinishing());
        return Robolectric.buildActivity(MapGroupCycleActivity.class, map).setup().get();
    }

    private static String title(MapGroupCycleActivity map) {
        return ((TextView) map.findViewById(R.id.title_tv)).getText().toString();
    }

    /**
     * Counts only markers that carry extra info. With two riders, B's map expects exactly one, so
     * a marker without extra info is left out of the count.
     */
    private static int markers(MapGroupCycleActivity map) {
        BaiduMap baiduMap = ((MapView) map.findViewById(R.id.mapView)).getMap();
        int n = 0;
        for (Overlay o : baiduMap.getOverlays()) {
            if (o instanceof Marker && ((Marker) o).getExtraInfo() != null) n++;
        }
        return n;
    }

    /** The app's toasts carry their text in a custom view (ToastUtils). */
    static String toastText() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        // Returns null when no toast was shown, or when it has no custom view or no
        // tv_common_toast in it.
        if (toast == null || toast.getView() == null) return null;
        TextView tv = toast.getView().findViewById(R.id.tv_common_toast);
        return tv == null ? null : tv.getText().toString();
    }

    @Test
    public void secondAccountJoinsWithThePasswordAndIsRefusedWithAWrongOne() throws Exception {
        // rider A creates a team
        Backend.newUser(app, Backend.newPhone(), "abc12345");
        // A's fix; B's later fix is 0.001 degrees further in both latitude and longitude.
        deviceAt(31.2300, 121.4737);
        CycleGroupStartActivity startA = openTeamScreen();
        startA.findViewById(R.id.tv_start_group).performClick();
        MapGroupCycleActivity mapA = openMap(startA);
        MyTrackActivityTest.waitFor(() -> title(mapA).endsWith("(1人)"));
        // The team password is not shown in a view here; it is read from the groupData JSON extra
        // the start screen passed to the map.
        String password = new JSONObject(mapA.getIntent().getStringExtra("groupData")).getString("password");

        // Saved before B is created, since newUser replaces the token in the preferences.
        String tokenA = com.altetro.moyou.utils.SharePreferenceUtils.getString(app, "token");
        // rider B, on another phone: a wrong password is refused, the right one joins
        Backend.newUser(app, Backend.newPhone(), "abc12345");
        deviceAt(31.2310, 121.4747);
        CycleGroupStartActivity startB = openTeamScreen();
        EditText code = startB.findViewById(R.id.et_num);
        // Uses a password certain to differ from the real one: 999999 if the team's is 000000,
        // otherwise 000000.
        code.setText(password.equals("000000") ? "999999" : "000000");
        startB.findViewById(R.id.tv_jion).performClick();
        MyTrackActivityTest.waitFor(() -> "口令错误，队伍不存在".equals(toastText()));
        // A refused join must start no activity.
        assertNull(shadowOf(startB).getNextStartedActivity());

        code.setText(password);
        startB.findViewById(R.id.tv_jion).performClick();
        MapGroupCycleActivity mapB = openMap(startB);
        // B's map is ready once its title counts two riders and A's marker is on it.
        MyTrackActivityTest.waitFor(() -> title(mapB).endsWith("(2人)") && markers(mapB) == 1);

        // the leader, on his phone, searches a place and picks it as the destination; B's map shows
        // it at the next 30-second refresh
        String tokenB = com.altetro.moyou.utils.SharePreferenceUtils.getString(app, "token");
        // The app acts as A, the leader, for choosing the destination.
        com.altetro.moyou.utils.SharePreferenceUtils.setString(app, "token", tokenA);
        // the team map's own fixes don't ask for an address: the search's city is the one the car
        // tab saved from its located fix
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.id_tab_tab2).performClick();
        shadowOf(getMainLooper()).idle();
        mapA.findViewById(R.id.ll_go_destination).performClick();
        Intent pick = shadowOf(mapA).getNextStartedActivity();
        assertEquals(AddressSelectGroupCycleActivity.class.getName(), pick.getComponent().getClassName());
        AddressSelectGroupCycleActivity select = Robolectric.buildActivity(AddressSelectGroupCycleActivity.class, pick).setup().get();
        EditText keyword = ((com.altetro.moyou.widget.SearchView) select.findViewById(R.id.searchView)).getEt();
        keyword.setText("天安门");
        // The search runs on the keyboard's search action, as when the user submits from the
        // keyboard.
        keyword.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = select.findViewById(R.id.rvSearchResult);
        MyTrackActivityTest.waitFor(() -> results.getAdapter().getItemCount() > 0);
        // row() lays the list out first; without layout the layout manager has no view for
        // position 0.
        View first = row(results, 0);
        assertEquals("天安门", ((TextView) first.findViewById(R.id.tvAddName)).getText().toString());
        first.performClick();
        MyTrackActivityTest.waitFor(select::isFinishing);
        // Back to B's token, so B's refresh queries as B.
        com.altetro.moyou.utils.SharePreferenceUtils.setString(app, "token", tokenB);
        // 31 seconds of looper time, so B's 30-second refresh runs once.
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(31));
        MyTrackActivityTest.waitFor(() -> "天安门".equals(((TextView) mapB.findViewById(R.id.tv_destination)).getText().toString()));
        assertEquals(android.view.View.VISIBLE, mapB.findViewById(R.id.ll_destination).getVisibility());
    }

    /** Puts this account in the app's preferences, as if its phone were the one in hand. */
    private void signIn(JSONObject account) throws Exception {
        // The saved user info is followed by the token from tokenInfo.accessToken, so later calls
        // go out as this account.
        com.altetro.moyou.api.login.LoginApiUtils.saveUserInfoFromServerJSON(app, account);
        com.altetro.moyou.utils.SharePreferenceUtils.setString(app, "token", account.getJSONObject("tokenInfo").getString("accessToken"));
    }

    private static String detail(JSONObject account) throws Exception {
        // Queries as the given account with its own access token, whichever account the app
        // currently holds.
        return Backend.call("GET", "https://app-gw.example/api/v1/group/detail?userId=" + account.getString("id"), null,
                account.getJSONObject("tokenInfo").getString("accessToken"));
    }

    private GroupCycleSettingActivity openSettings(MapGroupCycleActivity map) {
        map.findViewById(R.id.imgRight).performClick();
        Intent settings = shadowOf(map).getNextStartedActivity();
        assertEquals(GroupCycleSettingActivity.class.getName(), settings.getComponent().getClassName());
        return Robolectric.buildActivity(GroupCycleSettingActivity.class, settings).setup().get();
    }

    private static void confirm(String question) {
        // A dialog with details puts the question in its title and one without puts it in its
        // message, so either is accepted before the positive button is clicked.
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        // a question without details is the dialog's message, with details its title
        assertTrue(question.equals(String.valueOf(shadowOf(dialog).getTitle())) || question.equals(String.valueOf(shadowOf(dialog).getMessage())));
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void memberLeavesAndLeaderDissolvesFromTheSettings() throws Exception {
        JSONObject a = Backend.newUser(app, Backend.newPhone(), "abc12345");
        deviceAt(31.2300, 121.4737);
        CycleGroupStartActivity startA = openTeamScreen();
        startA.findViewById(R.id.tv_start_group).performClick();
        MapGroupCycleActivity mapA = openMap(startA);
        MyTrackActivityTest.waitFor(() -> title(mapA).endsWith("(1人)"));
        String password = new JSONObject(mapA.getIntent().getStringExtra("groupData")).getString("password");

        // B gets no deviceAt call, so the last known fix is still A's.
        JSONObject b = Backend.newUser(app, Backend.newPhone(), "abc12345");
        CycleGroupStartActivity startB = openTeamScreen();
        ((EditText) startB.findViewById(R.id.et_num)).setText(password);
        startB.findViewById(R.id.tv_jion).performClick();
        MapGroupCycleActivity mapB = openMap(startB);
        MyTrackActivityTest.waitFor(() -> title(mapB).endsWith("(2人)"));

        // B, a member: 退出队伍
        GroupCycleSettingActivity settingsB = openSettings(mapB);
        TextView leave = settingsB.findViewById(R.id.tv_diss_group);
        assertEquals("退出队伍", leave.getText().toString());
        leave.performClick();
        confirm("确认退出队伍吗？");
        MyTrackActivityTest.waitFor(() -> settingsB.isFinishing());
        // Leaving finishes the settings screen and starts the team start screen.
        assertEquals(CycleGroupStartActivity.class.getName(), shadowOf(settingsB).getNextStartedActivity().getComponent().getClassName());
        assertTrue(mapB.isFinishing()); // LeaveTeamEvent
        // The server's view is checked through detail, apart from what the screens show.
        assertTrue(detail(b).contains("你已不在队伍中"));
        assertTrue(detail(a).contains("\"memberNumber\":1"));

        // A, the leader: 解散队伍
        signIn(a);
        MyTrackActivityTest.waitFor(() -> title(mapA).endsWith("(1人)"));
        GroupCycleSettingActivity settingsA = openSettings(mapA);
        assertEquals("解散队伍", ((TextView) settingsA.findViewById(R.id.tv_diss_group)).getText().toString());
        settingsA.findViewById(R.id.tv_diss_group).performClick();
        confirm("确认解散队伍吗？");
        MyTrackActivityTest.waitFor(() -> settingsA.isFinishing());
        assertTrue(mapA.isFinishing());
        assertTrue(detail(a).contains("你已不在队伍中"));
    }

    private static View row(RecyclerView list, int position) {
        // Measured 1080 wide and at most 1920 tall, then laid out at the measured height, so the
        // layout manager creates views for the rows that fit; findViewByPosition returns null for
        // any row not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void leaderRenamesTheTeamAndRemovesAMember() throws Exception {
        Backend.newUser(app, Backend.newPhone(), "abc12345");
        deviceAt(31.2300, 121.4737);
        CycleGroupStartActivity startA = openTeamScreen();
        startA.findViewById(R.id.tv_start_group).performClick();
        MapGroupCycleActivity mapA = openMap(startA);
        String password = new JSONObject(mapA.getIntent().getStringExtra("groupData")).getString("password");
        // a rider joins from his phone
        String bPhone = Backend.newPhone();
        // A's token and id are saved because newUser for B overwrites both.
        String tokenA = com.altetro.moyou.utils.SharePreferenceUtils.getString(app, "token");
        String idA = com.altetro.moyou.utils.SharePreferenceUtils.getString(app, "id");
        JSONObject bAccount = Backend.newUser(app, bPhone, "abc12345");
        // B joins through the API rather than the UI, so only A's screens are open in the app.
        Backend.call("POST", "https://app-gateway.example/api/v1/group/user/join", new JSONObject().put("password", password).toString(),
                bAccount.getJSONObject("tokenInfo").getString("accessToken"));
        com.altetro.moyou.utils.SharePreferenceUtils.setString(app, "token", tokenA);
        com.altetro.moyou.utils.SharePreferenceUtils.setString(app, "id", idA);
        // The refresh button picks up B's join without waiting for the timed refresh.
        mapA.findViewById(R.id.ivRefresh).performClick();
        MyTrackActivityTest.waitFor(() -> title(mapA).endsWith("(2人)"));

        // 队伍名称 -> GroupNameEditActivity
        GroupCycleSettingActivity settings = openSettings(mapA);
        settings.findViewById(R.id.ll_group_name).performClick();
        Intent edit = shadowOf(settings).getNextStartedActivity();
        assertEquals(GroupNameEditActivity.class.getName(), edit.getComponent().getClassName());
        GroupNameEditActivity name = Robolectric.buildActivity(GroupNameEditActivity.class, edit).setup().get();
        ((EditText) name.findViewById(R.id.et_name)).setText("周末骑行队");
        name.findViewById(R.id.tvSave).performClick();
        MyTrackActivityTest.waitFor(() -> name.isFinishing());
        assertEquals("周末骑行队", ((TextView) settings.findViewById(R.id.tv_group_name)).getText().toString());
        assertTrue(detail(bAccount).contains("周末骑行队"));

        // the leader's last member button (-) -> GroupDeleteMemberActivity: check the rider, remove
        RecyclerView members = settings.findViewById(R.id.rlv);
        // The leader's member grid ends with the remove button, so the last row is clicked.
        row(members, members.getAdapter().getItemCount() - 1).performClick();
        Intent remove = shadowOf(settings).getNextStartedActivity();
        assertEquals(GroupDeleteMemberActivity.class.getName(), remove.getComponent().getClassName());
        GroupDeleteMemberActivity delete = Robolectric.buildActivity(GroupDeleteMemberActivity.class, remove).setup().get();
        RecyclerView candidates = delete.findViewById(R.id.rlv);
        // The leader is not offered for removal, so the only candidate is B.
        assertEquals(1, candidates.getAdapter().getItemCount());
        ((android.widget.CheckBox) row(candidates, 0).findViewById(R.id.checkBox)).setChecked(true);
        delete.findViewById(R.id.tvDelete).performClick();
        confirm("确认移除所选成员吗？");
        MyTrackActivityTest.waitFor(() -> delete.isFinishing());
        assertTrue(detail(bAccount).contains("你已不在队伍中"));
    }

    @Test
    public void aMemberRowReusedForAnotherKeepsTheEarlierTick() {
        com.altetro.moyou.bean.CyclePersonInfoBean first = new com.altetro.moyou.bean.CyclePersonInfoBean();
        com.altetro.moyou.bean.CyclePersonInfoBean second = new com.altetro.moyou.bean.CyclePersonInfoBean();
        // The adapter is driven directly with an empty click listener and a RecyclerView that is
        // never laid out.
        com.altetro.moyou.adapter.CycleGroupDeleteMemberAdapter adapter = new com.altetro.moyou.adapter.CycleGroupDeleteMemberAdapter(
                app, java.util.Arrays.asList(first, second), (position, type) -> { });
        RecyclerView rv = new RecyclerView(app);
        rv.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(app));
        com.altetro.moyou.adapter.CycleGroupDeleteMemberAdapter.CommentViewHolder row = adapter.createViewHolder(rv, 0);
        adapter.bindViewHolder(row, 0);
        // A click on the row bound to position 0 ticks the first member.
        row.itemView.performClick();
        // The row scrolls away and is bound to the second member.
        adapter.bindViewHolder(row, 1);
        // After the row is rebound to position 1, the selection still holds just the first member.
        assertEquals(java.util.Collections.singletonList(first), adapter.getTempList());
    }
}
