/*
 * Shows one top-level comment of a post with its paged list of replies, and lets the signed-in
 * user reply to the comment or to a single reply, or delete either one. setContentView reads the
 * intent extras and fills the header. When the comment bean is present, initComment wires up the
 * refresh layout, the adapter and the reply dialog; loadData then appends pages to commentList,
 * the list handed to CommentDetailAdapter. pageIndex is advanced before each request and rolled
 * back when a request fails or returns nothing. send posts a reply and inserts it locally at the
 * top instead of reloading. Unsent reply text is kept in the preference key "cacheDetailTxt", and
 * two EventBus handlers either close the screen or lift the checkType block.
 */
package com.altetro.moyou.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import cn.com.obdarix.mooc.component.imageviewe.R;

import com.altetro.moyou.adapter.BaseRecyclerAdapter;
import com.altetro.moyou.adapter.CommentDetailAdapter;
import com.altetro.moyou.api.other.CommentsApi;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.CommentItemBean;
import com.altetro.moyou.bean.PostCommentBean;
import com.altetro.moyou.bean.PostDeletedEvent;
import com.altetro.moyou.bean.PostVerifySuccessEvent;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.receiver.NetBroadcastReceiver;
import com.altetro.moyou.utils.DialogUtils;
import com.altetro.moyou.utils.DrawLocalLongPictureUtil;
import com.altetro.moyou.utils.GlideUtils;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.ImageLoadingUtil;
import com.altetro.moyou.utils.JsonUtil;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.KeyboardChangeListener;
import com.altetro.moyou.utils.PostUtil;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.StringUtil;
import com.altetro.moyou.utils.ToastUtils;
import com.altetro.moyou.view.DataPickerPopupWindow;
import com.altetro.moyou.widget.ReplyAboveKeyboardDialog;
import com.altetro.moyou.widget.imageview.HeadImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for a single top-level comment. BaseActivity supplies mContext, mActivity, the progress
 * dialog and setView.
 */
public class CommentDetailActivity extends BaseActivity {
    private final String TAG = "CommentDetailActivity";


    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(com.altetro.moyou.R.id.ivCommentPhoto)
    HeadImageView ivCommentPhoto;
    @BindView(com.altetro.moyou.R.id.tvNum)
    TextView tvNum;
    @BindView(com.altetro.moyou.R.id.tvCommentName)
    TextView tvCommentName;
    @BindView(com.altetro.moyou.R.id.tvCommentContent)
    TextView tvCommentContent;

    @BindView(com.altetro.moyou.R.id.rv)
    RecyclerView rv;
    @BindView(com.altetro.moyou.R.id.rlBottomTab)
    RelativeLayout rlBottomTab;
    @BindView(com.altetro.moyou.R.id.scrollview)
    NestedScrollView scrollView;
    @BindView(com.altetro.moyou.R.id.srl)
    SmartRefreshLayout srl;
    @BindView(com.altetro.moyou.R.id.llBottom)
    LinearLayout llBottom;
    @BindView(com.altetro.moyou.R.id.tvComment)
    TextView tvComment;
    // 评论实体类
    private PostCommentBean postCommentBean;
    private String commentId;   // 评论id
    private String postUserId;  // 帖子用户id
    /**
     * Next page number to request. loadData sends the current value and then increments it, so
     * after the first successful load it holds 2; refreshLayout relies on this.
     */
    private int pageIndex = 1;
    /**
     * Backing list for the reply rows, passed to the adapter at construction. Code here calls
     * notifyDataSetChanged after it changes the list.
     */
    private List<CommentItemBean> commentList = new ArrayList<>();
    /**
     * Total reply count reported by the server ("count"). The load-more listener compares it with
     * commentList.size() to decide whether more pages exist.
     */
    private int dataCount;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Tells the popup in showBottomDialog whether it acts on the top-level comment
     * (DELETE_COMMENT) or on a reply (DELETE_REPLY).
     */
    private final int DELETE_COMMENT = 1;
    private final int DELETE_REPLY = 2;

    private ReplyAboveKeyboardDialog mReplyDialog;
    /**
     * Read from the intent, defaulting to 0. A value of 1 makes showBottomDialog and
     * showDeleteReplyDialog return at once; PostVerifySuccessEvent changes it to 2.
     */
    private int checkType;
    /**
     * Becomes true once a send is triggered, so the keyboard-dismiss listener does not store the
     * sent text as a draft. showInputLayout resets it to false each time the dialog opens.
     */
    private boolean isSendMsg = false;

    @Override
    protected void setContentView() {
        setView(com.altetro.moyou.R.layout.activity_comment_detail, false, -1);


        // 获取参数
        postCommentBean = (PostCommentBean) getIntent().getSerializableExtra("DynamicCommentBean");
        // Id of the comment whose replies are requested; loadData sends it as "commentId".
        commentId = getIntent().getStringExtra("commentId");
        postUserId = getIntent().getStringExtra("postUserId");
        // Only the value 1 changes behaviour; any other value, including the default 0, leaves the
        // popups enabled.
        checkType = getIntent().getIntExtra("checkType", 0);

        // 初始化数据
        initData();

        // 显示评论内容
        if (Judge.p(postCommentBean)) {
            // commentList is still empty at this point, so the header shows zero replies until
            // refreshLayout updates the count after the first load.
            tvNum.setText(commentList.size() + "条回复");
            // Passes 1 to setUserAvatar when the commenter's id matches the fixed id literal and 0
            // for every other id.
            ivCommentPhoto.setUserAvatar("ZC9999999954".equals(postCommentBean.getUserId()) ? 1 : 0);
            // Requests a thumbnail sized 30dp by 30dp in pixels and uses the default logo both as
            // placeholder and on error.
            GlideUtils.showImageCircle(mContext, ivCommentPhoto.getAvatar(), ImageLoadingUtil.GetThumbnailByOss(postCommentBean.getPhotoFile(), DrawLocalLongPictureUtil.dp2px(mContext, 30.0F), DrawLocalLongPictureUtil.dp2px(mContext, 30.0F)), com.altetro.moyou.R.mipmap.user_default_logo, com.altetro.moyou.R.mipmap.user_default_logo);
            // Falls back to a fixed nickname when the name is null or empty.
            tvCommentName.setText(emptyReplace(postCommentBean.getNickname()));
            tvCommentContent.setText(StringUtil.ifEmp(postCommentBean.getCommentContent()));

            // 初始化评论列表
            initComment();
        }

        // 评论列表
        showProgressDialog();
        // Resets paging before the first load so the request sends page 1 with no lastId.
        pageIndex = 1;
        commentList.clear();
        loadData();

        // 清除回复草稿
        SharePreferenceUtils.remove(getApplicationContext(), "cacheDetailTxt");
    }


    /**
     * Returns the fixed fallback string for a null or empty nickname, and the nickname otherwise.
     */
    private String emptyReplace(String nickname) {
        return TextUtils.isEmpty(nickname) ? "骑友" : nickname;
    }

    // 初始化数据
    private void initData() {

        // One dialog instance is created and reused for every reply. Its dismiss callback shows
        // the bottom tab again, which showInputLayout hid.
        mReplyDialog = new ReplyAboveKeyboardDialog();
        //设置回调
        mReplyDialog.setDialogEvent(new ReplyAboveKeyboardDialog.DialogEvent() {
            @Override
            public void onDialogDismiss() {
                rlBottomTab.setVisibility(View.VISIBLE);
            }
        });

    }

    // 当前回复的二级评论，为空时回复一级评论
    private CommentItemBean mCommentItemBean;

    /**
     * 初始化评论列表
     */
    private void initComment() {
        // 设置刷新
        srl.setEnableRefresh(true);
        // Load-more stays off until refreshLayout enables it, which happens once at least one
        // reply is loaded.
        srl.setEnableLoadmore(false);
        srl.setOnRefreshListener(refreshLayout -> {
            if (NetBroadcastReceiver.netOk) {
                // A refresh starts again from page 1. Notifying right after clear removes the old
                // rows before the new response arrives.
                pageIndex = 1;
                commentList.clear();
                rv.getAdapter().notifyDataSetChanged();
                loadData();
                // Clears a no-more-data state left by an earlier load-more, so paging can continue
                // after the refresh.
                srl.resetNoMoreData();
            } else {
                // Without a network the spinner is only stopped and the list is left as it is.
                srl.finishRefresh();
            }
        });

        srl.setOnLoadmoreListener(refreshLayout -> {
            if (NetBroadcastReceiver.netOk) {
                // When the loaded size equals the server count, the footer is switched to no more
                // data. For example, with count 23 after pages of 10, 10 and 3 rows, the size is
                // 23, so no further request is sent.
                if (commentList.size() == dataCount) {
                    srl.finishLoadmoreWithNoMoreData();
                } else {
                    loadData();
                }
            } else {
                srl.finishLoadmore();
            }
        });
        //为 recyclerView 添加布局管理器
        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(mLinearLayoutManager);

        // The adapter calls back with a row position and a type code. Codes 11 and 12 open a
        // profile; every other code first requires a stored user id.
        rv.setAdapter(new CommentDetailAdapter(mContext, commentList, postCommentBean.getUserId(), (position, type) -> {


            // Type 11 opens the other user's profile using "otherId"; type 12 opens MyInfoActivity
            // using "userId".
            if (type == 11) {
                Intent intent = new Intent(mActivity, OthersInfoActivity.class);
                intent.putExtra("otherId", commentList.get(position).getUserId());
                startActivity(intent);

            } else if (type == 12) {
                Intent intent = new Intent(mActivity, MyInfoActivity.class);
                intent.putExtra("userId", commentList.get(position).getUserId());
                startActivity(intent);
            } else {
                // Without a stored login id the user is sent to LoginActivity and the action is
                // dropped.
                if (Judge.n(SharePreferenceUtils.getString(mContext, "id"))) {
                    startActivity(LoginActivity.class);
                    return;
                }
                // Type 2 opens the reply/delete popup for that reply. Type 20 goes straight to the
                // input dialog with that reply as the target.
                if (type == 2) {
                    showBottomDialog(commentList.get(position), DELETE_REPLY);
                } else if (type == 20) {
                    showInputLayout(true, commentList.get(position));
                }
            }
        }));
        mReplyDialog.setKeyboardKeyListener(new ReplyAboveKeyboardDialog.KeyboardKeyListener() {
            @Override
            public void onkeyboardSendKeyClick(String content) {
                // send only starts an asynchronous request, so the flag is already set before the
                // dialog can be dismissed by a success callback.
                send(content);
                isSendMsg = true;
            }
        });
        mReplyDialog.setIssueOnclickListener(new ReplyAboveKeyboardDialog.ISSusListener() {
            @Override
            public void onIssusSendKeyClick(String content) {
                isSendMsg = true;
                send(content);
            }
        });
        mReplyDialog.setKeyboardDismissListener(new ReplyAboveKeyboardDialog.KeyboardDismissListener() {
            @Override
            public void onkeyboardDismissed(String content) {

                // The text is cached as a draft only when it is non-empty and was not just sent;
                // the next showInputLayout call loads it back.
                if (!TextUtils.isEmpty(content) && !isSendMsg) {
                    SharePreferenceUtils.setString(getApplicationContext(), "cacheDetailTxt", content);
                }
            }
        });
        // When the soft keyboard hides, the reply dialog is closed and the bottom tab is shown
        // again, whether or not a reply was sent.
        KeyboardChangeListener.create(this).setKeyboardListener((isShow, keyboardHeight) -> {
            if (!isShow) {
                rlBottomTab.setVisibility(View.VISIBLE);
                mReplyDialog.dismissAllowingStateLoss();
            }
        });
    }

    /**
     * 弹出回复或删除弹窗
     *
     * @param commentItemBean
     * @param deleteFlag      DELETE_COMMENT
     *                        DELETE_REPLY
     */
    private void showBottomDialog(CommentItemBean commentItemBean, int deleteFlag) {
        // Blocked while checkType is 1; nothing is shown.
        if (checkType == 1) {
            return;
        }

        List asList;
        // 自己贴子 回复 删除
        if (SharePreferenceUtils.getString(this, "id").equals(postUserId)) {
            asList = Arrays.asList("回复", "删除");
        } else if (SharePreferenceUtils.getString(this, "id").equals(postCommentBean.getUserId()) || (commentItemBean != null && SharePreferenceUtils.getString(this, "id").equals(commentItemBean.getUserId()))) {
            asList = Arrays.asList("回复", "删除");
        } else {
            asList = Arrays.asList("回复");
        }

        PostUtil.showPop(CommentDetailActivity.this, srl, asList, new PostUtil.OnItemClickListener() {
            @Override
            public void onItemClick(int n) {

                // Index 0 is always reply and index 1 is delete. With the single-option list only
                // index 0 can occur, so delete cannot be reached.
                if (deleteFlag == DELETE_COMMENT) {
                    if (n == 0)
                        showInputLayout(true, null);
                    if (n == 1) {
                        showDeleteCommentDialog();
                    }
                } else if (deleteFlag == DELETE_REPLY) {
                    if (n == 0)
                        showInputLayout(true, commentItemBean);
                    if (n == 1) {
                        showDeleteReplyDialog(commentItemBean);
                    }
                }
            }
        });

    }

    /**
     * 删除回复
     *
     * @param commentItemBean
     */
    private void showDeleteReplyDialog(CommentItemBean commentItemBean) {
        // Same checkType guard as showBottomDialog, so a reply cannot be deleted while checkType
        // is 1.
        if (checkType == 1) {
            return;
        }

        DataPickerPopupWindow.alertBottomOptionNotWheel(CommentDetailActivity.this, Arrays.asList("删除回复"), new BaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The popup has a single entry, so position 0 confirms deleting the reply at level
                // "2". The popup is dismissed on every tap.
                if (position == 0) {
                    deleteComment(commentItemBean.getId(), "2");
                }
                DataPickerPopupWindow.dismissPopup();
            }
        }, true);
    }

    /**
     * 删除评论
     */
    private void showDeleteCommentDialog() {
        // Entry 0 is the warning text and only entry 1 confirms. The whole comment is deleted at
        // level "1", which also removes its replies.
        DataPickerPopupWindow.alertBottomOptionNotWheel(CommentDetailActivity.this, Arrays.asList("删除评论后，评论下所有的回复都会被删除", "删除"), new BaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (position == 1) {
                    deleteComment(postCommentBean.getId(), "1");
                }
                DataPickerPopupWindow.dismissPopup();
            }
        }, false);
    }

    /**
     * 删除一级评论、删除二级评论
     *
     * @param id
     * @param postCommentLevel
     */
    public void deleteComment(String id, String postCommentLevel) {
        // On success at level "1" the screen finishes, because the comment it shows no longer
        // exists. At level "2" the matching rows are removed from the local list, and no reload
        // follows.
        CommentsApi.deleteComment(getActivity(), id, postCommentLevel, TAG, new HttpCallback() {
            @Override
            public void onError(String errMsg, String code, int requestCode) {
                super.onError(errMsg, code, requestCode);
                Log.e(TAG, "onError: \n" + errMsg);
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response, int requestCode) {
                Log.e(TAG, "onResponse: --- " + response);

                switch (postCommentLevel) {
                    case "1":
                        finish();
                        break;
                    case "2":

                        if (postCommentBean != null) {
                            boolean isChange = false;
                            // Removing through the iterator avoids a
                            // ConcurrentModificationException. Every row whose id matches is
                            // removed, not only the first.
                            for (Iterator<CommentItemBean> iterator = commentList.iterator(); iterator.hasNext(); ) {
                                CommentItemBean reply = iterator.next();
                                if (reply.getId().equals(id)) {
                                    iterator.remove();
                                    isChange = true;
                                }
                            }
                            // The adapter is notified only if something was removed, but the count
                            // label is always rewritten.
                            if (isChange) {
                                rv.getAdapter().notifyDataSetChanged();
                            }
                            tvNum.setText(commentList.size() + "条回复");
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }


    // 加载评论列表
    private void loadData() {
        // The id of the last loaded reply is sent as "lastId" alongside pageIndex. On the first
        // page it stays null; org.json's put with a null value removes the key, so the request
        // carries no lastId.
        String lastID = null;
        if (commentList != null && commentList.size() > 0)
            lastID = commentList.get(commentList.size() - 1).getId();
        JSONObject json = new JSONObject();
        try {
            json.put("commentId", commentId);
            json.put("postId", postCommentBean.getPostId());
            // Post-increment: the request carries the current page and the field moves on. For
            // example, the first call sends 1 and leaves pageIndex at 2.
            json.put("pageIndex", pageIndex++);
            json.put("lastId", lastID);
            json.put("pageSize", 10);
            json.put("userId", SharePreferenceUtils.getString(mContext, "id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpGet("https://api.service.example/api/v1/postInfo/postInfos/postInfoDtos/reply-detail", json, TAG + "二级评论详情", getActivity(), new HttpCallback() {
            @Override
            public void onAfter(int requestCode) {
                // onAfter hides the progress dialog for both success and failure.
                dismissProgressDialog();
            }

            @Override
            public void onError(String errMsg, String code, int requestCode) {
                super.onError(errMsg, code, requestCode);
                GlobalKt.log(TAG, "[GetReplyDetailList] onError: " + errMsg);
                // Responses that arrive after the activity is destroyed are ignored, so no view is
                // touched.
                if (isDestroyed()) return;
                // Undoes the increment from the request, so the next attempt asks for the same
                // page again.
                pageIndex--;
                refreshLayout();
            }

            @Override
            public void onResponse(String json, int requestCode) {
                GlobalKt.log(TAG, "[GetReplyDetailList] onResponse: " + json);
                if (isDestroyed()) return;
                try {
                    // "count" is read before the list. If it is missing, the JSONException is
                    // caught below and the page is rolled back without appending rows.
                    dataCount = new JSONObject(json).getInt("count");
                    List<CommentItemBean> list = JsonUtil.getJsonList(json, CommentItemBean.class, "data");
                    if (Judge.p(list)) {
                        commentList.addAll(list);
                        rv.getAdapter().notifyDataSetChanged();
                    } else {
                        // An empty page also rolls pageIndex back. For example, after a request
                        // that sent 3 returns nothing, the field goes from 4 back to 3.
                        pageIndex--;
                    }
                } catch (Exception e) {
                    GlobalKt.log(TAG, "[GetReplyDetailList] Exception: " + e.getMessage());
                    pageIndex--;
                }
                // Runs after both success and failure handling so the spinners stop and the count
                // label matches the list.
                refreshLayout();
            }
        });
    }

    @OnClick({R.id.ivBack, com.altetro.moyou.R.id.ivCommentPhoto, com.altetro.moyou.R.id.tvCommentName, com.altetro.moyou.R.id.rl_container, com.altetro.moyou.R.id.tvComment, com.altetro.moyou.R.id.tvCommentContent})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case com.altetro.moyou.R.id.ivCommentPhoto:
            case com.altetro.moyou.R.id.tvCommentName:
                Intent intent;
                // Tapping the avatar or name opens OthersInfoActivity for another user, or
                // MyInfoActivity when the commenter is the stored user.
                if (!postCommentBean.getUserId().equals(SharePreferenceUtils.getString(mContext, "id"))) {
                    intent = new Intent(mActivity, OthersInfoActivity.class);
                    intent.putExtra("otherId", postCommentBean.getUserId());

                } else {
                    intent = new Intent(mActivity, MyInfoActivity.class);
                    intent.putExtra("userId", postCommentBean.getUserId());
                }
                startActivity(intent);

                break;
            case com.altetro.moyou.R.id.tvComment:
                if (Judge.n(SharePreferenceUtils.getString(mContext, "id"))) {
                    startActivity(LoginActivity.class);
                    return;
                }
                // Replies to the top-level comment, so the target passed is null.
                showInputLayout(true, null);

                break;
            // Tapping the container or the comment text opens the popup for the top-level comment;
            // no reply is passed, so only the post owner or comment author gets delete.
            case com.altetro.moyou.R.id.rl_container:
                if (Judge.n(SharePreferenceUtils.getString(mContext, "id"))) {
                    startActivity(LoginActivity.class);
                    return;
                }
                showBottomDialog(null, DELETE_COMMENT);
                break;
            case com.altetro.moyou.R.id.tvCommentContent:
                if (Judge.n(SharePreferenceUtils.getString(mContext, "id"))) {
                    startActivity(LoginActivity.class);
                    return;
                }
                showBottomDialog(null, DELETE_COMMENT);
                break;
        }
    }


    @OnLongClick(com.altetro.moyou.R.id.tvCommentContent)
    public boolean OnLongClick(View v) {

        switch (v.getId()) {
            case com.altetro.moyou.R.id.tvCommentContent:
                ClipboardManager myClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the comment text as plain text with no label, then shows a toast.
                myClipboard.setPrimaryClip(ClipData.newPlainText(null, tvCommentContent.getText().toString()));
                ToastUtils.showToasts("内容已复制");
                break;
        }

        // Returning true consumes the long click, so the click handler on the same view does not
        // fire as well.
        return true;
    }

    /**
     * 刷新列表
     */
    private void refreshLayout() {
        // Load-more is enabled only once replies exist; an empty list keeps it off.
        srl.setEnableLoadmore(!commentList.isEmpty());
        // pageIndex is at most 2 only after the first page, whether it was loaded or rolled back.
        // So finishRefresh runs for the initial load and for pull-to-refresh, and later pages only
        // finish load-more.
        if (pageIndex <= 2) srl.finishRefresh();
        srl.finishLoadmore();
        tvNum.setText(commentList.size() + "条回复");
    }

    /**
     * 显示输入法输入框
     *
     * @param show
     */
    private void showInputLayout(boolean show, CommentItemBean commentItemBean) {
        // The target is stored before showing, and is cleared to null when hiding, so a later send
        // without a target goes to the top-level comment.
        mCommentItemBean = commentItemBean;
        if (show) {

            Bundle bundle = new Bundle();
            // When replying to a reply, its nickname is passed to the dialog under "NICK_NAME";
            // otherwise the bundle is empty.
            if (Judge.p(commentItemBean)) {
                bundle.putSerializable("NICK_NAME", commentItemBean.getNickname());
            }
            mReplyDialog.setArguments(bundle);

            // Resets the flag so that dismissing this new session without sending can cache a
            // draft again.
            isSendMsg = false;
            // Prefills the dialog with any cached draft, or with an empty string when there is
            // none.
            String cacheContent = SharePreferenceUtils.getString(getApplicationContext(), "cacheDetailTxt");
            if (!TextUtils.isEmpty(cacheContent)) {
                mReplyDialog.show(getSupportFragmentManager(), TAG, cacheContent);
            } else {
                mReplyDialog.show(getSupportFragmentManager(), TAG, "");
            }
            // The bottom tab is hidden while the dialog is open; it comes back on dismiss, on
            // keyboard hide, or through the else branch.
            rlBottomTab.setVisibility(View.GONE);
        } else {
            rlBottomTab.setVisibility(View.VISIBLE);
            mReplyDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * 发送回复
     *
     * @param content
     */
    private void send(String content) {
        // Nothing is sent when the comment bean or the content fails Judge.p, so no request and no
        // dialog change happen.
        if (Judge.p(postCommentBean) && Judge.p(content)) {
            JSONObject json = new JSONObject();
            try {
                json.put("commentContent", content);
                // 一级评论的id
                json.put("commentId", postCommentBean.getId());
                // 帖子id
                json.put("postId", postCommentBean.getPostId());
                // 插入二级评论信息
                if (Judge.p(mCommentItemBean)) {
                    // 被回复的二级评论
                    json.put("relCommentId", mCommentItemBean.getId());
                    // The target reply's author id and user name are sent with its id, so the
                    // server can link the new reply to it.
                    json.put("relUserId", mCommentItemBean.getUserId());
                    json.put("relUserName", mCommentItemBean.getUserName());
                }
                json.put("userId", SharePreferenceUtils.getString(mActivity, "id"));
                json.put("userName", SharePreferenceUtils.getString(mActivity, "username"));
                // Sends a fixed channel type of 14 with every reply.
                json.put("channelType", 14);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            Http3.httpPostString("https://api.service.example/api/v1/postComments/reply-comment", json, 0, TAG + "回复评论", getActivity(), 0, new HttpCallback() {
                @Override
                public void onBefore(int requestCode) {
                    // The progress dialog covers the request and is hidden in onAfter whatever the
                    // outcome.
                    showProgressDialog();
                }

                @Override
                public void onAfter(int requestCode) {
                    dismissProgressDialog();
                }

                @Override
                public void onError(String errMsg, String code, int requestCode) {
                    super.onError(errMsg, code, requestCode);
                    GlobalKt.log(TAG, "[PostAddReply] onError: " + errMsg);
                    if (isDestroyed()) return;
                    // Error codes "4001" and "4002" post a PostDeletedEvent for this post, the
                    // same event type the handler at the bottom answers with finish().
                    if ("4001".equals(code) || "4002".equals(code)) {
                        EventBus.getDefault().post(new PostDeletedEvent(postCommentBean.getPostId()));
                    }
                    // A 500 error with one specific server message shows the blacklist dialog and
                    // closes the reply dialog. Any other error only shows the message as a toast.
                    if ("500".equals(code) && "账号存在违规行为，请联系管理员".equals(errMsg)) {
                        DialogUtils.showBlackListDialog(mActivity);
                        if (mReplyDialog != null)
                            mReplyDialog.dismiss();
                    } else {
                        ToastUtils.showToasts(errMsg);
                    }
                }

                @Override
                public void onResponse(String jsonString, int requestCode) {
                    GlobalKt.log(TAG, "[PostAddReply] onResponse: " + jsonString);
                    if (isDestroyed()) return;
                    //评论/回复成功后删除草稿
                    SharePreferenceUtils.remove(getApplicationContext(), "cacheDetailTxt");

                    try {
                        // An empty body is treated as the content being gone. Otherwise the body
                        // must hold an "id", and a missing "id" lands in the catch with no local
                        // insert.
                        if (!TextUtils.isEmpty(jsonString)) {
                            JSONObject root = new JSONObject(jsonString);
                            // The new reply is built locally from the stored profile values and
                            // inserted at index 0, so it shows at the top without a reload. A
                            // reply to a reply copies the target's rel* fields.
                            if (Judge.p(mCommentItemBean)) {
                                CommentItemBean model = new CommentItemBean();
                                model.setCommentContent(content);
                                model.setCreatedAt(GlobalKt.getSdf3().format(new Date()));
                                model.setId(root.getString("id"));
                                model.setPostId(postCommentBean.getPostId());
                                model.setUserId(SharePreferenceUtils.getString(mActivity, "id"));
                                model.setUserName(SharePreferenceUtils.getString(mActivity, "username"));
                                model.setNickname(SharePreferenceUtils.getString(mActivity, "nickname"));
                                model.setPhotoFile(SharePreferenceUtils.getString(mActivity, "photoFile"));
                                model.setRelCommentId(mCommentItemBean.getId());
                                model.setRelUserId(mCommentItemBean.getUserId());
                                model.setRelUserName(mCommentItemBean.getUserName());
                                model.setRelNickname(mCommentItemBean.getNickname());
                                commentList.add(0, model);
                                rv.getAdapter().notifyDataSetChanged();
                            } else {

                                CommentItemBean model = new CommentItemBean();
                                model.setCommentContent(content);
                                model.setCreatedAt(GlobalKt.getSdf3().format(new Date()));
                                model.setId(root.getString("id"));
                                model.setPostId(postCommentBean.getPostId());
                                model.setUserId(SharePreferenceUtils.getString(mActivity, "id"));
                                model.setUserName(SharePreferenceUtils.getString(mActivity, "username"));
                                model.setNickname(SharePreferenceUtils.getString(mActivity, "nickname"));
                                model.setPhotoFile(SharePreferenceUtils.getString(mActivity, "photoFile"));
                                // For a reply to the top-level comment, the rel* fields are set to
                                // empty strings rather than left unset.
                                model.setRelUserId("");
                                model.setRelUserName("");
                                model.setRelNickname("");
                                commentList.add(0, model);
                                rv.getAdapter().notifyDataSetChanged();
                            }
                            // Closes the dialog and shows the bottom tab again after a successful
                            // insert.
                            showInputLayout(false, null);
                            // 刷新评论条数
                            tvNum.setText(commentList.size() + "条回复");
                        } else {
                            showToast("内容已被删除");
                            // Posts a PostDeletedEvent, which the handler at the bottom answers by
                            // finishing this screen.
                            EventBus.getDefault().post(new PostDeletedEvent(postCommentBean.getPostId()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void move(int n) {
        Log.d("ghq", "move: n ===> " + n);
        // Accepts positions from 0 up to and including the adapter's item count. stopScroll halts
        // any running fling before the new scroll starts.
        if (n >= 0 && n <= rv.getAdapter().getItemCount()) {
            Log.e("ghq", "move: n ===> " + n);
            rv.stopScroll();
            smoothMoveToPosition(n);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void smoothMoveToPosition(int n) {
        int first = mLinearLayoutManager.findFirstVisibleItemPosition();
        int last = mLinearLayoutManager.findLastVisibleItemPosition();
        // Estimates a row height as the list height divided by the number of visible rows. For
        // example, with a height of 1000 and first 0, last 4, each row counts as 250.
        int temp = rv.getHeight() / (last - first);
        // Scrolls the outer NestedScrollView up by (last - n) estimated rows. With the numbers
        // above and n = 2, it scrolls by -500.
        scrollView.smoothScrollBy(0, -(last - n) * temp);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostVerifySuccessEvent event) {
        GlobalKt.log(TAG, "PostVerifySuccessEvent  " + event.getPostId());
        // Setting 2 lifts the checkType == 1 block, so the reply and delete popups work again.
        checkType = 2;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostDeletedEvent event) {
        // Closes this screen for any PostDeletedEvent, including the ones this activity posts
        // itself.
        finish();
    }

}
