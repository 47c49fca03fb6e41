/*
 * Checks the shield-management screen against the community test backend. A third user shields one
 * post and one user through the API, and RefuseActivity must list each on its own fragment page.
 * Unshielding the user must then empty that list, both on screen and on the server. page finds a
 * fragment by type, because the pages are created asynchronously and may not exist yet when the
 * activity is set up.
 */
package com.altetro.moyou.activity;

import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.altetro.moyou.R;
import com.altetro.moyou.fragment.RefuseTxtFragment;
import com.altetro.moyou.fragment.RefuseUserFragment;
import com.altetro.moyou.testing.CommunityData;
import com.altetro.moyou.testing.CommunityData.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertEquals;

/** Shield management: the shielded posts and users are listed, and a user can be unshielded. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RefuseActivityTest {

    /**
     * Returns the first attached fragment of the given type, or null if none is attached yet.
     */
    private static <T extends Fragment> T page(RefuseActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    @Test
    public void listsShieldedPostsAndUsersAndUnshieldsAUser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User author = CommunityData.user(app);
        String postId = CommunityData.publish(author, "被屏蔽的帖子");
        User pest = CommunityData.user(app);
        // me is created last, and the screen opened below must show me's shields.
        User me = CommunityData.user(app);
        // As the two calls use them, shieldType 3 shields a post and shieldType 1 shields a user.
        CommunityData.as(me, "POST", "user/shield", "shieldId", postId, "shieldType", 3);
        CommunityData.as(me, "POST", "user/shield", "shieldId", pest.id, "shieldType", 1);

        RefuseActivity a = Robolectric.buildActivity(RefuseActivity.class).setup().get();
        CommunityData.until(() -> page(a, RefuseTxtFragment.class) != null && page(a, RefuseUserFragment.class) != null);
        RecyclerView posts = page(a, RefuseTxtFragment.class).getView().findViewById(R.id.rv);
        CommunityData.until(() -> posts.getAdapter() != null && CommunityData.row(posts, "被屏蔽的帖子") != null);

        RecyclerView users = page(a, RefuseUserFragment.class).getView().findViewById(R.id.rv);
        CommunityData.until(() -> users.getAdapter() != null && CommunityData.row(users, pest.nickname) != null);
        // tv_cancel in the user's row unshields them. The list must drop to zero rows, and the
        // server's shield-user page for me must report a count of 0.
        CommunityData.row(users, pest.nickname).findViewById(R.id.tv_cancel).performClick();
        CommunityData.until(() -> users.getAdapter().getItemCount() == 0);
        assertEquals(0, CommunityData.as(me, "GET", "user/shield-user-page?userId=" + me.id).getInt("count"));
    }
}
