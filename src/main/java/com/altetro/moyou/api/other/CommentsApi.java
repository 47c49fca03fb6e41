/*
 * Sends the delete request for a comment or reply, adding the signed-in user's id read from
 * SharedPreferences, and hands the raw answer to the caller's HttpCallback.
 */
package com.altetro.moyou.api.other;

import android.app.Activity;
import android.content.Context;

import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.SharePreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Comment requests shared by the post and comment detail screens.
 */
public class CommentsApi {

    /**
     * POST form, P: commentId, postCommentLevel ("1" comment, "2" reply), userId →
     * {"ret":0,"message"}.
     */
    public static final String URL_DELETE_COMMENT = "https://api-gateway.example/api/v1/postComments/delete-comment";

    private CommentsApi() {
    }

    /** Deletes the user's own comment (level "1") or reply (level "2"). */
    public static void deleteComment(Context context, String commentId, String postCommentLevel, String tag,
                                     HttpCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("commentId", commentId);
            // Passed through unchecked; only "1" and "2" are described for the endpoint.
            params.put("postCommentLevel", postCommentLevel);
            params.put("userId", SharePreferenceUtils.getString(context, "id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Goes through httpPost rather than a JSON post, as the endpoint takes a form. Only
        // Activity contexts are passed on; others are passed as null.
        Http3.httpPost(URL_DELETE_COMMENT, params, tag, context instanceof Activity ? (Activity) context : null, callback);
    }
}
