/*
 * Opens another user's profile by "otherId", follows them, then opens their fans list. Two
 * community users are created, and the follow is made as the second, since its nickname is what
 * the fans list must show. Loading is asynchronous, so each check polls with CommunityData.until.
 */
package com.altetro.moyou.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.moyou.R;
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

/** Another user's profile: name and counts, following them (their fans count grows), their fans list. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OthersInfoActivityTest {

    /**
     * Returns a TextView's current text by view id.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void followFromTheProfileAndSeeTheFansList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User other = CommunityData.user(app);
        User me = CommunityData.user(app);

        OthersInfoActivity a = Robolectric.buildActivity(OthersInfoActivity.class,
                new Intent(app, OthersInfoActivity.class).putExtra("otherId", other.id)).setup().get();
        // The nickname appearing means the profile has loaded. Only then is the fans count, 0 for
        // a new user, worth checking.
        CommunityData.until(() -> other.nickname.equals(text(a, R.id.personinfo_nickname)));
        assertEquals("0", text(a, R.id.person_fansnum));

        a.findViewById(R.id.personinfo_addguanzhu).performClick();
        CommunityData.until(() -> "1".equals(text(a, R.id.person_fansnum)));

        // The fans row starts MyFansActivity, which is built here from that intent.
        a.findViewById(R.id.person_fansll).performClick();
        Intent fans = shadowOf(a).getNextStartedActivity();
        assertEquals(MyFansActivity.class.getName(), fans.getComponent().getClassName());
        MyFansActivity list = Robolectric.buildActivity(MyFansActivity.class, fans).setup().get();
        RecyclerView rv = list.findViewById(R.id.myfans_recyclerview);
        CommunityData.until(() -> CommunityData.row(rv, me.nickname) != null);
    }
}
