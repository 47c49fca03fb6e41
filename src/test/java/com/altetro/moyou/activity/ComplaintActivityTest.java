/*
 * Publishes a post as one account, then opens its detail as a second account, picks the complaint
 * entry from the info menu and submits the first listed reason. The stored complaint is then read
 * back with Backend.call and matched on postId. The test therefore checks both the screen flow and
 * the complaint type and the reported user that were saved.
 */
package com.altetro.moyou.activity;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.moyou.R;
import com.altetro.moyou.testing.CommunityData;
import com.altetro.moyou.testing.CommunityData.User;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Reporting a post from its detail menu: a reason is chosen and the report reaches the stand-in. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ComplaintActivityTest {

    @Test
    public void reportAPostFromItsMenu() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User author = CommunityData.user(app);
        String postId = CommunityData.publish(author, "要举报的帖子");
        CommunityData.reviewed();
        // The second account is created but not kept; from here on the detail screen acts for it
        // rather than for the author.
        CommunityData.user(app);

        PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class,
                new Intent(app, PostDetailActivity.class).putExtra("id", postId)).setup().get();
        // The sender's nickname appearing marks the post as loaded; the menu is only used after
        // that.
        CommunityData.until(() -> author.nickname.equals(((android.widget.TextView) detail.findViewById(R.id.tvSender)).getText().toString()));
        detail.findViewById(R.id.ivInfo).performClick();
        shadowOf(getMainLooper()).idle();
        // Picks the menu entry by its visible text "投诉"; it must start ComplaintActivity.
        CommunityData.choose("投诉");
        Intent report = shadowOf(detail).getNextStartedActivity();
        assertEquals(ComplaintActivity.class.getName(), report.getComponent().getClassName());

        ComplaintActivity a = Robolectric.buildActivity(ComplaintActivity.class, report).setup().get();
        RecyclerView reasons = a.findViewById(R.id.rlv_my_menu);
        CommunityData.until(() -> reasons.getAdapter().getItemCount() > 0);
        // The confirm button must stay disabled until a reason is selected.
        assertFalse("nothing to send before a reason is chosen", a.findViewById(R.id.tv_confirm).isEnabled());
        CommunityData.row(reasons, "");
        // The first reason row is chosen; the checks further down expect this choice to be stored
        // as complaintType 2.
        reasons.getChildAt(0).performClick();
        a.findViewById(R.id.tv_confirm).performClick();
        // The screen finishing after a successful submit is what ends the wait.
        CommunityData.until(a::isFinishing);
        assertEquals("提交成功", CommunityData.toast());
        JSONArray all = new JSONObject(com.altetro.moyou.testing.Backend.call("GET", "https://app-gateway.example/api/complaints", null, null)).getJSONArray("data");
        JSONObject mine = null;
        // Keeps the last complaint whose postId matches; if none matches, mine stays null and
        // getInt throws.
        for (int i = 0; i < all.length(); i++) {
            if (postId.equals(all.getJSONObject(i).getString("postId"))) mine = all.getJSONObject(i);
        }
        assertEquals(2, mine.getInt("complaintType"));
        assertEquals(author.id, mine.getString("relUserId"));
    }
}
