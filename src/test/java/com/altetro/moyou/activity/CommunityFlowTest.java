/*
 * Runs one community round trip through real activities under Robolectric with the main looper
 * paused, so asynchronous answers only land while CommunityData.until polls. The author's post is
 * published and marked reviewed before the second account is created. Each later screen is built
 * from the Intent that the previous screen started, so both the navigation and the screen's
 * contents are checked. Near the end the author's id and token are written into preferences, which
 * means the screens before that point act for the reader. State passes between screens only
 * through the backend and SharedPreferences.
 */
package com.altetro.moyou.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.altetro.moyou.R;
import com.altetro.moyou.fragment.HomePageFragment;
import com.altetro.moyou.fragment.RecommendFragment;
import com.altetro.moyou.fragment.SearchPostFragment;
import com.altetro.moyou.testing.CommunityData;
import com.altetro.moyou.testing.CommunityData.User;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.widget.SearchView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The community's whole round with two accounts: one posts, the other finds the post in the
 * recommended feed, opens it, likes it, comments (an empty comment is refused), follows the author,
 * finds the post by search and in their collections after collecting it; the author then sees the
 * like and the comment in the interaction messages.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CommunityFlowTest {

    /**
     * Measures and lays the view out at a fixed 1080 by 1920 pixels, because Robolectric runs no
     * real layout pass and children would otherwise keep zero sizes and positions.
     */
    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the
     * activity has no such view.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void postSeenLikedCommentedFollowedSearchedCollectedAndNotified() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User author = CommunityData.user(app);
        // The nanoTime suffix makes the word unique to this run, for example "flow123456789", so
        // the feed scroll and the search can only match this post.
        String word = "flow" + System.nanoTime();
        String postId = CommunityData.publish(author, "今天骑行 " + word);
        // Review is done before the reader exists; the post is looked for in the feed and in
        // search only after this step.
        CommunityData.reviewed();
        User reader = CommunityData.user(app);

        // The recommended feed on the home tab shows the post; a tap opens its detail.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() runs create, start and resume, but with the looper paused the feed's data
        // arrives later, inside the until calls.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // Walks the home page's child fragments to reach the recommended feed; if none is
        // attached, feed stays null and the following lines throw.
        RecommendFragment feed = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomePageFragment) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (c instanceof RecommendFragment) feed = (RecommendFragment) c;
                }
            }
        }
        // A copy that is effectively final is needed because feed is reassigned in the loop, and a
        // lambda can only capture effectively final locals.
        RecommendFragment shown = feed;
        // the list is found once the loading skeleton has made way for it
        CommunityData.until(() -> shown.getView().findViewById(R.id.rvCarModel) != null);
        RecyclerView rv = feed.getView().findViewById(R.id.rvCarModel);
        CommunityData.until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        // scrollTo brings the row holding the unique word into view; clicking it must start
        // PostDetailActivity with the post id as the "id" extra.
        CommunityData.scrollTo(rv, word).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(postId, open.getStringExtra("id"));

        // The detail screen is built from the captured intent, so it receives exactly the extras
        // the feed set.
        PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class, open).setup().get();
        CommunityData.until(() -> author.nickname.equals(text(detail, R.id.tvSender)));

        // Like.
        detail.findViewById(R.id.llPraise).performClick();
        // A new post starts with no likes, so a count of "1" shows that this like reached the
        // server and came back.
        CommunityData.until(() -> "1".equals(text(detail, R.id.tvPraiseNum)));

        // An empty comment is refused with the app's message; a real one is sent and listed.
        detail.findViewById(R.id.tvComment).performClick();
        // Idling lets the reply dialog fragment commit before it is looked up by the tag
        // "PostDetailActivity".
        shadowOf(getMainLooper()).idle();
        DialogFragment reply = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("PostDetailActivity");
        assertNotNull(reply);
        EditText et = reply.getDialog().findViewById(R.id.etReply);
        // Text made only of whitespace must be refused just like empty text, and the refusal is
        // seen only through the toast.
        et.setText("   ");
        reply.getDialog().findViewById(R.id.tv_issue).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("请输入评论内容", CommunityData.toast());
        et.setText("写得好");
        reply.getDialog().findViewById(R.id.tv_issue).performClick();
        // The comment list is looked up only after waiting, because the view may not exist until
        // the first comment is shown.
        CommunityData.until(() -> detail.findViewById(R.id.rvComment) != null);
        RecyclerView comments = detail.findViewById(R.id.rvComment);
        CommunityData.until(() -> comments.getAdapter().getItemCount() == 1);

        // Follow the author.
        detail.findViewById(R.id.llFocus).performClick();
        // Following gives no count on screen, so success is seen only through the toast "已关注".
        CommunityData.until(() -> "已关注".equals(CommunityData.toast()));

        // Collect.
        detail.findViewById(R.id.llCollect).performClick();
        CommunityData.until(() -> "1".equals(text(detail, R.id.tvCollectNum)));

        // Search finds the post by a word of its text.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText box = ((SearchView) search.findViewById(R.id.searchView)).getEt();
        box.setText(word);
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // Advances the paused looper's clock by 500 ms so that any delayed work the search posted
        // on the main looper can run.
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        // Takes the results fragment from the search activity's own fragment manager; if it is not
        // attached, posts stays null and getView throws.
        SearchPostFragment posts = null;
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchPostFragment) posts = (SearchPostFragment) f;
        }
        RecyclerView found = posts.getView().findViewById(R.id.rv);
        // Exactly one result is expected because the word is unique to this run.
        CommunityData.until(() -> found.getAdapter() != null && found.getAdapter().getItemCount() == 1);

        // The collection list shows it.
        MyCollectionActivity collection = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        RecyclerView collected = collection.findViewById(R.id.zan_recyclerView);
        CommunityData.until(() -> collected.getAdapter() != null && collected.getAdapter().getItemCount() == 1);

        // The author sees the like and the comment among the interaction messages.
        SharePreferenceUtils.setString(app, "id", author.id);
        SharePreferenceUtils.setString(app, "token", author.token);
        // The "into_model" extra chooses which list the screen shows: "my_system_like" for likes,
        // "my_system_comment" for comments.
        MsgListActivity likes = Robolectric.buildActivity(MsgListActivity.class,
                new Intent(app, MsgListActivity.class).putExtra("into_model", "my_system_like")).setup().get();
        RecyclerView likeList = likes.findViewById(R.id.rv);
        // row returns null until a row containing the reader's nickname is bound, so the wait ends
        // only once the like shows up.
        CommunityData.until(() -> likeList.getAdapter() != null && CommunityData.row(likeList, reader.nickname) != null);
        MsgListActivity said = Robolectric.buildActivity(MsgListActivity.class,
                new Intent(app, MsgListActivity.class).putExtra("into_model", "my_system_comment")).setup().get();
        RecyclerView commentList = said.findViewById(R.id.rv);
        CommunityData.until(() -> commentList.getAdapter() != null && CommunityData.row(commentList, "写得好") != null);
    }
}
