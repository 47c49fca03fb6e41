/*
 * Checks the follow list and fans list screens against server data that each test builds. Each
 * test creates users through CommunityData and makes them follow one another with
 * user/concernUser, acting as one of them. It then starts MyFollowActivity or MyFansActivity with
 * that user's id as an extra and looks up RecyclerView rows by nickname. The helpers
 * refreshThenOpen and refreshThenLoadMore run the same refresh checks on both screens. They take
 * the list, refresh layout and ids as arguments, because the two screens use different view ids.
 */
package com.altetro.moyou.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.moyou.R;
import com.altetro.moyou.bean.PostFocusEvent;
import com.altetro.moyou.testing.CommunityData;
import com.altetro.moyou.testing.CommunityData.User;
import com.altetro.moyou.testing.Garage;
import com.altetro.moyou.testing.Started;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The list of users one follows, and the list of one's fans. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MyFollowActivityTest {

    /** The list of users that u follows. */
    private static MyFollowActivity follows(User u) {
        // The user's id goes in the follow_id extra, and setup() takes the activity through its
        // start-up lifecycle up to resume before get() returns it.
        return Robolectric.buildActivity(MyFollowActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MyFollowActivity.class).putExtra("follow_id", u.id)).setup().get();
    }

    /** The list of u's fans. */
    private static MyFansActivity fans(User u) {
        // Mirrors follows, but uses the fans_id extra, so the two builders differ only in activity
        // class and extra key.
        return Robolectric.buildActivity(MyFansActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MyFansActivity.class).putExtra("fans_id", u.id)).setup().get();
    }

    @Test
    public void listsTheUsersIFollow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User a = CommunityData.user(app);
        User b = CommunityData.user(app);
        User me = CommunityData.user(app);
        // Both follows are made as me with conStatus 1, so me's follow list should hold exactly a
        // and b.
        CommunityData.as(me, "POST", "user/concernUser", "otherId", a.id, "conStatus", 1);
        CommunityData.as(me, "POST", "user/concernUser", "otherId", b.id, "conStatus", 1);

        MyFollowActivity list = follows(me);
        RecyclerView rv = list.findViewById(R.id.follow_recyclerview);
        // A count of 2 would pass for any two rows, so the next wait ties the rows to a and b by
        // nickname.
        CommunityData.until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        CommunityData.until(() -> CommunityData.row(rv, a.nickname) != null && CommunityData.row(rv, b.nickname) != null);
    }

    /**
     * Pulls the list to refresh: a row still shown before the answer comes may be tapped (it must
     * not read the emptied list), and once the answer is in, the row's avatar opens that user.
     */
    private static void refreshThenOpen(android.app.Activity list, RecyclerView rv, int refreshId, User a) throws Exception {
        // Waiting for a's row first means the refresh starts over a filled list, so the tap below
        // hits a row that is still shown while the refresh is pending.
        CommunityData.until(() -> CommunityData.row(rv, a.nickname) != null);
        ((SmartRefreshLayout) list.findViewById(refreshId)).autoRefresh();
        // The row may already be gone if the refresh has emptied the list, and then the early tap
        // is skipped.
        View shown = CommunityData.row(rv, a.nickname);
        if (shown != null) {
            shown.findViewById(R.id.person_head).performClick();
            // The intent from the early tap is fetched and not checked; only the tap made after
            // the refresh is asserted below.
            Started.next(list);
        }
        CommunityData.until(() -> CommunityData.row(rv, a.nickname) != null);
        CommunityData.row(rv, a.nickname).findViewById(R.id.person_head).performClick();
        Intent next = Started.next(list);
        // The avatar must start OthersInfoActivity and pass a's id under otherId.
        assertEquals(OthersInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(a.id, next.getStringExtra("otherId"));
    }

    @Test
    public void followAndFansListsRefresh() throws Exception {
        Garage.clicksEnabled();
        Application app = RuntimeEnvironment.getApplication();
        User a = CommunityData.user(app);
        User me = CommunityData.user(app);
        // a and me follow each other, so a is on both me's follow list and me's fans list, and one
        // helper serves both screens.
        CommunityData.as(me, "POST", "user/concernUser", "otherId", a.id, "conStatus", 1);
        CommunityData.as(a, "POST", "user/concernUser", "otherId", me.id, "conStatus", 1);

        MyFollowActivity follows = follows(me);
        refreshThenOpen(follows, follows.findViewById(R.id.follow_recyclerview), R.id.follow_smartrefresh, a);
        MyFansActivity fans = fans(me);
        refreshThenOpen(fans, fans.findViewById(R.id.myfans_recyclerview), R.id.fans_refresh, a);
    }

    /** After a refresh, the next page is added once: each of 16 users shows in one row. */
    @Test
    public void refreshedListsPageOnWithoutRepeats() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User me = CommunityData.user(app);
        for (int i = 0; i < 16; i++) {   // one more than a page of 15
            User u = CommunityData.user(app);
            // Each of the 16 users follows me and is followed back, so both lists hold 16 entries:
            // one full page and one more.
            CommunityData.as(me, "POST", "user/concernUser", "otherId", u.id, "conStatus", 1);
            CommunityData.as(u, "POST", "user/concernUser", "otherId", me.id, "conStatus", 1);
        }
        MyFollowActivity follows = follows(me);
        refreshThenLoadMore(follows.findViewById(R.id.follow_recyclerview), follows.findViewById(R.id.follow_smartrefresh));
        MyFansActivity fans = fans(me);
        refreshThenLoadMore(fans.findViewById(R.id.myfans_recyclerview), fans.findViewById(R.id.fans_refresh));
    }

    private static void refreshThenLoadMore(RecyclerView rv, SmartRefreshLayout refresh) throws Exception {
        // The first load shows a page of 15, and the 16th user needs a load-more.
        CommunityData.until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 15);
        refresh.autoRefresh();
        // A refresh must replace the first page rather than add to it, so once it ends the count
        // is still 15, not 30.
        CommunityData.until(() -> !refresh.isRefreshing() && rv.getAdapter().getItemCount() == 15);
        refresh.autoLoadmore();
        CommunityData.until(() -> rv.getAdapter().getItemCount() > 15);
        // Asserting exactly 16, not just more than 15, catches a page that was added twice after
        // the refresh.
        assertEquals(16, rv.getAdapter().getItemCount());
    }

    /**
     * Returns false while no row shows u's nickname, so callers can poll it before the list has
     * loaded.
     */
    private static boolean rowShows(RecyclerView rv, User u, String text) {
        View row = CommunityData.row(rv, u.nickname);
        return row != null && CommunityData.shows(row, text);
    }

    /**
     * A fan's row on one's own fans list follows a follow or unfollow made on another screen (which
     * posts the follow event); on another user's fans list, following a fan who doesn't follow
     * one back is not mutual.
     */
    @Test
    public void fansRowsShowTheFollowState() throws Exception {
        Garage.clicksEnabled();
        Application app = RuntimeEnvironment.getApplication();
        User x = CommunityData.user(app);
        User a = CommunityData.user(app);
        User b = CommunityData.user(app);
        User me = CommunityData.user(app);
        // a and me follow each other, so a's row on me's fans list starts as 互相关注.
        CommunityData.as(a, "POST", "user/concernUser", "otherId", me.id, "conStatus", 1);
        CommunityData.as(me, "POST", "user/concernUser", "otherId", a.id, "conStatus", 1);
        // b follows x but x does not follow b; this pair is used for the check on x's fans list.
        CommunityData.as(b, "POST", "user/concernUser", "otherId", x.id, "conStatus", 1);

        MyFansActivity fans = fans(me);
        RecyclerView rv = fans.findViewById(R.id.myfans_recyclerview);
        CommunityData.until(() -> rowShows(rv, a, "互相关注"));
        // conStatus 2 on the server plus a false PostFocusEvent stand for an unfollow made on
        // another screen, after which the row's person_nofollowLL button must be visible again.
        CommunityData.as(me, "POST", "user/concernUser", "otherId", a.id, "conStatus", 2);
        EventBus.getDefault().post(new PostFocusEvent(a.id, false));
        CommunityData.until(() -> CommunityData.row(rv, a.nickname).findViewById(R.id.person_nofollowLL).getVisibility() == View.VISIBLE);
        // Following again with a true event must bring back 互相关注.
        CommunityData.as(me, "POST", "user/concernUser", "otherId", a.id, "conStatus", 1);
        EventBus.getDefault().post(new PostFocusEvent(a.id, true));
        CommunityData.until(() -> rowShows(rv, a, "互相关注"));

        MyFansActivity theirs = fans(x);
        RecyclerView rv2 = theirs.findViewById(R.id.myfans_recyclerview);
        CommunityData.until(() -> CommunityData.row(rv2, b.nickname) != null);
        // b does not follow the viewer, so tapping follow on b's row in x's fans list must show
        // 已关注 and not 互相关注.
        CommunityData.row(rv2, b.nickname).findViewById(R.id.person_nofollowLL).performClick();
        CommunityData.until(() -> rowShows(rv2, b, "已关注"));
    }

    /** The me tab's follow counter opens the logged-in user's own follows. */
    @Test
    public void meTabFollowCounterOpensMyFollows() throws Exception {
        Garage.clicksEnabled();
        Application app = RuntimeEnvironment.getApplication();
        User a = CommunityData.user(app);
        User me = CommunityData.user(app);
        CommunityData.as(me, "POST", "user/concernUser", "otherId", a.id, "conStatus", 1);

        // MainActivity starts as the launcher would, and each idle runs the posted work before the
        // me tab and then its follow counter are tapped.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        shadowOf(getMainLooper()).idle();
        main.findViewById(R.id.id_tab_tab5).performClick();
        shadowOf(getMainLooper()).idle();
        main.findViewById(R.id.my_guanzhuLL).performClick();
        Intent next = Started.next(main);
        assertEquals(MyFollowActivity.class.getName(), next.getComponent().getClassName());

        // The list is built from the exact intent the counter sent, so its title and a's row show
        // which list that intent opens.
        MyFollowActivity list = Robolectric.buildActivity(MyFollowActivity.class, next).setup().get();
        assertEquals("我的关注", ((TextView) list.findViewById(R.id.follow_Title)).getText().toString());
        RecyclerView rv = list.findViewById(R.id.follow_recyclerview);
        CommunityData.until(() -> CommunityData.row(rv, a.nickname) != null);
    }
}
