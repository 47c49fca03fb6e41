package com.altetro.moyou.fragment;

import android.app.Application;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.altetro.moyou.R;
import com.altetro.moyou.activity.MyTrendsActivity;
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
import static org.robolectric.Shadows.shadowOf;

/** One's own posts list (MyTrends): deleting a post after confirming. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TrendsFragmentTest {

    @Test
    public void deleteOwnPostFromTheList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User me = CommunityData.user(app);
        CommunityData.publish(me, "留下的帖子");
        CommunityData.publish(me, "删掉的帖子");

        MyTrendsActivity a = Robolectric.buildActivity(MyTrendsActivity.class).setup().get();
        CommunityData.until(() -> posts(a) != null && posts(a).getView() != null);
        RecyclerView rv = posts(a).getView().findViewById(R.id.trends_recycler);
        CommunityData.until(() -> rv.getAdapter() != null && CommunityData.row(rv, "删掉的帖子") != null);

        CommunityData.row(rv, "删掉的帖子").findViewById(R.id.trends_more_n).performClick();
        shadowOf(getMainLooper()).idle();
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        RecyclerView options = menu.getContentView().findViewById(R.id.rcv_option);
        CommunityData.row(options, "删除").performClick();
        shadowOf(getMainLooper()).idle();
        CommunityData.confirm("确定");
        CommunityData.until(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals(1, CommunityData.as(me, "GET", "user/personalPostList?userId=" + me.id).getInt("count"));
    }

    private static TrendsFragment posts(MyTrendsActivity t) {
        for (Fragment f : t.getSupportFragmentManager().getFragments()) {
            if (f instanceof TrendsFragment) return (TrendsFragment) f;
        }
        return null;
    }
}
