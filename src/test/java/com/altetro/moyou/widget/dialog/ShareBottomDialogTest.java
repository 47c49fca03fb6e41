/*
 * Publishes a post as a fresh community user, opens its detail page and waits until the sender
 * name shows the author, which marks the post as loaded. Tapping the share row shows a
 * ShareBottomDialog; tapping its llQQ entry leads to a toast saying the share was not sent and to
 * the sheet closing.
 */
package com.altetro.moyou.widget.dialog;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.altetro.moyou.R;
import com.altetro.moyou.activity.PostDetailActivity;
import com.altetro.moyou.testing.CommunityData;
import com.altetro.moyou.testing.CommunityData.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing a post from its detail: the share sheet opens; QQ (a stand-in here) reports the share as not sent. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ShareBottomDialogTest {

    @Test
    public void shareAPostToQqIsReportedNotSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User author = CommunityData.user(app);
        String postId = CommunityData.publish(author, "分享的帖子");
        PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class,
                new Intent(app, PostDetailActivity.class).putExtra("id", postId)).setup().get();
        // The detail loads in the background, so the test polls instead of reading the name at
        // once.
        CommunityData.until(() -> author.nickname.equals(((TextView) detail.findViewById(R.id.tvSender)).getText().toString()));

        detail.findViewById(R.id.llShare).performClick();
        // The looper is paused; the click's posted work runs only here.
        shadowOf(getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof ShareBottomDialog);
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.llQQ).performClick();
        // String.valueOf turns a missing toast into "null", so the check does not throw while
        // waiting.
        CommunityData.until(() -> String.valueOf(CommunityData.toast()).contains("not sent"));
        assertEquals(false, sheet.isShowing());
    }
}
