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

/** The home tab's topics page: posts made under topics. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TopicFragmentTest {

    @Test
    public void showsTopicPosts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User author = CommunityData.user(app);
        String topic = "首页话题" + (System.nanoTime() % 100000);
        CommunityData.publish(author, "#" + topic + "# 话题页的帖子");
        CommunityData.reviewed();
        CommunityData.user(app);

        MainActivity main = RecommendFragmentTest.launch();
        HomePageFragment home = (HomePageFragment) main.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        ((ViewPager) home.getView().findViewById(R.id.vp)).setCurrentItem(2);
        TopicFragment page = RecommendFragmentTest.page(main, TopicFragment.class);
        CommunityData.until(() -> page.getView().findViewById(R.id.rvTopic) != null);
        RecyclerView posts = page.getView().findViewById(R.id.rvTopic);
        CommunityData.until(() -> posts.getAdapter() != null && CommunityData.row(posts, "话题页的帖子") != null);
    }
}
