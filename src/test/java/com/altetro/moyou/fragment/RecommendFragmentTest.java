package com.altetro.moyou.fragment;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.altetro.moyou.R;
import com.altetro.moyou.activity.MainActivity;
import com.altetro.moyou.activity.PostDetailActivity;
import com.altetro.moyou.bean.PostCollectEvent;
import com.altetro.moyou.bean.PostPraiseEvent;
import com.altetro.moyou.controller.InterfaceImpl;
import android.widget.TextView;
import org.greenrobot.eventbus.EventBus;
import com.altetro.moyou.testing.CommunityData;
import com.altetro.moyou.testing.CommunityData.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RecommendFragmentTest {

    static MainActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    static <T extends Fragment> T page(MainActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomePageFragment) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(c)) {
                        return type.cast(c);
                    }
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static RecyclerView list(RecommendFragment feed) throws InterruptedException {
        CommunityData.until(() -> feed.getView().findViewById(R.id.rvCarModel) != null);
        RecyclerView rv = feed.getView().findViewById(R.id.rvCarModel);
        CommunityData.until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        return rv;
    }

    @Test
    public void bannerShowsTheFeedsAd() throws Exception {
        CommunityData.user(RuntimeEnvironment.getApplication());
        RecommendFragment feed = page(launch(), RecommendFragment.class);
        // the stand-in has one ad for the feed (location 11): the banner shows, without its page indicator
        com.youth.banner.Banner banner = feed.getView().findViewById(R.id.banner_home);
        CommunityData.until(() -> feed.getView().findViewById(R.id.fl_banner).getVisibility() == View.VISIBLE && banner.getRealCount() > 0);
        assertEquals(1, banner.getRealCount());
        assertEquals(View.GONE, feed.getView().findViewById(R.id.indicator_line_home).getVisibility());
    }

    @Test
    public void pagingLoadsEveryPostOnceAndThenStops() throws Exception {
        User author = CommunityData.user(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 3; i++) CommunityData.publish(author, "分页 " + i);
        CommunityData.reviewed();
        User reader = CommunityData.user(RuntimeEnvironment.getApplication());
        int total = CommunityData.as(reader, "GET", "postInfo/recommend-page?pageIndex=1&pageSize=1").getInt("count");
        assertTrue("more than one page on the stand-in", total > InterfaceImpl.PAGE_SIZE);

        RecyclerView rv = list(page(launch(), RecommendFragment.class));
        // Scrolling down loads the next pages; every post is listed once, then nothing more comes.
        long end = System.currentTimeMillis() + 20_000;
        while (rv.getAdapter().getItemCount() < total && System.currentTimeMillis() < end) {
            rv.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(740, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 360, 740); // a phone's screen: the feed fetches more when fewer than 5 rows lie below the first shown
            rv.scrollBy(0, 3000);
            CommunityData.until(() -> true);
        }
        assertEquals(total, rv.getAdapter().getItemCount());
        rv.scrollBy(0, 3000);
        Thread.sleep(500);
        CommunityData.until(() -> true);
        assertEquals(total, rv.getAdapter().getItemCount());
    }

    @Test
    public void likeAndCollectEventsMoveTheCountsOnce() throws Exception {
        User author = CommunityData.user(RuntimeEnvironment.getApplication());
        String text = "计数 " + System.nanoTime();
        String postId = CommunityData.publish(author, text);
        CommunityData.reviewed();
        CommunityData.user(RuntimeEnvironment.getApplication());
        RecyclerView rv = list(page(launch(), RecommendFragment.class));
        View row = CommunityData.scrollTo(rv, text);
        assertEquals("赞", ((TextView) row.findViewById(R.id.tvPraiseNum)).getText().toString());

        // A like made elsewhere (post detail, video) reaches the feed as an event; a repeat changes nothing.
        EventBus.getDefault().post(new PostPraiseEvent(postId, true));
        EventBus.getDefault().post(new PostPraiseEvent(postId, true));
        EventBus.getDefault().post(new PostCollectEvent(postId, true));
        shadowOf(getMainLooper()).idle();
        row = CommunityData.scrollTo(rv, text);
        assertEquals("1", ((TextView) row.findViewById(R.id.tvPraiseNum)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.tvCollectNum)).getText().toString());
        EventBus.getDefault().post(new PostPraiseEvent(postId, false));
        shadowOf(getMainLooper()).idle();
        row = CommunityData.scrollTo(rv, text);
        assertEquals("赞", ((TextView) row.findViewById(R.id.tvPraiseNum)).getText().toString());
    }

    @Test
    public void recommendFeedShowsAnotherUsersPostAndOpensIt() throws Exception {
        User author = CommunityData.user(RuntimeEnvironment.getApplication());
        String text = "推荐测试 " + System.nanoTime();
        String postId = CommunityData.publish(author, text);
        CommunityData.reviewed();
        CommunityData.user(RuntimeEnvironment.getApplication());

        MainActivity activity = launch();
        RecyclerView rv = list(page(activity, RecommendFragment.class));
        CommunityData.scrollTo(rv, text).performClick();
        shadowOf(getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(postId, next.getStringExtra("id"));
    }
}
