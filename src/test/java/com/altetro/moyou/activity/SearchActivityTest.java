/*
 * Checks search against the community test backend. A user, a topic post and an existing circle
 * are prepared through the API, then each keyword is typed into SearchActivity and the list on the
 * matching tab is awaited. search submits the box through the editor action. shown switches the
 * view pager to a page and waits for that page's fragment view. tab finds a fragment by class
 * among those attached.
 */
package com.altetro.moyou.activity;

import android.app.Application;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.altetro.moyou.R;
import com.altetro.moyou.fragment.SearchCircleFragment;
import com.altetro.moyou.fragment.SearchTopicFragment;
import com.altetro.moyou.fragment.SearchUserFragment;
import com.altetro.moyou.testing.CommunityData;
import com.altetro.moyou.testing.CommunityData.User;
import com.altetro.moyou.widget.SearchView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/** Search: a keyword finds users (by nickname), circles and topics, each on its own tab. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SearchActivityTest {

    private static <T extends Fragment> T tab(SearchActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    private static void search(SearchActivity a, String word) {
        EditText box = ((SearchView) a.findViewById(R.id.searchView)).getEt();
        box.setText(word);
        // The query is submitted through the editor's search action, the way the keyboard's search
        // key would send it.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static RecyclerView shown(SearchActivity a, int page, Class<? extends Fragment> type) throws InterruptedException {
        ((ViewPager) a.findViewById(R.id.vp)).setCurrentItem(page);
        CommunityData.until(() -> tab(a, type) != null && tab(a, type).getView() != null);
        return tab(a, type).getView().findViewById(R.id.rv);
    }

    @Test
    public void findsUsersCirclesAndTopics() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User someone = CommunityData.user(app);
        // The last five decimal digits of nanoTime keep the topic name apart from earlier runs.
        // The post wraps the name in # marks so that it counts as a topic.
        String topic = "搜话题" + (System.nanoTime() % 100000);
        CommunityData.publish(someone, "#" + topic + "# 内容");
        CommunityData.user(app);
        // The first circle of the all-circle list supplies a circle name that is known to exist.
        JSONObject circle = CommunityData.as(someone, "GET", "friendCircles/all-circle?pageIndex=1&pageSize=1").getJSONArray("data").getJSONObject(0);

        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search(a, someone.nickname);
        RecyclerView users = shown(a, 1, SearchUserFragment.class);
        CommunityData.until(() -> users.getAdapter() != null && CommunityData.row(users, someone.nickname) != null);

        search(a, circle.getString("circleName"));
        RecyclerView circles = shown(a, 2, SearchCircleFragment.class);
        CommunityData.until(() -> circles.getAdapter() != null && CommunityData.row(circles, circle.optString("circleName")) != null);

        search(a, topic);
        RecyclerView topics = shown(a, 3, SearchTopicFragment.class);
        CommunityData.until(() -> topics.getAdapter() != null && CommunityData.row(topics, topic) != null);
    }
}
