/*
 * Checks that a topic chosen from the all-topics screen opens its own page, listing exactly the
 * posts tagged with it. The author publishes two posts carrying the hashtag and reviewed() is
 * called on them. The topic's server id is then looked up, so the intent extra can be compared
 * with it. Lists fill from network calls, so every check waits through CommunityData.until.
 */
package com.altetro.moyou.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.moyou.R;
import com.altetro.moyou.testing.CommunityData;
import com.altetro.moyou.testing.CommunityData.User;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Topics: the hot topics list opens a topic, whose page lists the posts tagged with it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TopicDetailActivityTest {

    @Test
    public void topicListOpensATopicWithItsPosts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User author = CommunityData.user(app);
        // The clock's low digits vary the name between runs, so an old topic is unlikely to
        // collide; for example, nanoTime 1234567890 gives the suffix 67890.
        String topic = "话题" + (System.nanoTime() % 100000);
        CommunityData.publish(author, "#" + topic + "# 第一帖");
        CommunityData.publish(author, "#" + topic + "# 第二帖");
        CommunityData.reviewed();
        CommunityData.user(app);
        // The search runs as the author and takes the first match. The name is URL-encoded because
        // it holds non-ASCII characters.
        JSONObject t = CommunityData.as(author, "GET", "topicInfo/searchTopic?topicName=" + java.net.URLEncoder.encode(topic, "UTF-8"))
                .getJSONArray("data").getJSONObject(0);

        AllTopicActivity all = Robolectric.buildActivity(AllTopicActivity.class).setup().get();
        RecyclerView hot = all.findViewById(R.id.rvHot);
        // row returns null until the topic appears in the hot list; the click then goes to rl_item
        // inside that row.
        CommunityData.until(() -> CommunityData.row(hot, topic) != null);
        CommunityData.row(hot, topic).findViewById(R.id.rl_item).performClick();
        Intent open = shadowOf(all).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), open.getComponent().getClassName());
        // The topic is passed by its server id under topicId, so this must equal the id the search
        // returned.
        assertEquals(t.getString("id"), open.getStringExtra("topicId"));

        TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class, open).setup().get();
        RecyclerView posts = detail.findViewById(R.id.rv);
        // Exactly two posts, the two tagged ones published above; the wait also covers the adapter
        // not yet being set.
        CommunityData.until(() -> posts.getAdapter() != null && posts.getAdapter().getItemCount() == 2);
        CommunityData.until(() -> ((TextView) detail.findViewById(R.id.tvTopicName)).getText().toString().contains(topic));
    }
}
