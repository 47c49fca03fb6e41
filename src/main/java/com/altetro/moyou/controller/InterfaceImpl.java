/*
 * A singleton that turns feed and action calls into Http3 requests. Each public method builds a
 * JSONObject through params, which pairs its key-value arguments and appends the user id from
 * SharedPreferences. It then hands the URL, parameters, a tag string, the context as an Activity
 * (or null) and the callback to Http3. Feeds go out as GET with pageIndex and PAGE_SIZE, and
 * actions go out as POST. Results come back only through the caller's HttpCallback, and
 * sortListFun cleans a received page locally.
 */
package com.altetro.moyou.controller;

import android.app.Activity;
import android.content.Context;

import com.altetro.moyou.bean.PostItemBean;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.SharePreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Community requests shared by the feeds (recommend, following, circle, topic) and the post
 * screens: the paged post lists and the like / collect / follow / join actions. Lists answer
 * {"ret":0,"count":total,"data":[PostItemBean]}; actions {"ret":0,"message"}. userId is SP "id".
 */
public class InterfaceImpl {

    private static final String TAG = "InterfaceImpl";

    public static final String HOST = "https://app-gateway.example";
    /** Rows per page of every feed. */
    public static final int PAGE_SIZE = 10;
    /** Channel of this app. */
    public static final int CHANNEL_TYPE = 14;

    public static final String URL_RECOMMEND = HOST + "/api/v1/postInfo/recommend-page";
    public static final String URL_FOCUS = HOST + "/api/v1/postInfo/focus-page";
    public static final String URL_CIRCLE_HOT = HOST + "/api/v1/postInfo/circle-hot-page";
    public static final String URL_CIRCLE_ESSENCE = HOST + "/api/v1/postInfo/circle-essence-page";
    public static final String URL_CIRCLE_NEW = HOST + "/api/v1/postInfo/circle-new-page";
    public static final String URL_TOPIC = HOST + "/api/v1/postInfo/topic-page";
    public static final String URL_LIKE = HOST + "/api/v1/userPost/likePost";
    public static final String URL_COLLECT = HOST + "/api/v1/userPost/collectPost";
    public static final String URL_CONCERN = HOST + "/api/v1/user/concernUser";
    public static final String URL_JOIN_CIRCLE = HOST + "/api/v1/userCircles/join-circle";

    /**
     * volatile means a thread that sees a non-null instance also sees it fully built, which
     * getInstance depends on.
     */
    private static volatile InterfaceImpl instance;

    private InterfaceImpl() {
    }

    /**
     * Double-checked locking: the unlocked test keeps later calls lock-free, and the second test
     * inside the lock stops two first callers from each creating an instance.
     */
    public static InterfaceImpl getInstance() {
        if (instance == null) {
            synchronized (InterfaceImpl.class) {
                if (instance == null) {
                    instance = new InterfaceImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null for any context that is not an Activity, such as the application context, and
     * that null is passed on to Http3.
     */
    private static Activity activityOf(Context context) {
        return context instanceof Activity ? (Activity) context : null;
    }

    /**
     * A null context falls back to appCtx, which throws UninitializedPropertyAccessException if
     * read before AppContext.onCreate sets it. The id is whatever the preferences hold under "id".
     */
    private static String userId(Context context) {
        Context ctx = context != null ? context : GlobalKt.getAppCtx();
        return SharePreferenceUtils.getString(ctx, "id");
    }

    /**
     * Builds the request body from alternating keys and values. Example: params(ctx, "postId",
     * "42", "collectStatus", 1) gives {"postId":"42","collectStatus":1,"userId":<stored id>}.
     */
    private static JSONObject params(Context context, Object... keyValues) {
        JSONObject params = new JSONObject();
        try {
            // The test i + 1 < length stops before an unpaired trailing key, so an odd argument
            // count drops that last key. Every key must be a String, or the cast throws
            // ClassCastException.
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                // A null value is sent as "", so a null lastId and an empty one reach the server
                // the same way.
                params.put((String) keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
            }
            // Added last, so it overwrites any "userId" passed in keyValues.
            params.put("userId", userId(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    // ------------------------------------------------------------------ feeds (GET)

    /** Recommend feed, page pageIndex (from 1). */
    public void getRecommendPostList(Context context, int pageIndex, HttpCallback callback) {
        // Only the recommend and focus feeds send channelType; the circle and topic feeds omit it.
        Http3.httpGet(URL_RECOMMEND, params(context, "pageIndex", pageIndex, "pageSize", PAGE_SIZE,
                "channelType", CHANNEL_TYPE), TAG + " recommend", activityOf(context), callback);
    }

    /** Posts of the users and circles the user follows; lastId = id of the last post held ("" for page 1). */
    public void getFocusPostList(Context context, String lastId, int pageIndex, HttpCallback callback) {
        Http3.httpGet(URL_FOCUS, params(context, "lastId", lastId, "pageIndex", pageIndex, "pageSize", PAGE_SIZE,
                "channelType", CHANNEL_TYPE), TAG + " focus", activityOf(context), callback);
    }

    public void getCircleHotPostList(Context context, String circleId, int pageIndex, HttpCallback callback) {
        Http3.httpGet(URL_CIRCLE_HOT, params(context, "circleId", circleId, "pageIndex", pageIndex,
                "pageSize", PAGE_SIZE), TAG + " circle hot", activityOf(context), callback);
    }

    public void getCircleEssencePostList(Context context, String circleId, int pageIndex, HttpCallback callback) {
        Http3.httpGet(URL_CIRCLE_ESSENCE, params(context, "circleId", circleId, "pageIndex", pageIndex,
                "pageSize", PAGE_SIZE), TAG + " circle essence", activityOf(context), callback);
    }

    /** Newest posts of a circle; lastId = id of the last post held ("" for page 1). */
    public void getCircleNewPostList(Context context, String lastId, String circleId, int pageIndex, HttpCallback callback) {
        Http3.httpGet(URL_CIRCLE_NEW, params(context, "lastId", lastId, "circleId", circleId, "pageIndex", pageIndex,
                "pageSize", PAGE_SIZE), TAG + " circle new", activityOf(context), callback);
    }

    /** Posts of a topic; lastId = id of the last post held ("" for page 1). */
    public void getTopicDetailPostList(Context context, String lastId, String topicId, int pageIndex, HttpCallback callback) {
        Http3.httpGet(URL_TOPIC, params(context, "lastId", lastId, "topicId", topicId, "pageIndex", pageIndex,
                "pageSize", PAGE_SIZE), TAG + " topic", activityOf(context), callback);
    }

    // ------------------------------------------------------------------ actions (POST form)

    /** Like (true) or unlike (false) a post. */
    public void praise(Context context, String postId, boolean like, HttpCallback callback) {
        // The like state is sent under the key collectStatus as 1 or 0, the same key and values
        // the collect call uses; only the URL differs.
        Http3.httpPost(URL_LIKE, params(context, "postId", postId, "collectStatus", like ? 1 : 0),
                TAG + " like", activityOf(context), callback);
    }

    /** Collect (true) or un-collect (false) a post. */
    public void collect(Context context, String postId, boolean collect, HttpCallback callback) {
        Http3.httpPost(URL_COLLECT, params(context, "postId", postId, "collectStatus", collect ? 1 : 0),
                TAG + " collect", activityOf(context), callback);
    }

    /** Follow a user. */
    public void focusUser(Context context, String otherId, HttpCallback callback) {
        // conStatus goes as the string "1", and cancleFocusUser sends "0" to the same URL, unlike
        // the integer statuses of praise and collect.
        Http3.httpPost(URL_CONCERN, params(context, "otherId", otherId, "conStatus", "1"),
                TAG + " follow", activityOf(context), callback);
    }

    /** Stop following a user. */
    public void cancleFocusUser(Context context, String otherId, HttpCallback callback) {
        Http3.httpPost(URL_CONCERN, params(context, "otherId", otherId, "conStatus", "0"),
                TAG + " unfollow", activityOf(context), callback);
    }

    /** Join a circle. */
    public void join(Context context, String circleId, HttpCallback callback) {
        Http3.httpPost(URL_JOIN_CIRCLE, params(context, "circleId", circleId), TAG + " join", activityOf(context), callback);
    }

    // ------------------------------------------------------------------ local

    /**
     * The first page of a feed made ready to show: null rows, deleted posts and repeated ids are
     * dropped; the server's order is kept otherwise.
     */
    public List<PostItemBean> sortListFun(List<PostItemBean> list) {
        // A new list is always returned, and it is empty for a null input, so callers never get
        // null and the input list is left untouched.
        List<PostItemBean> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        // Tracks the ids already kept. HashSet.add returns false for a repeat, so the first
        // occurrence of an id wins and later copies are skipped.
        Set<String> ids = new HashSet<>();
        for (PostItemBean bean : list) {
            if (bean == null || bean.isDeleted()) {
                continue;
            }
            String id = bean.getId();
            // Posts with a null id bypass the duplicate check and are all kept. Example: [A, B
            // (deleted), A, null, C] gives [A, C].
            if (id != null && !ids.add(id)) {
                continue;
            }
            result.add(bean);
        }
        return result;
    }
}
