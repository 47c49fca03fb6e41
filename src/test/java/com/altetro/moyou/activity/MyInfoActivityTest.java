/*
 * Tests the user's own profile screen and its posts list. A second user follows `me` and `me`
 * publishes two posts, so the profile should show 1 fan and 2 posts. The test then clicks the
 * posts counter, builds MyTrendsActivity from the intent it starts, finds its TrendsFragment, and
 * waits for two rows in that fragment's RecyclerView. Data and fragments both appear
 * asynchronously, so every check polls.
 */
package com.altetro.moyou.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.altetro.moyou.R;
import com.altetro.moyou.fragment.TrendsFragment;
import com.altetro.moyou.testing.CommunityData;
import com.altetro.moyou.testing.CommunityData.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** One's own profile: name and counts, and the posts list (MyTrends, its posts tab). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MyInfoActivityTest {

    /**
     * Reads the text of a TextView found by id on the activity.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void ownProfileShowsCountsAndOpensOwnPosts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User fan = CommunityData.user(app);
        User me = CommunityData.user(app);
        // This follow gives `me` one fan, and the two posts below give a posts count of 2.
        CommunityData.as(fan, "POST", "user/concernUser", "otherId", me.id, "conStatus", 1);
        CommunityData.publish(me, "我的第一帖");
        CommunityData.publish(me, "我的第二帖");

        MyInfoActivity a = Robolectric.buildActivity(MyInfoActivity.class,
                new Intent(app, MyInfoActivity.class).putExtra("userId", me.id)).setup().get();
        CommunityData.until(() -> me.nickname.equals(text(a, R.id.myinfo_nickname)));
        // Both counts must be shown together; they arrive after the nickname, so they are polled
        // for separately.
        CommunityData.until(() -> "1".equals(text(a, R.id.my_fansNum)) && "2".equals(text(a, R.id.my_posts)));

        a.findViewById(R.id.my_postsLL).performClick();
        Intent trends = shadowOf(a).getNextStartedActivity();
        assertEquals(MyTrendsActivity.class.getName(), trends.getComponent().getClassName());
        MyTrendsActivity t = Robolectric.buildActivity(MyTrendsActivity.class, trends).setup().get();
        // The fragment and its view may not exist yet; `posts` returns null until the fragment is
        // added, so polling continues until then.
        CommunityData.until(() -> posts(t) != null && posts(t).getView() != null);
        RecyclerView rv = posts(t).getView().findViewById(R.id.trends_recycler);
        CommunityData.until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
    }

    /**
     * Scans the fragments added to the activity and returns the first TrendsFragment, or null if
     * none is there yet.
     */
    private static TrendsFragment posts(MyTrendsActivity t) {
        for (Fragment f : t.getSupportFragmentManager().getFragments()) {
            if (f instanceof TrendsFragment) return (TrendsFragment) f;
        }
        return null;
    }
}
