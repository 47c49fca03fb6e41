/*
 * Shows the comments of one post, whose id comes in the "id" intent extra, and lets a signed-in
 * user add top-level comments or replies through a dialog above the keyboard. setContentView
 * registers with EventBus, builds the dialog and calls loadData; its callback stores
 * postDetailBean, then refreshLayout and refreshEmptyLayout attach the adapter and switch between
 * the list and the empty view. A tap on tvComment or on a comment row calls showInputLayout, which
 * records the target in postCommentBean and replyFirstReplyer; send later reads those two fields
 * to choose between comment and reply. A successful post is inserted at index 0 of the in-memory
 * list and the adapter is refreshed, with no reload. A PostDeletedEvent closes the screen.
 */
package com.altetro.moyou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altetro.moyou.R;
import com.altetro.moyou.adapter.CommentAdapter;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.CommentItemBean;
import com.altetro.moyou.bean.PostCommentBean;
import com.altetro.moyou.bean.PostDeletedEvent;
import com.altetro.moyou.bean.PostDetailBean;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.utils.DialogUtils;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.JsonUtil;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.KeyboardChangeListener;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.ToastUtils;
import com.altetro.moyou.widget.ReplyAboveKeyboardDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class VedioCommentActivity extends BaseActivity {
    @BindView(R.id.rvComment)
    RecyclerView rvComment;
    @BindView(R.id.rlBottomTab)
    RelativeLayout rlBottomTab;
    @BindView(R.id.nsvVedioCommentDetail)
    NestedScrollView nsv;
    @BindView(R.id.tvComment)
    TextView tvComment;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;

    /**
     * The reply target: null makes the next send post a top-level comment, non-null makes it a
     * reply to this comment. Only showInputLayout writes it.
     */
    private PostCommentBean postCommentBean;//评论实体类
    private PostDetailBean postDetailBean;
    private final String TAG = "VedioCommentActivity";
    private ReplyAboveKeyboardDialog mReplyDialog;
    /**
     * True for a type 4 row action; reply() then adds rel* fields taken from getList().get(0) of
     * the target, so that list must have at least one entry.
     */
    private boolean replyFirstReplyer = false;

    @Override
    protected void setContentView() {
        // Paired with the unregister in onDestroy; onEvent only receives PostDeletedEvent while
        // registered.
        EventBus.getDefault().register(this);
        setView(R.layout.activity_vedio_comment_detail, false, -1, false, R.color.main_one_bg);
        // initData must run first, because initComment, reached from the loadData callback, adds
        // listeners to the mReplyDialog it creates.
        initData();
        loadData();
    }

    private void initData() {
        mReplyDialog = new ReplyAboveKeyboardDialog();
        // Whatever dismisses the dialog, the bottom bar that showInputLayout hid comes back.
        mReplyDialog.setDialogEvent(new ReplyAboveKeyboardDialog.DialogEvent() {
            @Override
            public void onDialogDismiss() {
                rlBottomTab.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Without this, EventBus would keep delivering events to a finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread, so finish() is called from the UI thread even if the event is
     * posted elsewhere; this class posts it itself on some comment and reply errors.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostDeletedEvent event) {
        finish();
    }

    @OnClick({R.id.ivBack, R.id.tvComment})
    public void OnClick(View view) {
        int id = view.getId();
        if (id == cn.com.obdarix.mooc.component.imageviewe.R.id.ivBack) {
            finish();
        } else if (id == R.id.tvComment) {
            String userId = SharePreferenceUtils.getString(mContext, "id");
            // The Judge.n branch sends the user to LoginActivity instead of opening the input
            // dialog.
            if (Judge.n(userId)) {
                startActivity(LoginActivity.class);
            } else {
                // A null target and false make the next send a top-level comment.
                showInputLayout(true, null,false);
            }
        }
    }

    private void loadData() {
        JSONObject obj = new JSONObject();
        try {
            // If the extra is missing, getStringExtra returns null and JSONObject.put with a null
            // value drops the key.
            obj.put("postId", getIntent().getStringExtra("id"));
            obj.put("userId", SharePreferenceUtils.getString(mContext, "id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpGet("https://app-gw.example/api/v1/postInfo/postInfos/postInfoDtos/postId", obj, TAG + "获取动态详情", getActivity(), new HttpCallback() {
            @Override
            public void onBefore(int id) {
                showProgressDialog();
            }

            @Override
            public void onAfter(int id) {
                dismissProgressDialog();
            }

            @Override
            public void onError(String msg, String errorCode, int id) {
                super.onError(msg, errorCode, id);
                GlobalKt.log(TAG, "[GetDynamicDetail] onError: " + msg);

                // On failure postDetailBean is left as it was, so on a first load refreshLayout
                // disables tvComment and the empty view is shown.
                refreshLayout();
                refreshEmptyLayout();
            }

            @Override
            public void onResponse(String response, int id) {
                GlobalKt.log(TAG, "[GetDynamicDetail] onResponse: " + response);

                try {
                    // If parsing throws, postDetailBean stays null and the screen behaves as if
                    // the request had failed. The id is overwritten with the intent id, which
                    // comment() later sends as postId.
                    postDetailBean = JsonUtil.json2Bean(response, PostDetailBean.class);
                    postDetailBean.setId(getIntent().getStringExtra("id"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                refreshLayout();
                refreshEmptyLayout();
            }
        });
    }

    /**
     * The adapter and the dialog listeners are attached only once a detail bean exists. Otherwise
     * commenting is blocked by disabling tvComment.
     */
    private void refreshLayout() {
        if (postDetailBean != null) {
            initComment();
        } else {
            tvComment.setEnabled(false);
        }
    }

    private void refreshEmptyLayout() {
        // The empty view shows when there is no detail bean or when Judge.p rejects its comment
        // list.
        if (postDetailBean == null || !Judge.p(postDetailBean.getPostInfoCommentsVos())) {
            llNoData.setVisibility(View.VISIBLE);
            rvComment.setVisibility(View.GONE);
        } else {
            llNoData.setVisibility(View.GONE);
            rvComment.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The adapter gets the live list from postDetailBean, so the later add(0, ...) calls plus
     * notifyDataSetChanged update the rows without a new adapter.
     */
    private void initComment() {
        tvComment.setEnabled(true);
        rvComment.setLayoutManager(new LinearLayoutManager(mContext));
        // Row callback (position, type): 3 opens the comment detail, 11 and 12 open profile
        // screens, and these need no login. Other types first pass the login check, then 2 opens a
        // reply and 4 opens a reply to the first replier. Any other type does nothing.
        rvComment.setAdapter(new CommentAdapter(mContext, postDetailBean.getPostInfoCommentsVos(), (position, type) -> {
            if (type == 3) {
                Intent intent = new Intent(mContext, CommentDetailActivity.class);
                intent.putExtra("postUserId", postDetailBean.getUserId());
                // The whole comment is passed as a Serializable extra, together with its id and
                // the post owner's id.
                intent.putExtra("DynamicCommentBean", (Serializable) postDetailBean.getPostInfoCommentsVos().get(position));
                intent.putExtra("commentId", postDetailBean.getPostInfoCommentsVos().get(position).getId());
                startActivity(intent);
            } else if (type == 11) {
                //他人中心
                Intent intentOthers = new Intent(mActivity, OthersInfoActivity.class);
                intentOthers.putExtra("otherId", postDetailBean.getPostInfoCommentsVos().get(position).getUserId());
                startActivity(intentOthers);
            } else if (type == 12) {
                Intent intent = new Intent(mActivity, MyInfoActivity.class);
                intent.putExtra("userId", postDetailBean.getPostInfoCommentsVos().get(position).getUserId());
                startActivity(intent);
            } else {
                // The login check only guards the reply types, so viewing details or profiles
                // works while signed out.
                if (Judge.n(SharePreferenceUtils.getString(mContext, "id"))) {
                    startActivity(LoginActivity.class);
                    return;
                } else {
                    if (type == 2) {
                        //评论的评论
                        showInputLayout(true, postDetailBean.getPostInfoCommentsVos().get(position),false);
                    } else if (type == 4) {
                        //楼主回复评论
                        showInputLayout(true, postDetailBean.getPostInfoCommentsVos().get(position),true);
                    }
                }
            }
        }));
        // The keyboard send key and the dialog's own send button both end in send(). The button
        // path also returns early once the activity is destroyed.
        mReplyDialog.setKeyboardKeyListener(new ReplyAboveKeyboardDialog.KeyboardKeyListener() {
            @Override
            public void onkeyboardSendKeyClick(String content) {
                send(content);
            }
        });

        mReplyDialog.setIssueOnclickListener(new ReplyAboveKeyboardDialog.ISSusListener() {
            @Override
            public void onIssusSendKeyClick(String content) {
                if (isDestroyed())
                    return;

                send(content);
            }
        });

        // Hiding the keyboard also hides the dialog and brings back the bottom bar, so the bar is
        // not left hidden behind a dismissed keyboard.
        KeyboardChangeListener.create(this).setKeyboardListener((isShow, keyboardHeight) -> {
            // isShow：键盘是否显示，keyboardHeight：键盘高度（px）
            if (!isShow) {
                rlBottomTab.setVisibility(View.VISIBLE);
                mReplyDialog.hide();
            }
        });
    }

    /**
     * 点击评论、回复评论调用接口
     */
    private void send(String content) {
        // Nothing is sent unless Judge.p passes for content. The reply/comment choice depends on
        // the target stored by the latest showInputLayout call.
        if (Judge.p(content)) {
            if (Judge.p(postCommentBean)) {
                reply(content);
            } else {
                comment(content);
            }
        }
    }

    /**
     * 评论动态接口
     *
     * @param content 评论内容
     */
    private void comment(String content) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("commentContent", content);
            // This is the intent id that loadData wrote into the bean.
            obj.put("postId", postDetailBean.getId());
            obj.put("userId", SharePreferenceUtils.getString(mActivity, "id"));
            obj.put("userName", SharePreferenceUtils.getString(mActivity, "username"));
            obj.put("channelType", 14);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Http3.httpPostString("https://app-gw.example/api/v1/postComments/comment", obj, TAG + "评论动态", getActivity(), new HttpCallback() {
            @Override
            public void onBefore(int id) {
                showProgressDialog();
            }

            @Override
            public void onAfter(int id) {
                dismissProgressDialog();
            }

            @Override
            public void onError(String msg, String errorCode, int id) {
                // Error code 4001 posts PostDeletedEvent, which reaches onEvent and finishes this
                // screen. The return skips the base error handling.
                if ("4001".equals(errorCode)) {
                    //评论失败，动态已被删除
                    EventBus.getDefault().post(new PostDeletedEvent(postDetailBean.getId()));
                    return;
                } else if ("500".equals(errorCode) && "账号存在违规行为，请联系管理员".equals(msg)) {
                    DialogUtils.showBlackListDialog(mActivity);
                    if (mReplyDialog != null) {
                        mReplyDialog.dismiss();
                    }
                    return;
                }
                // All other errors get the default HttpCallback handling.
                super.onError(msg, errorCode, id);
            }

            @Override
            public void onResponse(String response, int id) {
                GlobalKt.log(TAG, "[PostAddComment] onResponse: " + response);

                try {
                    // An empty body adds nothing and leaves the dialog open.
                    if (!TextUtils.isEmpty(response)) {
                        JSONObject result = new JSONObject(response);
                        PostCommentBean bean = new PostCommentBean();
                        bean.setCommentContent(content);
                        // The server reply is only read for "id"; the timestamp is the device's
                        // current time formatted by getSdf3(), and the author fields come from
                        // stored preferences.
                        bean.setCreatedAt(GlobalKt.getSdf3().format(new Date()));
                        bean.setId(result.getString("id"));
                        bean.setPostId(postDetailBean.getId());
                        bean.setUserId(SharePreferenceUtils.getString(mActivity, "id"));
                        bean.setUserName(SharePreferenceUtils.getString(mActivity, "username"));
                        bean.setNickname(SharePreferenceUtils.getString(mActivity, "nickname"));
                        bean.setPhotoFile(SharePreferenceUtils.getString(mActivity, "photoFile"));

                        // The list can be null when the post had no comments yet, so it is created
                        // before inserting.
                        if (postDetailBean.getPostInfoCommentsVos() == null) {
                            postDetailBean.setPostInfoCommentsVos(new ArrayList<>());
                        }
                        // Inserting at 0 puts the new comment first, which matches the scroll to
                        // position 0 below.
                        postDetailBean.getPostInfoCommentsVos().add(0, bean);
                        rvComment.getAdapter().notifyDataSetChanged();
                        rvComment.smoothScrollToPosition(0);
                        // nsv is also reset to the top, so the new first row is visible.
                        nsv.scrollTo(0, 0);
                        // Closing through showInputLayout also clears postCommentBean, so the next
                        // send without picking a row is again a top-level comment.
                        showInputLayout(false, null,false);
                        // After the first comment on an empty post, this swaps the empty view for
                        // the list.
                        refreshEmptyLayout();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 回复评论接口
     *
     * @param content 评论内容
     */
    private void reply(String content) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("commentContent", content);
            obj.put("commentId", postCommentBean.getId());
            obj.put("postId", postDetailBean.getId());
            // The rel* fields are added only when replying to the first replier, and the reply
            // list must not be empty here.
            if (replyFirstReplyer) {
                obj.put("relCommentId", postCommentBean.getId());
                obj.put("relUserId", postCommentBean.getList().get(0).getUserId());
                obj.put("relUserName", postCommentBean.getList().get(0).getUserName());
            }
            obj.put("userId", SharePreferenceUtils.getString(mActivity, "id"));
            obj.put("userName", SharePreferenceUtils.getString(mActivity, "username"));
            obj.put("channelType", 14);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Http3.httpPostString("https://app-gw.example/api/v1/postComments/reply-comment", obj, 0, TAG + "回复评论", getActivity(), 0, new HttpCallback() {
            @Override
            public void onBefore(int id) {
                showProgressDialog();
            }

            @Override
            public void onAfter(int id) {
                dismissProgressDialog();
            }

            @Override
            public void onError(String msg, String errorCode, int id) {
                super.onError(msg, errorCode, id);
                GlobalKt.log(TAG, "[PostAddReply] onError: " + msg);
                //动态已删除
                if ("4001".equals(errorCode) || "4002".equals(errorCode)) {
                    EventBus.getDefault().post(new PostDeletedEvent(postCommentBean.getPostId()));
                } else if ("500".equals(errorCode) && "账号存在违规行为，请联系管理员".equals(msg)) {
                    DialogUtils.showBlackListDialog(mActivity);
                    if (mReplyDialog != null) {
                        mReplyDialog.dismiss();
                    }
                    // Returning skips the toast, so a blacklisted account only sees the blacklist
                    // dialog.
                    return;
                }
                ToastUtils.showToasts(msg);
            }

            @Override
            public void onResponse(String response, int id) {
                GlobalKt.log(TAG, "[PostAddReply] onResponse: " + response);

                try {
                    if (!TextUtils.isEmpty(response)) {
                        JSONObject result = new JSONObject(response);
                        CommentItemBean bean = new CommentItemBean();
                        bean.setCommentContent(content);
                        bean.setCreatedAt(GlobalKt.getSdf3().format(new Date()));
                        bean.setId(result.getString("id"));
                        bean.setPostId(postCommentBean.getPostId());
                        bean.setUserId(SharePreferenceUtils.getString(mActivity, "id"));
                        bean.setUserName(SharePreferenceUtils.getString(mActivity, "username"));
                        bean.setNickname(SharePreferenceUtils.getString(mActivity, "nickname"));
                        bean.setPhotoFile(SharePreferenceUtils.getString(mActivity, "photoFile"));
                        if (replyFirstReplyer){
                            bean.setRelCommentId(postCommentBean.getId());
                            bean.setRelUserId(postCommentBean.getList().get(0).getUserId());
                            bean.setRelUserName(postCommentBean.getList().get(0).getUserName());
                            bean.setRelNickname(postCommentBean.getList().get(0).getNickname());
                        }else {
                            // For a plain reply the rel fields are set to empty strings rather
                            // than left unset.
                            bean.setRelUserId("");
                            bean.setRelUserName("");
                            bean.setRelNickname("");
                        }
                        if (postCommentBean.getList() == null) {
                            postCommentBean.setList(new ArrayList<>());
                        }
                        // postCommentBean is the same object the adapter holds (it came from
                        // getPostInfoCommentsVos().get(position)), so adding to its list and
                        // notifying refreshes that row.
                        postCommentBean.getList().add(0, bean);
                        //修改内存中评论数
                        postCommentBean.setComentDetailNum(Judge.p(postCommentBean.getComentDetailNum()) ? (Integer.parseInt(postCommentBean.getComentDetailNum()) + 1) + "" : "1");
                        rvComment.getAdapter().notifyDataSetChanged();

                        // Scrolls to the row of the replied comment by comparing ids. This must
                        // run before showInputLayout below, which sets postCommentBean to null.
                        for (int i = 0; i < postDetailBean.getPostInfoCommentsVos().size(); i++) {
                            if (postDetailBean.getPostInfoCommentsVos().get(i).getId().equals(postCommentBean.getId())) {
                                rvComment.smoothScrollToPosition(i);
                                break;
                            }
                        }

                        showInputLayout(false, null,false);
                        refreshEmptyLayout();
                    } else {
                        // An empty reply body is treated as deleted content: a toast, then
                        // PostDeletedEvent closes the screen.
                        showToast("内容已被删除");
                        EventBus.getDefault().post(new PostDeletedEvent(postDetailBean.getId()));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Always overwrites the target fields, even when hiding, so hiding with null resets the next
     * send to a top-level comment.
     */
    private void showInputLayout(boolean isShow, PostCommentBean commentBean,boolean replyFirstReplyer) {
        postCommentBean = commentBean;
        this.replyFirstReplyer = replyFirstReplyer;
        if (isShow) {
            Bundle mBundle = new Bundle();
            // The dialog gets the nickname of whoever is being answered. For a reply to the first
            // replier, that is the first entry of the comment's reply list.
            if (Judge.p(commentBean)) {
                //通过不同参数设置不同弹出
                if (replyFirstReplyer){
                    mBundle.putSerializable("NICK_NAME", commentBean.getList().get(0).getNickname());
                }else {
                    mBundle.putSerializable("NICK_NAME", commentBean.getNickname());
                }
            }
            // A new Bundle on each show stops an earlier nickname from carrying over; a top-level
            // comment gets an empty bundle.
            mReplyDialog.setArguments(mBundle);
            mReplyDialog.show(getSupportFragmentManager(), TAG);
            rlBottomTab.setVisibility(View.GONE);
        } else {
            rlBottomTab.setVisibility(View.VISIBLE);
            // dismissAllowingStateLoss lets this run from network callbacks that may finish after
            // the activity state was saved.
            mReplyDialog.dismissAllowingStateLoss();
        }
    }

}
