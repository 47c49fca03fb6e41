/*
 * Sets up three users. The first is followed, the second is a stranger, and both publish posts
 * that share one unique marker. The third is the reader, who follows only the first user. After
 * the review step the test launches MainActivity, moves the home pager to index 0, polls the
 * following feed until the followed user's post appears, and only then checks that the stranger's
 * post is absent.
 */
package com.altetro.moyou.fragment;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.altetro.moyou.R;
import com.altetro.moyou.activity.MainActivity;
import com.altetro.moyou.testing.CommunityData;
import com.altetro.moyou.testing.CommunityData.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertNull;

/** The following feed (home tab, first page): posts of the users one follows, and not of others. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FocusFragmentTest {

    @Test
    public void showsPostsOfFollowedUsersOnly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User followed = CommunityData.user(app);
        // System.nanoTime makes the marker unique per run, so posts from earlier runs cannot match
        // the rows searched for.
        String mark = "关注流" + System.nanoTime();
        CommunityData.publish(followed, mark + " 关注的人");
        User stranger = CommunityData.user(app);
        CommunityData.publish(stranger, mark + " 陌生人");
        CommunityData.reviewed();
        User me = CommunityData.user(app);
        // conStatus 1 makes the reader follow the first user; the stranger is never followed.
        CommunityData.as(me, "POST", "user/concernUser", "otherId", followed.id, "conStatus", 1);

        MainActivity main = RecommendFragmentTest.launch();
        HomePageFragment home = (HomePageFragment) main.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        ((ViewPager) home.getView().findViewById(R.id.vp)).setCurrentItem(0);
        FocusFragment feed = RecommendFragmentTest.page(main, FocusFragment.class);
        // the list is found once the loading skeleton has made way for it
        CommunityData.until(() -> feed.getView().findViewById(R.id.rv) != null);
        RecyclerView rv = feed.getView().findViewById(R.id.rv);
        CommunityData.until(() -> rv.getAdapter() != null && CommunityData.row(rv, mark + " 关注的人") != null);
        // Checked only after the followed post has loaded, so a missing row means it was filtered
        // out, not that it had not loaded yet.
        assertNull(CommunityData.row(rv, mark + " 陌生人"));
    }
}
