/*
 * Shows a single post in full, keeps its author, praise, collect and follow state in step with the
 * server, and lets a logged-in user comment, reply, shield, report or delete. The screen opens by
 * registering for EventBus, wiring the comment list and the reply dialog, and fetching the detail
 * for the intent's "id". The parsed postDetailBean then drives refreshLayout, which fills the
 * header, the body and the first page of comments. The body is an image grid, a video cover or a
 * WebView article depending on postType. A main-thread handler reveals the comment area (3) and
 * the top content (4) once the content is ready, and pushes the article data into the page (1).
 * commentList is shared by reference with CommentAdapter, and postCommentBean plus
 * replyFirstReplyer decide whether sending text posts a comment or a reply.
 */
package com.altetro.moyou.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.obdarix.mooc.component.imageviewe.ImageLoader.ImageLoader;
import cn.com.obdarix.mooc.component.imageviewe.ImageViewer;
import cn.com.obdarix.mooc.component.imageviewe.PinchImageView;

import com.bumptech.glide.Glide;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.ViewSkeletonScreen;
import com.altetro.moyou.R;
import com.altetro.moyou.adapter.BaseRecyclerAdapter;
import com.altetro.moyou.adapter.CommentAdapter;
import com.altetro.moyou.adapter.NineShowPicAdapter;
import com.altetro.moyou.api.ArticleJSInterface;
import com.altetro.moyou.api.other.CommentsApi;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.ColorTextViewDataBean;
import com.altetro.moyou.bean.CommentItemBean;
import com.altetro.moyou.bean.PostCollectEvent;
import com.altetro.moyou.bean.PostCommentBean;
import com.altetro.moyou.bean.PostDeletedEvent;
import com.altetro.moyou.bean.PostDetailBean;
import com.altetro.moyou.bean.PostFocusEvent;
import com.altetro.moyou.bean.PostItemResourceBean;
import com.altetro.moyou.bean.PostLookEvent;
import com.altetro.moyou.bean.PostPraiseEvent;
import com.altetro.moyou.bean.PostVerifySuccessEvent;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.common.KotlinMethodKt;
import com.altetro.moyou.controller.InterfaceImpl;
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
import com.altetro.moyou.utils.UITextUtils;
import com.altetro.moyou.utils.vedio.utils.UIUtils;
import com.altetro.moyou.view.DataPickerPopupWindow;
import com.altetro.moyou.widget.ColorTextView;
import com.altetro.moyou.widget.ReplyAboveKeyboardDialog;
import com.altetro.moyou.widget.dialog.ShareBottomDialog;
import com.altetro.moyou.widget.imageview.HeadImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class PostDetailActivity extends BaseActivity {

    @BindView(R.id.llFocus)
    LinearLayout llFocus;
    @BindView(R.id.tvFocused)
    TextView tvFocused;
    @BindView(R.id.tvAllComment)
    TextView tvAllComment;
    @BindView(R.id.tv_look_num)
    TextView tv_look_num;
    /**
     * The outer scroll container. Its scroll listener drives the floating toolbar, the sticky "all
     * comments" header and the one-time jump to the comments.
     */
    @BindView(R.id.nsvPostDetail)
    NestedScrollView nsv;
    /**
     * Used as the log tag, as a prefix for the request labels passed to Http3, and as the fragment
     * tag when the reply dialog is shown.
     */
    private final String TAG = "PostDetailActivity";
    @BindView(R.id.tvSender1)
    TextView tvSender1;
    @BindView(R.id.tvNoComment)
    TextView tvNoComment;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvSender)
    TextView tvSender;
    @BindView(R.id.ivSender)
    HeadImageView ivSender;
    @BindView(R.id.ivSender1)
    HeadImageView ivSender1;
    @BindView(R.id.rvComment)
    RecyclerView rvComment;
    @BindView(R.id.ll_toolbar)
    LinearLayout ll_toolbar;
    @BindView(R.id.ivCirclePhoto)
    ImageView ivCirclePhoto;
    @BindView(R.id.tvCircleName)
    TextView tvCircleName;
    @BindView(R.id.tvCircleDes)
    TextView tvCircleDes;
    @BindView(R.id.tvVerifyStatus)
    TextView tvVerifyStatus;
    @BindView(R.id.tvArticleStatus)
    TextView tvArticleStatus;
    @BindView(R.id.tvVerifyPoint)
    TextView tvVerifyPoint;
    /**
     * Hidden while the reply dialog is open. The dialog-dismiss callback, the keyboard-closed
     * listener and showInputLayout(false) each make it visible again.
     */
    RelativeLayout rlBottomTab;
    @BindView(R.id.npw)
    RecyclerView npw;
    /**
     * This same list instance is handed to CommentAdapter, so it must be changed in place and
     * never reassigned. refreshLayout clears and refills it, loadComment appends to it, comment()
     * inserts at index 0 and deleteComment removes from it.
     */
    private List<PostCommentBean> commentList = new ArrayList<>();
    @BindView(R.id.tv_tip)
    TextView tvTip;
    private InterfaceImpl interfaceImpl = InterfaceImpl.getInstance();
    /**
     * Stays null until the first detail response parses. Click handlers that read it return early
     * while it is null, and refreshLayout disables the comment entry in that state.
     */
    private PostDetailBean postDetailBean;
    /**
     * The reply target chosen in showInputLayout. null means send() posts a top-level comment;
     * non-null means send() replies under this comment.
     */
    private PostCommentBean postCommentBean;
    private int pageIndex = 1;
    @BindView(R.id.rlCircle)
    RelativeLayout rlCircle;
    @BindView(R.id.ivCollect)
    ImageView ivCollect;
    @BindView(R.id.ivVedio)
    ImageView ivVedio;
    private TextView tvCollectNum;
    private TextView tvPraiseNum;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    private ReplyAboveKeyboardDialog mReplyDialog;
    /**
     * Message codes for the handler: 1 pushes the article JSON into the WebView, 3 reveals the
     * comment section and 4 reveals the top content block.
     */
    private final int TYPE_EDIT = 1;
    private final int TYPE_SHOW_TOP = 4;
    private final int TYPE_SHOW_COMMENT = 3;
    @BindView(R.id.tvComment)
    TextView tvComment;
    @BindView(R.id.ivPraise)
    ImageView ivPraise;
    @BindView(R.id.ctvTxt)
    ColorTextView ctvTxt;
    @BindView(R.id.tv_location)
    TextView tv_location;
    /**
     * Total comment count reported by the comment-page response. Pull-to-refresh resets it to 0,
     * and load-more stops once commentList.size() equals it.
     */
    private int commentCount;
    private String errorCode;
    @BindView(R.id.ll_top_content)
    LinearLayout ll_top_content;
    /**
     * When true, reply() addresses the first entry of the target comment's sub-reply list instead
     * of the comment itself. Every call to showInputLayout in this class passes false.
     */
    private boolean replyFirstReplyer = false;
    @BindView(R.id.rlArticleTitle)
    RelativeLayout rlArticleTitle;
    @BindView(R.id.tvArticleTitle)
    TextView tvArticleTitle;
    @BindView(R.id.wv)
    WebView wv;
    private LinearLayout llShare;
    /**
     * Cleared only by handler case 1, so it stays true for non-article posts. While it is true,
     * refreshCommentLayout leaves the "no comment" text alone and handler case 3 shows it instead.
     */
    private boolean firstEnter=true;
    /**
     * A skeleton placeholder over srl, shown in initComment and hidden by handler case 1 or case
     * 3, whichever runs first.
     */
    private ViewSkeletonScreen skeletonScreen;
    @BindView(R.id.rlVedio)
    LinearLayout rlVedio;
    @BindView(R.id.tvAllComment2)
    TextView tvAllComment2;
    /**
     * Screen y threshold in pixels for the sticky tvAllComment2 header. onWindowFocusChanged
     * recomputes it.
     */
    private int topHeight;
    /**
     * Makes sure only the first onPageFinished reveals the WebView and schedules the comment
     * reveal.
     */
    private boolean pageFinished = false;
    /**
     * Read from the intent extra "type". The value 88 makes the screen scroll straight to the
     * comment section once layout is ready.
     */
    private int type=0;
    /**
     * The order matters. Registering for EventBus comes first so events raised by the load are
     * received. The views must exist before initComment installs the adapter, and loadData comes
     * last because its callback calls rvComment.getAdapter() and expects the adapter to be set.
     */
    @Override
    protected void setContentView() {
        EventBus.getDefault().register(this);
        setView(R.layout.activity_post_detail,false,-1);
        rlBottomTab=findViewById(R.id.rlBottomTab);
        tvPraiseNum=findViewById(R.id.tvPraiseNum);
        tvCollectNum=findViewById(R.id.tvCollectNum);
        llShare=findViewById(R.id.llShare);
        initComment();//初始化评论相关
        initData();
        loadData();
    }
    /**
     * Recomputes topHeight from the visible display frame on every focus change. For example, a
     * frame top of 72 px and a content top of 0 give 72 + 0 + 150 = 222 px.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Rect outRect = new Rect();
        this.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        int top = outRect.top;
        topHeight = getWindow().findViewById(android.R.id.content).getTop() + top + 150;
        // The jump to the comments happens here only while isfistst is still true, meaning no
        // scroll event has fired yet. The scroll listener consumes the flag otherwise.
        if (hasFocus&&isfistst){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (type==88){
                        // post() defers the scroll until after layout, so tvAllComment.getTop() is
                        // measured. The 10 px offset leaves a small gap above the header.
                        ll_top_content.post(new Runnable() {
                            @Override
                            public void run() {
                                nsv.smoothScrollTo(0,tvAllComment.getTop()-10);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * setIntent makes later getIntent() reads, such as the "id" extra used by loadData and the
     * error paths, see the new extras. No reload is triggered here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        setIntent(intent);
        super.onNewIntent(intent);
    }

    /**
     * Built with the no-argument constructor while the activity is created, so messages run on the
     * main thread and can touch views. onDestroy clears pending messages.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    // Runs once, after the article page reports itself ready through the JS bridge
                    // (event type 3). It rebuilds a payload from jsonData and the item list and
                    // passes it to the page's edit function.
                    if (firstEnter){
                        firstEnter=!firstEnter;
                        try {
                            JSONObject jsonObject = new JSONObject(postDetailBean.getJsonData());
                            JSONObject jsonObject1 = new JSONObject();
                            // jsonData must be a JSON object with an "htmlStr" field. If it is
                            // missing, the exception is caught below and the skeleton stays up
                            // until case 3 hides it.
                            jsonObject1.put("sourceCode", jsonObject.getString("htmlStr").replace("\"", "!@").replace("\\\"", "!@"));
                            JSONObject coverUrl = new JSONObject();
                            JSONArray imgUrlArray = new JSONArray();
                            // Items of itemType 1 each become an entry in imgUrlArray with width,
                            // height and content. Items of itemType 4 overwrite coverJson, so the
                            // last such item wins.
                            for (int k = 0; k < postDetailBean.getPostItemsDtos().size(); k++) {
                                if (postDetailBean.getPostItemsDtos().get(k).getItemType() == 1) {
                                    JSONObject path = new JSONObject();
                                    path.put("width", postDetailBean.getPostItemsDtos().get(k).getWidth());
                                    path.put("height", postDetailBean.getPostItemsDtos().get(k).getHeight());
                                    path.put("itemContent", postDetailBean.getPostItemsDtos().get(k).getItemContent());
                                    imgUrlArray.put(path);
                                } else if (postDetailBean.getPostItemsDtos().get(k).getItemType() == 4) {
                                    coverUrl.put("width", postDetailBean.getPostItemsDtos().get(k).getWidth());
                                    coverUrl.put("height", postDetailBean.getPostItemsDtos().get(k).getHeight());
                                    coverUrl.put("itemContent", postDetailBean.getPostItemsDtos().get(k).getItemContent());
                                }
                            }
                            jsonObject1.put("imgUrlArray", imgUrlArray);
                            jsonObject1.put("title", postDetailBean.getContent());
                            jsonObject1.put("circleId", postDetailBean.getCircleId());
                            jsonObject1.put("circleName", postDetailBean.getCircleName());
                            jsonObject1.put("coverJson", coverUrl);
                            GlobalKt.log(TAG, StringEscapeUtils.unescapeJson(jsonObject1.toString()));
                            // The JSON text is unescaped and then escaped as an ECMAScript string
                            // so it can sit inside the single-quoted argument of edit('...')
                            // without breaking the script.
                            wv.evaluateJavascript("edit('" + StringEscapeUtils.escapeEcmaScript(StringEscapeUtils.unescapeJson(jsonObject1.toString())) + "')", null);
                            if (skeletonScreen!=null){
                                skeletonScreen.hide();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }

                }
                break;
                // Sent with a delay by initContent for image and video posts and by onPageFinished
                // for articles. It reveals the comment header and list, and shows the "no comment"
                // text when the list is empty.
                case 3: {
                    if (skeletonScreen!=null){
                        skeletonScreen.hide();
                    }
                    tvAllComment.setVisibility(View.VISIBLE);
                    if (!Judge.p(commentList)) {
                        tvNoComment.setVisibility(View.VISIBLE);
                    }
                    rvComment.setVisibility(View.VISIBLE);
                }
                break;
                // Sent 500 ms after the type-88 jump to the comments, so the top block appears
                // only once the scroll has started.
                case 4:
                    ll_top_content.setVisibility(View.VISIBLE);
                break;
            }
        }
    };

    /**
     * 刷新评论数
     */
    private void refreshCommentLayout() {
        // Load-more is enabled only when comments exist, and finishLoadmore stops any load spinner
        // still running. An empty list hides rvComment, but the "no comment" text only switches
        // here once firstEnter has been cleared.
        srl.setEnableLoadmore(Judge.p(commentList));
        srl.finishLoadmore();
        if (Judge.p(commentList)) {
            tvNoComment.setVisibility(View.GONE);
            tvTip.setVisibility(View.VISIBLE);

        } else {
            if (!firstEnter){
                tvNoComment.setVisibility(View.VISIBLE);
                tvTip.setVisibility(View.GONE);
            }
            rvComment.setVisibility(View.GONE);
        }
    }
    /**
     * Set just before send() so the keyboard-dismiss listener does not save text that was sent as
     * a draft. showInputLayout resets it each time the dialog opens.
     */
    private boolean isSendMsg = false;
    private void initData() {
        // Drops any draft left from an earlier post, so the reply dialog on this screen starts
        // empty unless the user types here.
        SharePreferenceUtils.remove(getApplicationContext(), "cacheTxt");
        mReplyDialog = new ReplyAboveKeyboardDialog();
        mReplyDialog.setDialogEvent(new ReplyAboveKeyboardDialog.DialogEvent() {
            @Override
            public void onDialogDismiss() {
                // The dialog can be dismissed while the activity is being torn down. The guard
                // stops it from touching a destroyed view tree.
                if (isDestroyed() || rlBottomTab == null) {
                    return;
                }
                rlBottomTab.setVisibility(View.VISIBLE);
            }
        });
        mReplyDialog.setKeyboardKeyListener(new ReplyAboveKeyboardDialog.KeyboardKeyListener() {

            @Override
            public void onkeyboardSendKeyClick(String string) {
                if (isDestroyed()) {
                    return;
                }
                // Both the keyboard's send key and the dialog's issue button reach the same send
                // path.
                isSendMsg = true;
                send(string);
            }
        });
        mReplyDialog.setIssueOnclickListener(new ReplyAboveKeyboardDialog.ISSusListener() {

            @Override
            public void onIssusSendKeyClick(String string) {
                if (isDestroyed()) {
                    return;
                }
                isSendMsg = true;
                send(string);
            }
        });
        mReplyDialog.setKeyboardDismissListener(new ReplyAboveKeyboardDialog.KeyboardDismissListener() {

            @Override
            public void onkeyboardDismissed(String string) {
                if (isDestroyed()) {
                    return;
                }
                // Unsent, non-empty text is kept under "cacheTxt", and showInputLayout puts it
                // back into the dialog the next time it opens.
                if (!TextUtils.isEmpty(string) && !isSendMsg) {
                    SharePreferenceUtils.setString(getApplicationContext(), "cacheTxt", string);
                }
            }

        });
        // Closing the soft keyboard by any means also hides the reply dialog and brings the bottom
        // bar back.
        KeyboardChangeListener.create(this).setKeyboardListener((isOpen, heightBetweenWindowAndKeyboard) -> {
            if (!isOpen) {
                mReplyDialog.hide();
                rlBottomTab.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Clears the delayed messages 3 and 4 so they cannot run against views after destruction.
        // The JS interface is removed and the client cleared before the WebView is destroyed.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        wv.removeJavascriptInterface("NativeInterface");
        wv.removeAllViewsInLayout();
        wv.removeAllViews();
        wv.setWebViewClient(null);
        wv.destroy();
        super.onDestroy();
    }

    /**
     * A single dispatcher for all bound clicks. A missing "id" preference means no logged-in user,
     * and the actions that need one send the user to LoginActivity instead.
     */
    @OnClick({R.id.ivBack, R.id.ivBack1, R.id.ivInfo, R.id.ivInfo1, R.id.llPraise, R.id.llCollect,R.id.tvComment,
            R.id.tvSender, R.id.tvSender1, R.id.ivSender, R.id.ivSender1, R.id.llFocus, R.id.rlCircle, R.id.llShare,R.id.rlVedio})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rlVedio:
                if (postDetailBean == null) {
                    return;
                }
                Intent intent1 = new Intent(getActivity(), VideoPlayActivity.class);
                intent1.putExtra("PostId",postDetailBean.getId());
                startActivity(intent1);
                break;
            case R.id.llShare:
                GlobalKt.log(TAG,"分享=");
                ShareBottomDialog shareBottomDialog = new ShareBottomDialog(this);
                shareBottomDialog.setShareData(this, postDetailBean, 0);
                shareBottomDialog.show();
                break;
            case R.id.rlCircle:
                if (postDetailBean == null) {
                    return;
                }
                Intent intent = new Intent(mActivity, CircleDetailActivity.class);
                intent.putExtra("circleId", postDetailBean.getCircleId());
                intent.putExtra("circleName", postDetailBean.getCircleName());
                startActivity(intent);
                break;
            case R.id.tvComment:
                if (Judge.n(SharePreferenceUtils.getString(mContext, "id"))) {
                    startActivity(LoginActivity.class);
                    return;
                }
                // checkType 1, which refreshVerify shows as pending review, blocks commenting. The
                // same check guards praise and collect below.
                if (postDetailBean == null || postDetailBean.getCheckType() == 1) {
                    return;
                }
                showInputLayout(true, null, false);
                break;
            case R.id.llFocus:
                if (postDetailBean == null) {
                    return;
                }
                if (Judge.n(SharePreferenceUtils.getString(mContext, "id"))) {
                    startActivity(LoginActivity.class);
                    return;
                }
                focusUser();
                break;
            case R.id.tvSender:
            case R.id.tvSender1:
            case R.id.ivSender:
            case R.id.ivSender1:
                if (postDetailBean == null) {
                    return;
                }
                Intent intent2;
                // Tapping the author opens the user's own profile screen when the post is theirs,
                // and the other-user profile otherwise, each with its own extra key.
                if (postDetailBean.getUserId().equals(SharePreferenceUtils.getString(mContext, "id"))) {
                    intent2 = new Intent(mActivity, MyInfoActivity.class);
                    intent2.putExtra("userId", postDetailBean.getUserId());
                } else {
                    intent2 = new Intent(mActivity, OthersInfoActivity.class);
                    intent2.putExtra("otherId", postDetailBean.getUserId());
                }
                startActivity(intent2);
                break;
            case R.id.llPraise:
                if (postDetailBean == null) {
                    return;
                }
                if (Judge.n(SharePreferenceUtils.getString(mContext, "id"))) {
                    startActivity(LoginActivity.class);
                    return;
                }
                if (postDetailBean.getCheckType() == 1) {
                    return;
                }
                praise();
                break;
            case R.id.llCollect:
                if (postDetailBean == null) {
                    return;
                }
                if (Judge.n(SharePreferenceUtils.getString(mContext, "id"))) {
                    startActivity(LoginActivity.class);
                    return;
                }
                if (postDetailBean.getCheckType() == 1) {
                    return;
                }
                collect();
                break;
            case cn.com.obdarix.mooc.component.imageviewe.R.id.ivBack:
            case R.id.ivBack1:
                finish();
                break;
            case R.id.ivInfo:
            case R.id.ivInfo1:
                // Menu positions are fixed. 0 toggles collect; 1 deletes for the author or toggles
                // follow for others; 2 and 3, shield and complaint, exist only for other users'
                // posts. Example: someone else's post, not followed, not collected, gives collect,
                // follow, shield, complain, and tapping index 1 calls focusUser.
                if (postDetailBean == null) return;
                int enshrineFlag = postDetailBean.getEnshrineFlag();
                int isRel = postDetailBean.getIsRel();
                List<String> listChoice = new ArrayList<>();
                if (enshrineFlag == 0) {
                    listChoice.add("收藏");
                } else {
                    listChoice.add("取消收藏");
                }
                if (postDetailBean.getUserId().equals(SharePreferenceUtils.getString(mContext, "id"))) {
                    listChoice.add("删除");
                } else {
                    if (isRel == 0) {
                        listChoice.add("关注");
                    } else {
                        listChoice.add("取消关注");
                    }
                    listChoice.add("屏蔽");
                    listChoice.add("投诉");
                }
                // The menu labels come from flags read when the menu opens. If a follow or collect
                // result arrives while it is open, the labels keep the old state.
                PostUtil.showPop(mActivity, null, listChoice, new PostUtil.OnItemClickListener() {
                    @Override
                    public void onItemClick(int selPosition) {
                        if (selPosition == 0) {
                            if (!Judge.n(SharePreferenceUtils.getString(mContext, "id"))) {
                                collect();
                            } else {
                                startActivity(LoginActivity.class);
                            }
                        } else if (selPosition == 1) {
                            if (postDetailBean.getUserId().equals(SharePreferenceUtils.getString(mContext, "id"))) {
                                getTrendsDel(postDetailBean.getId());
                            } else {
                                // isRel is the value captured when the menu was built, so this
                                // branch calls the opposite of the state shown on the label.
                                if (isRel == 0) {
                                    focusUser();
                                } else {
                                    cancleFocusUser();
                                }
                            }
                        } else if (selPosition == 2) {
                            List<String> screen = new ArrayList<>();
                            screen.add("屏蔽用户所有帖子");
                            screen.add("屏蔽此帖子");
                            // A second popup anchored on srl. Position 0 shields every post by the
                            // author (shieldType 1 with the user id); any other position shields
                            // only this post (shieldType 3 with the post id).
                            PostUtil.showPop(mActivity, srl, screen, new PostUtil.OnItemClickListener() {

                                @Override
                                public void onItemClick(int position) {
                                    if (position == 0) {
                                        editTxt(postDetailBean.getUserId(), 1);
                                    } else {
                                        editTxt(postDetailBean.getId(), 3);
                                    }
                                }
                            });
                        } else {
                            Intent intent = new Intent(mContext, ComplaintActivity.class);
                            intent.putExtra("relUserId", postDetailBean.getUserId());
                            intent.putExtra("postId", postDetailBean.getId());
                            startActivity(intent);
                        }
                    }
                });
                break;

        }
    }

    /**
     * 屏蔽/取消屏蔽用户/帖子
     */
    private void editTxt(String id, int shieldType) {
        // Sends the shield request with the target id, its shieldType and the current user id. The
        // progress dialog opened here is dismissed in both callbacks.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shieldId", id);
            jsonObject.put("shieldType", shieldType);
            jsonObject.put("userId", SharePreferenceUtils.getString(mContext, "id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showProgressDialog();
        Http3.httpPost("https://api-gateway.example/api/v1/user/shield", jsonObject, TAG + "屏蔽/取消屏蔽（用户/帖子)", getActivity(), new HttpCallback() {
            @Override
            public void onError(String msg, String errorCode, int id) {
                super.onError(msg, errorCode, id);
                GlobalKt.log(TAG, "[获取安全消息列表] onError: " + msg);
                if (isDestroyed()) {
                    return;
                }
                dismissProgressDialog();

            }

            @Override
            public void onResponse(String response, int id) {
                GlobalKt.log(TAG, "[获取安全消息列表] onResponse: " + response);
                if (isDestroyed()) {
                    return;
                }
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The response code is read as a string. "200" confirms and reloads the
                    // detail, "500" shows the server's own msg, and anything else shows a generic
                    // failure toast.
                    if ("200".equals(jsonObject.getString("code"))) {
                        ToastUtils.showToasts("已屏蔽");
                        loadData();

                    } else if ("500".equals(jsonObject.getString("code"))) {
                        ToastUtils.showToasts(new JSONObject(response).getString("msg"));
                    } else {
                        ToastUtils.showToasts("屏蔽失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 取消关注摩友
     */
    private void cancleFocusUser() {
        // Unfollows through InterfaceImpl. onBefore and onAfter bracket the progress dialog, and a
        // successful response is taken as done without reading its body.
        interfaceImpl.cancleFocusUser(getActivity(), postDetailBean.getUserId(), new HttpCallback() {
            @Override
            public void onBefore(int id) {
                showProgressDialog();
            }

            @Override
            public void onAfter(int id) {
                if (isDestroyed()) {
                    return;
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(String msg, String errorcode, int id) {
                super.onError(msg, errorcode, id);
                if (isDestroyed()) {
                    return;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                GlobalKt.log(TAG, "[cancleFoucusUser] onResponse: " + response);
                if (isDestroyed()) {
                    return;
                }
                showToast("已取消关注");
                // The event reaches this activity's own onEvent(PostFocusEvent) too, which swaps
                // the follow button back. isRel is updated so the menu offers follow next time.
                EventBus.getDefault().post(new PostFocusEvent(postDetailBean.getUserId(), false));
                postDetailBean.setIsRel(0);

            }
        });
    }

    /**
     * Runs for every PostFocusEvent, including ones this activity posts itself, without comparing
     * the event's user id to the post author.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostFocusEvent event) {
        if (event.isFocus()) {
            llFocus.setVisibility(View.GONE);
            tvFocused.setVisibility(View.VISIBLE);
        } else {
            llFocus.setVisibility(View.VISIBLE);
            tvFocused.setVisibility(View.GONE);
        }
    }

    /**
     * 删除帖子
     */
    private void getTrendsDel(String postId) {
        JSONObject jsonObject = new JSONObject();
        // The post is deleted by POSTing an empty body to a path that ends in the post id. A
        // response with ret 0 (or none) produces the toast and the event, and the event finishes
        // this activity; a nonzero ret is a refusal, whose message Http3 shows.
        Http3.httpPost("https://api-gateway.example/api/v1/postInfo/" + postId, jsonObject, TAG + "删除帖子接口", getActivity(), new HttpCallback() {
            @Override
            public void onResponse(String response, int id) throws JSONException {
                GlobalKt.log("TrendsFragment", "删除动态=" + response);
                if (new JSONObject(response).optInt("ret", 0) != 0) {
                    return;
                }
                ToastUtils.showToasts("删除成功");
                EventBus.getDefault().post(new PostDeletedEvent(postId));
            }
        });
    }

    /**
     * 获取帖子详情
     */
    private void loadData() {
        // Requests the detail for the intent's "id" together with the current user id. onAfter
        // ends the pull-to-refresh animation whether the request succeeded or failed.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("postId", getIntent().getStringExtra("id"));
            jsonObject.put("userId", SharePreferenceUtils.getString(mContext, "id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpGet("https://api-gateway.example/api/v1/postInfo/postInfos/postInfoDtos/postId", jsonObject, TAG + "获取动态详情", getActivity(), new HttpCallback() {
            @Override
            public void onAfter(int id) {
                if (isDestroyed()) {
                    return;
                }
                if (postDetailBean != null){
                    GlobalKt.log("======(postDetailBean.getPostType()==",postDetailBean.getPostType());
                }
                srl.finishRefresh();
            }

            @Override
            public void onError(String msg, String errorCode, int id) {
                super.onError(msg, errorCode, id);
                GlobalKt.log(TAG, "[GetDynamicDetail] onError: " + msg);
                if (isDestroyed()) {
                    return;
                }
                // Error code "4001" is treated as the post no longer existing. The
                // PostDeletedEvent it posts makes this activity finish.
                if ("4001".equals(errorCode)) {
                    EventBus.getDefault().post(new PostDeletedEvent(getIntent().getStringExtra("id")));
                }
            }

            @Override
            public void onResponse(String response, int id) {
                GlobalKt.log(TAG, "[GetDynamicDetail] onResponse: " + response);
                if (isDestroyed()) {
                    return;
                }
                try {
                    // If parsing throws, postDetailBean keeps its previous value, which is null on
                    // the first load, and refreshLayout still runs with it.
                    postDetailBean = JsonUtil.json2Bean(response, PostDetailBean.class);
                    // The id is overwritten with the one the screen was opened with, so every
                    // later request uses that id whatever the response carried.
                    postDetailBean.setId(getIntent().getStringExtra("id"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                refreshLayout();
            }
        });
    }

    /**
     * Finishes on any PostDeletedEvent, whichever post id it carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostDeletedEvent event) {
        finish();
    }

    /**
     * A verification result from elsewhere moves the post to checkType 2, and refreshVerify
     * updates the status labels. The event's post id is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostVerifySuccessEvent event) {
        GlobalKt.log(TAG, "PostVerifySuccessEvent  " + event.getPostId());
        if (Judge.p(postDetailBean)) {
            postDetailBean.setCheckType(2);
            refreshVerify();

        }
    }

    /**
     * 刷新布局
     */
    private void refreshLayout() {
        // Rebuilds everything from postDetailBean. A null bean leaves the views as they were and
        // disables the comment entry.
        if (postDetailBean != null) {
            tvComment.setEnabled(true);
            // The first page of comments comes inside the detail response, so a refresh replaces
            // the list with it. The adapter is notified only when the new page is non-empty; an
            // empty list is handled by refreshCommentLayout hiding rvComment.
            commentList.clear();
            if (Judge.p(postDetailBean.getPostInfoCommentsVos())) {
                commentList.addAll(postDetailBean.getPostInfoCommentsVos());
                rvComment.getAdapter().notifyDataSetChanged();
            }
            initContent();
            initOther();
        } else {
            tvComment.setEnabled(false);
        }
        refreshCommentLayout();
    }

    private void initOther() {
        ivSender.setUserAvatar("ZC9999999954".equals(postDetailBean.getUserId()) ? 1 : 0);
        ivSender1.setUserAvatar("ZC9999999954".equals(postDetailBean.getUserId()) ? 1 : 0);
        // The same avatar is requested as two thumbnails, 40 dp for the header and 34 dp for the
        // collapsed toolbar, with the default logo as placeholder and on error.
        GlideUtils.showImageCircle(mContext, ivSender.getAvatar(), ImageLoadingUtil.GetThumbnailByOss(postDetailBean.getPhotoFile(), DrawLocalLongPictureUtil.dp2px(this, 40), DrawLocalLongPictureUtil.dp2px(this, 40)), R.mipmap.user_default_logo, R.mipmap.user_default_logo);//头像
        GlideUtils.showImageCircle(mContext, ivSender1.getAvatar(), ImageLoadingUtil.GetThumbnailByOss(postDetailBean.getPhotoFile(), DrawLocalLongPictureUtil.dp2px(this, 34), DrawLocalLongPictureUtil.dp2px(this, 34)), R.mipmap.user_default_logo, R.mipmap.user_default_logo);//头像
        tvSender.setText(StringUtil.ifEmp(postDetailBean.getNickname()));  //昵称
        tvSender1.setText(StringUtil.ifEmp(postDetailBean.getNickname()));  //昵称
        // The follow button is hidden when the user already follows the author or is the author.
        if (Judge.p(postDetailBean.getIsRel()) || postDetailBean.getUserId().equals(SharePreferenceUtils.getString(mContext, "id"))) {
            llFocus.setVisibility(View.GONE);
            tvFocused.setVisibility(View.VISIBLE);
        } else {
            llFocus.setVisibility(View.VISIBLE);
            tvFocused.setVisibility(View.GONE);
        }
        // Body text is hidden when both text and topics are empty, and for article posts (type 3),
        // which show their title in rlArticleTitle instead.
        if ((Judge.n(postDetailBean.getContent()) && Judge.n(postDetailBean.getTopicNameDtoList())) ||postDetailBean.getPostType()==3) {
            hideV(ctvTxt);
        } else {
            showV(ctvTxt);
            List<ColorTextViewDataBean> dataList = new ArrayList<>();
            String content = StringUtil.ifEmp(postDetailBean.getContent());
            if (Judge.p(postDetailBean.getTopicNameDtoList())) {
                // Any topic tag missing from the text is put in front of it. Example: text "nice
                // ride" with topics A then B becomes "#A# nice ride" and then "#B# #A# nice ride".
                // Each tag is also registered as a coloured span that opens its topic.
                for (int i = 0; i < postDetailBean.getTopicNameDtoList().size(); i++) {
                    String topicName = "#" + postDetailBean.getTopicNameDtoList().get(i).getTopicName() + "#";
                    if (!content.contains(topicName)) {
                        content = topicName + " " + content;
                    }
                    // A copy of the loop index so the click lambda captures the right topic
                    // position.
                    int index = i;
                    dataList.add(new ColorTextViewDataBean(topicName, "#69D397", (v) -> {
                        Intent intent = new Intent(mContext, TopicDetailActivity.class);
                        intent.putExtra("topicId", postDetailBean.getTopicNameDtoList().get(index).getTopicId());
                        intent.putExtra("topicName", postDetailBean.getTopicNameDtoList().get(index).getTopicName());
                        startActivity(intent);
                    }));
                }
            }
            ctvTxt.setData(dataList, KotlinMethodKt.getTxtList(content, dataList), null, content);
        }
        try {
            if (Judge.p(postDetailBean.getCreatedAt())) {
                // The server time has its 'T' replaced with a space so getSdf3 can parse it, and
                // the result is shown through getSdf6. A parse failure leaves the old text in
                // place.
                tvTime.setText(GlobalKt.getSdf6().format(GlobalKt.getSdf3().parse(postDetailBean.getCreatedAt().replace("T", " "))));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        refreshVerify();
        // The circle row appears only when the post belongs to a circle. It falls back to the
        // default circle logo when no picture is set.
        if (Judge.p(postDetailBean.getCircleId())) {
            showV(rlCircle);
            if (Judge.p(postDetailBean.getCirclePicture())) {
                GlideUtils.showImageCircle(mContext, ivCirclePhoto, postDetailBean.getCirclePicture(), R.mipmap.circle_default_logo, R.mipmap.circle_default_logo);
            } else {
                ivCirclePhoto.setImageResource(R.mipmap.circle_default_logo);
            }
            tvCircleName.setText(StringUtil.ifEmp(postDetailBean.getCircleName()));
            tvCircleDes.setText(UITextUtils.intChange2Str(postDetailBean.getFirendNum()) + "骑友正在圈子讨论");
        } else {
            hideV(rlCircle);
        }
        // Initial praise and collect state. A non-zero flag selects the highlighted icon and text
        // colour.
        ivPraise.setImageResource(postDetailBean.getLikeFlag() != 0 ? R.mipmap.ic_praise_selected : R.mipmap.ic_post_detail_praise);
        // When Judge.p rejects the count, the label is shown instead of a number. collect() and
        // praise() apply the same rule after each toggle.
        tvPraiseNum.setText(Judge.p(postDetailBean.getLikeNum()) ? "" + UITextUtils.intChange2Str(postDetailBean.getLikeNum()) : "赞");
        tvPraiseNum.setTextColor(postDetailBean.getLikeFlag() != 0 ? getResources().getColor(R.color.main_light_txt) : getResources().getColor(R.color.main_txt));

        ivCollect.setImageResource(postDetailBean.getEnshrineFlag() != 0 ? R.mipmap.ic_collect_selected : R.mipmap.ic_post_detail_collect_grey);
        tvCollectNum.setText(Judge.p(postDetailBean.getCollectNum()) ? "" + UITextUtils.intChange2Str(postDetailBean.getCollectNum()) : "收藏");
        tvCollectNum.setTextColor(postDetailBean.getEnshrineFlag() != 0 ? getResources().getColor(R.color.main_light_txt) : getResources().getColor(R.color.main_txt));
    }

    private void refreshVerify() {
        // Articles use the single tvArticleStatus label: pending for checkType 1, hidden for 2,
        // rejected for 3. Any other value leaves the label as it was.
        if(postDetailBean.getPostType()==3) {
            tvVerifyPoint.setVisibility(View.GONE);
            tvVerifyStatus.setVisibility(View.GONE);
            if (postDetailBean.getCheckType() == 1) {
                tvArticleStatus.setVisibility(View.VISIBLE);
                tvArticleStatus.setText("审核中");
            } else if (postDetailBean.getCheckType() == 2) {
                tvArticleStatus.setVisibility(View.GONE);
            }else if (postDetailBean.getCheckType() == 3) {
                tvArticleStatus.setVisibility(View.VISIBLE);
                tvArticleStatus.setText("审核未通过");
            }
        }else {
            // Other post types use the point-and-status pair, shown only while checkType is 1.
            tvArticleStatus.setVisibility(View.GONE);
            if (postDetailBean.getCheckType() == 1) {
                tvVerifyPoint.setVisibility(View.VISIBLE);
                tvVerifyStatus.setVisibility(View.VISIBLE);
            }else {
                tvVerifyPoint.setVisibility(View.GONE);
                tvVerifyStatus.setVisibility(View.GONE);
            }
        }

    }
    //帖子title
    private void initContent() {
        // Location text: with both parts it shows the city alone when they are equal, otherwise
        // "city . address". Example: city "Hangzhou" and address "West Lake" give "Hangzhou . West
        // Lake". With one part it shows that part, and with neither the row is hidden.
        if (!StringUtil.isEmpty(postDetailBean.getAddress()) && !StringUtil.isEmpty(postDetailBean.getCityName())){
            tv_location.setVisibility(View.VISIBLE);
            if (Judge.p(postDetailBean.getAddress()) && postDetailBean.getAddress().equals(postDetailBean.getCityName())) {
                tv_location.setText(postDetailBean.getCityName());
            } else {
                tv_location.setText(postDetailBean.getCityName() + " . " + postDetailBean.getAddress());
            }
        }else if (!StringUtil.isEmpty(postDetailBean.getAddress())){
            tv_location.setVisibility(View.VISIBLE);
            tv_location.setText(postDetailBean.getAddress());
        }else if (!StringUtil.isEmpty(postDetailBean.getCityName())) {
            tv_location.setVisibility(View.VISIBLE);
            tv_location.setText(postDetailBean.getCityName());
        }else {
            tv_location.setVisibility(View.GONE);
        }


        // The view count is shown only to the logged-in author. Its value is also broadcast as a
        // PostLookEvent so other screens holding this post can update.
        if (mIsLogin && Judge.p(SharePreferenceUtils.getString(this,"id")) && SharePreferenceUtils.getString(this,"id").equals(postDetailBean.getUserId())){
            tv_look_num.setVisibility(View.VISIBLE);
            tv_look_num.setText("浏览"+postDetailBean.getLookNum()+"次");
            EventBus.getDefault().post(new PostLookEvent(getIntent().getStringExtra("id"), postDetailBean.getLookNum()));
        }else {
            tv_look_num.setVisibility(View.GONE);
        }
        // The layout is chosen by postType: 1 shows a picture grid, 2 a video cover that opens
        // VideoPlayActivity, and 3 the WebView article. Any other value leaves the visibility of
        // these blocks unchanged.
        switch (postDetailBean.getPostType()){
            case 1:
                llShare.setVisibility(View.VISIBLE);
                rlVedio.setVisibility(View.GONE);
                ctvTxt.setVisibility(View.VISIBLE);
                wv.setVisibility(View.GONE);
                rlArticleTitle.setVisibility(View.GONE);
                if (Judge.p(postDetailBean.getPostItemsDtos())){
                    List<String> list=new ArrayList<>();
                    if (list.size()>0){
                        npw.setVisibility(View.VISIBLE);
                    }
                    for (PostItemResourceBean resourceBean:postDetailBean.getPostItemsDtos()){
                        list.add(resourceBean.getItemContent());
                    }
                    // The grid wraps its content. Its column count follows the picture count: 1
                    // gets a single-column list, 4 a 2-column grid (two rows of two), and any
                    // other count 3 columns. Example: 5 pictures give rows of 3 and 2.
                    ViewGroup.LayoutParams layoutParams = npw.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    if (list.size() == 1) {
                        setRecyclerViewLayoutManager(npw, 1);
                    } else if (list.size() == 4) {
                        setRecyclerViewLayoutManager(npw, 2);
                    } else {
                        setRecyclerViewLayoutManager(npw, 3);
                    }
                    npw.setLayoutParams(layoutParams);
                    // The adapter starts empty and is filled through addPictureList. Tapping a
                    // picture opens the full-screen viewer over the whole URL list at that
                    // position, with Glide showing a loading GIF as the thumbnail.
                    NineShowPicAdapter adapter = new NineShowPicAdapter(mContext, new ArrayList<>(), 0, new NineShowPicAdapter.OperateListener() {
                        @Override
                        public void OnClickPic(int position) {
                            new ImageViewer.Builder<>(mContext, list)
                                    .setImageLoader(new ImageLoader() {
                                        @Override
                                        public void display(PinchImageView imageView, String imagePath) {
                                            Glide.with(UIUtils.getContext()).load(imagePath).
                                                    thumbnail(Glide.with(UIUtils.getContext()).load(R.drawable.loading_gif))
                                                    .into((ImageView) imageView);
                                        }

                                        @Override
                                        public void display(PinchImageView imageView, int resId) {
                                            Glide.with(UIUtils.getContext()).load(resId).
                                                    thumbnail(Glide.with(UIUtils.getContext()).load(R.drawable.loading_gif))
                                                    .into((ImageView) imageView);
                                        }
                                    })
                                    .setStartPosition(position)
                                    .show();
                        }
                        @Override
                        public void OnClickItem(int position) {

                        }
                    });
                    adapter.addPictureList(list);
                    npw.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                // The 100 ms delay lets the grid and text lay out before the comment section is
                // revealed.
                handler.sendEmptyMessageDelayed(3,100);
                break;
            case 2:
                llShare.setVisibility(View.VISIBLE);
                npw.setVisibility(View.GONE);
                // The cover is shown only when the post has exactly two items. The first item of
                // type 4 or 1 gives both the cover image and its shape.
                if (postDetailBean.getPostItemsDtos().size() == 2) {
                    rlVedio.setVisibility(View.VISIBLE);
                    ctvTxt.setVisibility(View.VISIBLE);
                    wv.setVisibility(View.GONE);
                    rlArticleTitle.setVisibility(View.GONE);
                    for (int k = 0; k < postDetailBean.getPostItemsDtos().size(); k++) {
                        if (postDetailBean.getPostItemsDtos().get(k).getItemType() == 4||
                                postDetailBean.getPostItemsDtos().get(k).getItemType() == 1) {
                            // Landscape media (width greater than height) gets a 205x154 dp frame
                            // and everything else 154x205 dp, both with a 10 dp top margin.
                            // Example: 1920x1080 gives 205x154 dp.
                            if (postDetailBean.getPostItemsDtos().get(k).getWidth() >
                                    postDetailBean.getPostItemsDtos().get(k).getHeight()){
                                LinearLayout.LayoutParams cc = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 205, mContext.getResources().getDisplayMetrics()),
                                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 154, mContext.getResources().getDisplayMetrics()));
                                cc.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, mContext.getResources().getDisplayMetrics());
                                ivVedio.setLayoutParams(cc);
                            }else {
                                LinearLayout.LayoutParams cc = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 154, mContext.getResources().getDisplayMetrics()),
                                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 205, mContext.getResources().getDisplayMetrics()));
                                cc.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, mContext.getResources().getDisplayMetrics());
                                ivVedio.setLayoutParams(cc);
                            }
                            GlideUtils.showImageCache(mContext, postDetailBean.getPostItemsDtos().get(k).getItemContent(), ivVedio);
                            break;
                        }
                    }


                }
                handler.sendEmptyMessageDelayed(3,100);
                break;


            // Article posts hide sharing and the normal body. The comment section is revealed
            // later by onPageFinished, not by a delay here.
            case 3:
                npw.setVisibility(View.GONE);
                llShare.setVisibility(View.GONE);
                rlVedio.setVisibility(View.GONE);
                ctvTxt.setVisibility(View.GONE);
                rlArticleTitle.setVisibility(View.VISIBLE);
                tvArticleTitle.setText(StringUtil.ifEmp(postDetailBean.getContent()));
                initWebView();
                break;
        }


    }

    private void setRecyclerViewLayoutManager(RecyclerView recyclerView, int spanCount) {
        if (spanCount == 1) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            recyclerView.setLayoutManager(layoutManager);
        } else {
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, spanCount);
            recyclerView.setLayoutManager(layoutManager);
        }

    }

    private void initWebView() {
        // The bridge is exposed to the page as "NativeInterface". Event type 3 from the page
        // triggers handler message 1, which sends the article data back into the page. Image and
        // video counts are always reported as 0.
        ArticleJSInterface jsInterface = new ArticleJSInterface(mActivity, new ArticleJSInterface.EventLsn() {
            @Override
            public void event(int type, Object data) {
                if (type == 3) {
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public int getCurrentImgCount() {
                    return 0;
            }
            @Override
            public int getCurrentVideoCount() {
                return 0;
            }
        });
        // JavaScript and DOM storage must be on for the page to call the bridge and run edit().
        // The other settings tune layout, caching and file access for the loaded page.
        wv.addJavascriptInterface(jsInterface, "NativeInterface");
        wv.getSettings().setDefaultTextEncodingName("utf-8");
        //android5.0以上默认不支持Mixed Content
        wv.getSettings().setMixedContentMode(0);
        wv.getSettings().setBlockNetworkImage(false);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setUseWideViewPort(true);
        wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wv.getSettings().setDomStorageEnabled(true);
        wv.getSettings().setDatabaseEnabled(true);
        wv.getSettings().setGeolocationEnabled(true);
        wv.getSettings().setAllowFileAccess(true);

        wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wv.getSettings().setLoadWithOverviewMode(true);
        wv.getSettings().setSupportMultipleWindows(false);

        wv.getSettings().setAppCacheEnabled(false);

        wv.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
        wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //缓存策略
        wv.getSettings().setBlockNetworkLoads(false);
        wv.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        //透明背景色
        wv.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        wv.setBackgroundResource(R.drawable.bg_white_corner8);
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // onPageFinished can fire more than once for a single page. Only the first call
                // shows the WebView, schedules the comment reveal 500 ms later and closes the
                // progress dialog.
                if (pageFinished) return;
                pageFinished = true;
                wv.setVisibility(View.VISIBLE);
                handler.sendEmptyMessageDelayed(3,500);
                dismissProgressDialog();
            }
        });

        // The WebView height comes from jsonData's "contentHeight", read as dp against the system
        // display metrics and passed through StringUtil.ifZero before parsing. Example: "1200" at
        // density 3 gives 3600 px. Parse failures keep the layout-file size.
        try {
            JSONObject jsonObject = new JSONObject(postDetailBean.getJsonData());
            GlobalKt.log(TAG,"ContentHeight="+jsonObject.getString("contentHeight"));
            Resources res = Resources.getSystem();
            LinearLayout.LayoutParams cc = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(StringUtil.ifZero(jsonObject.getString("contentHeight"))), res.getDisplayMetrics()));
            cc.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, res.getDisplayMetrics());
            cc.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, res.getDisplayMetrics());
            cc.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, res.getDisplayMetrics());
            cc.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, res.getDisplayMetrics());
            wv.setLayoutParams(cc);
        }catch (Exception e){
            e.printStackTrace();
        }
        // The page is loaded after the bridge and client are set, so its ready event reaches the
        // handler.
        wv.loadUrl("https://article-web.example/#/articleDetail");

    }

    private void initComment() {
        if (type!=88){
            ll_top_content.setVisibility(View.VISIBLE);
        }
        // type has to be read before the scroll listener and onWindowFocusChanged test it for the
        // jump-to-comments mode.
        type=getIntent().getIntExtra("type", 0);
        // The skeleton covers the refresh layout until the handler hides it, so placeholder text
        // is not shown while data loads.
        skeletonScreen = Skeleton.bind(srl)
                .load(R.layout.layout_txt_skeleton)
                .angle(0)
                .show();
        nsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The toolbar has hysteresis: it appears only when scrolling down past 50 px and
                // hides only when scrolling up below 50 px. Example: 0→60 shows it, 60→55 keeps
                // it, 55→40 hides it.
                if (scrollY > oldScrollY) {
                    if (scrollY > 50) {
                        ll_toolbar.setVisibility(View.VISIBLE);
                    }
                } else if (scrollY < oldScrollY) {
                    if (scrollY < 50)
                        ll_toolbar.setVisibility(View.GONE);
                }
                // tvAllComment's position on screen drives the sticky copy tvAllComment2, which is
                // shown once the header reaches topHeight or above and hidden when it drops below.
                // Example: with topHeight 222, a header at y 200 shows the sticky copy.
                int[] location = new int[2];
                tvAllComment.getLocationOnScreen(location);
                int y = location[1];
                // The first scroll event of any kind clears isfistst, so onWindowFocusChanged
                // stops jumping. In type-88 mode this path also jumps to the comments and sends
                // the show-top message after 500 ms.
                if (isfistst){
                    isfistst=false;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (type==88){
                                ll_top_content.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        nsv.smoothScrollTo(0,tvAllComment.getTop()-10);
                                        handler.sendEmptyMessageDelayed(TYPE_SHOW_TOP,500);
                                    }
                                });
                            }
                        }
                    });
                }

                if (y<=topHeight && (View.GONE==tvAllComment2.getVisibility()||View.INVISIBLE==tvAllComment2.getVisibility())){
                    tvAllComment2.setVisibility(View.VISIBLE);
                }
                if (y>topHeight&&View.VISIBLE==tvAllComment2.getVisibility()){
                    tvAllComment2.setVisibility(View.GONE);
                }
            }
        });



        srl.setEnableRefresh(true);
        // Pull-to-refresh reloads the whole detail, which also replaces the comments with the
        // first page. It clears the no-more-data state so load-more can run again.
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                commentCount = 0;
                loadData();
                srl.resetNoMoreData();
            }
        });
        srl.setEnableLoadmore(Judge.p(commentList));
        // Offline, the spinner just stops. Paging ends when the list size equals the server count,
        // when fewer than 15 comments are loaded (a short first page), or when no post is loaded.
        // Example: 15 loaded with count 40 fetches more; 12 loaded means no more.
        srl.setOnLoadmoreListener(refreshLayout -> {
            if (NetBroadcastReceiver.netOk) {
                if (commentList.size() == commentCount || commentList.size() < 15 || postDetailBean == null) {
                    srl.finishLoadmoreWithNoMoreData();
                } else {
                    loadComment();
                }
            } else {
                srl.finishLoadmore();
            }
        });
        tvComment.setEnabled(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        rvComment.setLayoutManager(linearLayoutManager);
        rvComment.setHasFixedSize(true);
        rvComment.setNestedScrollingEnabled(true);
        // Adapter actions: 3 opens comment detail, 11 another user's profile and 12 the user's own
        // profile, all without a login check. 2 opens the reply/delete menu, 20 replies to the
        // comment and 4 opens comment detail, all after the login check.
        rvComment.setAdapter(new CommentAdapter(mContext, commentList, (position, action) -> {
            if (action == 3) {
                Intent intent = new Intent(mContext, CommentDetailActivity.class);
                intent.putExtra("postUserId", postDetailBean.getUserId());
                intent.putExtra("DynamicCommentBean", commentList.get(position));
                intent.putExtra("commentId", commentList.get(position).getId());
                intent.putExtra("checkType", postDetailBean.getCheckType());
                startActivity(intent);
            } else if (action == 11) {
                Intent intent = new Intent(mActivity, OthersInfoActivity.class);
                intent.putExtra("otherId", commentList.get(position).getUserId());
                startActivity(intent);

            } else if (action == 12) {
                Intent intent = new Intent(mActivity, MyInfoActivity.class);
                intent.putExtra("userId", commentList.get(position).getUserId());
                startActivity(intent);

            } else {
                // Every action not handled above needs a logged-in user. An unknown action code
                // only performs this check.
                if (Judge.n(SharePreferenceUtils.getString(mContext, "id"))) {
                    startActivity(LoginActivity.class);
                    return;
                }
                if (action == 2) {
                    showQueryAction1(commentList.get(position));
                } else if (action == 20) {
                    showInputLayout(true, commentList.get(position), false);
                } else if (action == 4) {
                    Intent intent = new Intent(mContext, CommentDetailActivity.class);
                    intent.putExtra("postUserId", postDetailBean.getUserId());
                    intent.putExtra("DynamicCommentBean", commentList.get(position));
                    intent.putExtra("commentId", commentList.get(position).getId());
                    intent.putExtra("checkType", postDetailBean.getCheckType());
                    startActivity(intent);
                }
            }
        }));
    }


    private boolean isfistst=true;
    /**
     * 加载评论
     */
    private void loadComment() {
        String commentId = "";
        // Cursor paging: the id of the last loaded comment is sent as lastId, or an empty string
        // when the list is empty, with a page size of 15.
        if (Judge.p(commentList)) {
            commentId = commentList.get(commentList.size() - 1).getId();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("lastId", commentId);
            jsonObject.put("pageSize", 15);
            jsonObject.put("postId", postDetailBean.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpGet("https://api-gateway.example/api/v1/postInfo/postInfos/postInfoDtos/comment-detail", jsonObject, TAG + "一级评论详情", getActivity(), new HttpCallback() {
            @Override
            public void onError(String msg, String errorCode, int id) {
                super.onError(msg, errorCode, id);
                GlobalKt.log(TAG, "[获取评论列表] onError: " + msg);
                if (isDestroyed()) {
                    return;
                }
                pageIndex--;
                refreshCommentLayout();
            }

            @Override
            public void onResponse(String response, int id) {
                GlobalKt.log(TAG, "[获取评论列表] onResponse: " + response);
                if (isDestroyed()) {
                    return;
                }

                try {
                    List<PostCommentBean> list = JsonUtil.getJsonList(response, PostCommentBean.class, "data");
                    // "count" is read before the page is appended, so a response without it throws
                    // into the catch and the page is dropped.
                    commentCount = new JSONObject(response).getInt("count");
                    if (Judge.p(list)) {
                        commentList.addAll(list);
                        // A list of up to 15 after appending gets a full refresh. Larger lists get
                        // a range insert at the old end. Example: 15 + 15 gives
                        // notifyItemRangeInserted(15, 15).
                        if (commentList.size() <= 15) {
                            rvComment.getAdapter().notifyDataSetChanged();
                        } else {
                            rvComment.getAdapter().notifyItemRangeInserted(commentList.size() - list.size(), list.size());
                        }
                    } else {
                        pageIndex--;
                    }
                } catch (Exception e) {
                    GlobalKt.log(TAG, "[获取评论列表] onResponse: " + e.getMessage());
                    pageIndex--;
                }
                refreshCommentLayout();
            }
        });
    }

    /**
     * 关注/取消关注摩友
     */
    private void focusUser() {
        // Always sends conStatus 1; unfollowing goes through cancleFocusUser. On success isRel
        // becomes 1 and a PostFocusEvent(true) is posted, which this activity also handles.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("conStatus", 1);
            jsonObject.put("otherId", postDetailBean.getUserId());
            jsonObject.put("userId", SharePreferenceUtils.getString(mContext, "id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpPost("https://api-gateway.example/api/v1/user/concernUser", jsonObject, TAG + "关注/取消关注摩友", getActivity(), new HttpCallback() {
            @Override
            public void onBefore(int id) {
                showProgressDialog();
            }

            @Override
            public void onAfter(int id) {
                if (isDestroyed()) {
                    return;
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(String msg, String errorcode, int id) {
                super.onError(msg, errorcode, id);
                GlobalKt.log(TAG, "[PostFocusUser] onError: " + msg);
                if (isDestroyed()) {
                    return;
                }

            }

            @Override
            public void onResponse(String response, int id) {
                GlobalKt.log(TAG, "[PostFocusUser] onResponse: " + response);
                if (isDestroyed()) {
                    return;
                }
                showToast("已关注");
                EventBus.getDefault().post(new PostFocusEvent(postDetailBean.getUserId(), true));
                postDetailBean.setIsRel(1);
            }
        });
    }


    /**
     * 收藏/取消收藏
     */
    private void collect() {
        // Sends the opposite of the current collect flag: 1 when not collected, 0 when collected.
        // Example: flag 0 with count 9 sends 1, and the response sets flag 1 and count 10.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("collectStatus", postDetailBean.getEnshrineFlag() == 0 ? 1 : 0);
            jsonObject.put("postId", postDetailBean.getId());
            jsonObject.put("userId", SharePreferenceUtils.getString(mContext, "id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpPost("https://api-gateway.example/api/v1/userPost/collectPost", jsonObject, TAG + "收藏/取消收藏", getActivity(), new HttpCallback() {

            @Override
            public void onBefore(int id) {
                showProgressDialog();
            }

            @Override
            public void onAfter(int id) {
                if (isDestroyed()) {
                    return;
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(String msg, String errorcode, int id) {
                super.onError(msg, errorcode, id);
                GlobalKt.log(TAG, "[PostCollect] onError: " + msg);
                if (isDestroyed()) {
                    return;
                }

                // Code "4001" means the post is gone, so the deleted event closes this screen.
                if ("4001".equals(errorcode))
                    EventBus.getDefault().post(new PostDeletedEvent(getIntent().getStringExtra("id")));
            }

            @Override
            public void onResponse(String response, int id) {
                GlobalKt.log(TAG, "[PostCollect] onResponse: " + response);
                if (isDestroyed()) {
                    return;
                }
                // The response body is not read. The local flag flips and the count moves by one,
                // then the icon, label and broadcast follow the new flag.
                postDetailBean.setEnshrineFlag(postDetailBean.getEnshrineFlag() == 0 ? 1 : 0);
                postDetailBean.setCollectNum(postDetailBean.getEnshrineFlag() == 0 ? postDetailBean.getCollectNum() - 1 : postDetailBean.getCollectNum() + 1);
                ivCollect.setImageResource(postDetailBean.getEnshrineFlag() == 0 ? R.mipmap.ic_collect_grey : R.mipmap.ic_collect_selected);
                tvCollectNum.setText(Judge.p(postDetailBean.getCollectNum()) ? "" + UITextUtils.intChange2Str(postDetailBean.getCollectNum()) : "收藏");
                tvCollectNum.setTextColor(postDetailBean.getEnshrineFlag() != 0 ? getResources().getColor(R.color.main_light_txt) : getResources().getColor(R.color.main_txt));
                EventBus.getDefault().post(new PostCollectEvent(postDetailBean.getId(), postDetailBean.getEnshrineFlag() != 0));
            }
        });
    }

    /**
     * 点赞/取消点赞
     */
    private void praise() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The same toggle pattern as collect() applied to likeFlag and likeNum. The status key
            // and the resulting PostPraiseEvent carry the new state.
            jsonObject.put("collectStatus", postDetailBean.getLikeFlag() == 0 ? 1 : 0);
            jsonObject.put("postId", postDetailBean.getId());
            jsonObject.put("userId", SharePreferenceUtils.getString(mContext, "id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpPost("https://api-gateway.example/api/v1/userPost/likePost", jsonObject, TAG + "点赞/取消点赞", getActivity(), new HttpCallback() {

            @Override
            public void onBefore(int id) {
                showProgressDialog();
            }

            @Override
            public void onAfter(int id) {
                if (isDestroyed()) {
                    return;
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(String msg, String errorcode, int id) {
                super.onError(msg, errorcode, id);
                GlobalKt.log(TAG, "[PostPraise] onError: " + msg);
                if (isDestroyed()) {
                    return;
                }

                if ("4001".equals(errorcode)) {
                    EventBus.getDefault().post(new PostDeletedEvent(getIntent().getStringExtra("id")));
                }
            }

            @Override
            public void onResponse(String response, int id) {
                GlobalKt.log(TAG, "[PostPraise] onResponse: " + response);
                if (isDestroyed()) {
                    return;
                }
                // Example: likeFlag 1 with likeNum 5 becomes flag 0 and count 4, which shows the
                // unselected icon and the normal text colour.
                postDetailBean.setLikeFlag(postDetailBean.getLikeFlag() == 0 ? 1 : 0);
                postDetailBean.setLikeNum(postDetailBean.getLikeFlag() == 0 ? postDetailBean.getLikeNum() - 1 : postDetailBean.getLikeNum() + 1);
                ivPraise.setImageResource(postDetailBean.getLikeFlag() == 0 ? R.mipmap.ic_post_detail_praise : R.mipmap.ic_praise_selected);
                tvPraiseNum.setText(Judge.p(postDetailBean.getLikeNum()) ? "" + UITextUtils.intChange2Str(postDetailBean.getLikeNum()) : "赞");
                tvPraiseNum.setTextColor(postDetailBean.getLikeFlag() != 0 ? getResources().getColor(R.color.main_light_txt) : getResources().getColor(R.color.main_txt));
                EventBus.getDefault().post(new PostPraiseEvent(postDetailBean.getId(), postDetailBean.getLikeFlag() != 0));
            }
        });
    }

    /**
     * 发送：有选中的评论时回复，否则评论帖子
     */
    private void send(String string) {
        // Text that Judge.p rejects sends nothing. Otherwise postCommentBean, set when the dialog
        // opened, decides between a reply and a new comment.
        if (Judge.p(string)) {
            if (Judge.p(postCommentBean)) {
                reply(string);
            } else {
                comment(string);
            }
        }
    }

    /**
     * 评论动态
     */
    private void comment(String string) {
        // Posts a top-level comment with the text, post id, the user's id and name, and
        // channelType 14.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("commentContent", string);
            jsonObject.put("postId", postDetailBean.getId());
            jsonObject.put("userId", SharePreferenceUtils.getString(mActivity, "id"));
            jsonObject.put("userName", SharePreferenceUtils.getString(mActivity, "username"));
            jsonObject.put("channelType", 14);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "comment: postDetailBean.getId() -------->" + postDetailBean.getId());
        Http3.httpPostString("https://api-gateway.example/api/v1/postComments/comment", jsonObject, 0, TAG + "评论动态", getActivity(), 0, new HttpCallback() {
            @Override
            public void onBefore(int id) {
                showProgressDialog();
            }

            @Override
            public void onAfter(int id) {
                if (isDestroyed()) {
                    return;
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(String msg, String errorcode, int id) {
                GlobalKt.log(TAG, "[PostAddComment] onError: " + msg);
                if (isDestroyed()) {
                    return;
                }
                // "4001" means the post was removed, so the deleted event closes the screen. This
                // path returns before any toast.
                if ("4001".equals(errorcode)) {
                    EventBus.getDefault().post(new PostDeletedEvent(postDetailBean.getId()));
                    return;
                }
                // One specific server message with code 500 marks the account as restricted. It
                // shows the blacklist dialog instead of a toast and closes the input dialog.
                if ("500".equals(errorcode) && "账号存在违规行为，请联系管理员".equals(msg)) {
                    DialogUtils.showBlackListDialog(mActivity);
                    if (mReplyDialog != null) {
                        mReplyDialog.dismiss();
                    }
                    return;
                }
                ToastUtils.showToasts(msg);
            }

            @Override
            public void onResponse(String response, int id) {
                GlobalKt.log(TAG, "[PostAddComment] onResponse: " + response);
                if (isDestroyed()) {
                    return;
                }
                // A successful send discards the saved draft.
                SharePreferenceUtils.remove(getApplicationContext(), "cacheTxt");
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    PostCommentBean commentBean = new PostCommentBean();
                    commentBean.setCommentContent(string);
                    commentBean.setCreatedAt(GlobalKt.getSdf3().format(new Date()));
                    commentBean.setId(jsonObject.getString("id"));
                    commentBean.setPostId(postDetailBean.getId());
                    commentBean.setUserId(SharePreferenceUtils.getString(mActivity, "id"));
                    commentBean.setUserName(SharePreferenceUtils.getString(mActivity, "username"));
                    commentBean.setNickname(SharePreferenceUtils.getString(mActivity, "nickname"));
                    commentBean.setPhotoFile(SharePreferenceUtils.getString(mActivity, "photoFile"));
                    // The new comment is built locally from the server's id and the cached profile
                    // values and inserted at the top. Both the list and the outer scroll return to
                    // the top so it is visible.
                    commentList.add(0, commentBean);
                    rvComment.getAdapter().notifyDataSetChanged();
                    rvComment.smoothScrollToPosition(0);
                    nsv.scrollTo(0, 0);
                    showInputLayout(false, null, false);
                    refreshCommentLayout();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 回复评论
     */
    private void reply(String string) {
        // Replies to the selected comment. With replyFirstReplyer set, it also names the first
        // sub-reply's author as the addressee, which requires that comment's list to be non-empty.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("commentContent", string);
            jsonObject.put("commentId", postCommentBean.getId());
            jsonObject.put("postId", postDetailBean.getId());
            if (replyFirstReplyer) {
                jsonObject.put("relCommentId", postCommentBean.getId());
                jsonObject.put("relUserId", postCommentBean.getList().get(0).getUserId());
                jsonObject.put("relUserName", postCommentBean.getList().get(0).getUserName());
            }
            jsonObject.put("userId", SharePreferenceUtils.getString(mActivity, "id"));
            jsonObject.put("userName", SharePreferenceUtils.getString(mActivity, "username"));
            jsonObject.put("channelType", 14);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpPostString("https://api-gateway.example/api/v1/postComments/reply-comment", jsonObject, 0, TAG + "回复评论", getActivity(), 0, new HttpCallback() {
            @Override
            public void onBefore(int id) {
                showProgressDialog();
            }

            @Override
            public void onAfter(int id) {
                if (isDestroyed()) {
                    return;
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(String msg, String errorcode, int id) {
                super.onError(msg, errorcode, id);
                GlobalKt.log(TAG, "[PostAddReply] onError: " + msg);
                if (isDestroyed()) {
                    return;
                }
                // "4001" or "4002" posts the deleted event, but execution continues to the
                // blacklist check and the toast.
                if ("4001".equals(errorcode) || "4002".equals(errorcode)) {
                    EventBus.getDefault().post(new PostDeletedEvent(postCommentBean.getPostId()));
                }
                if ("500".equals(errorcode) && "账号存在违规行为，请联系管理员".equals(msg)) {
                    DialogUtils.showBlackListDialog(mActivity);
                    if (mReplyDialog != null) {
                        mReplyDialog.dismiss();
                    }
                    return;
                }
                ToastUtils.showToasts(msg);
            }

            @Override
            public void onResponse(String response, int id) {
                GlobalKt.log(TAG, "[PostAddReply] onResponse: " + response);
                if (isDestroyed()) {
                    return;
                }
                SharePreferenceUtils.remove(getApplicationContext(), "cacheTxt");
                try {
                    // An empty body is taken to mean the content no longer exists. The code falls
                    // through to the "content deleted" toast and the deleted event, which closes
                    // the screen.
                    if (!TextUtils.isEmpty(response)) {
                        JSONObject jsonObject = new JSONObject(response);
                        CommentItemBean itemBean = new CommentItemBean();
                        itemBean.setCommentContent(string);
                        itemBean.setCreatedAt(GlobalKt.getSdf3().format(new Date()));
                        itemBean.setId(jsonObject.getString("id"));
                        itemBean.setPostId(postCommentBean.getPostId());
                        itemBean.setUserId(SharePreferenceUtils.getString(mActivity, "id"));
                        itemBean.setUserName(SharePreferenceUtils.getString(mActivity, "username"));
                        itemBean.setNickname(SharePreferenceUtils.getString(mActivity, "nickname"));
                        itemBean.setPhotoFile(SharePreferenceUtils.getString(mActivity, "photoFile"));
                        if (replyFirstReplyer) {
                            itemBean.setRelCommentId(postCommentBean.getId());
                            itemBean.setRelUserId(postCommentBean.getList().get(0).getUserId());
                            itemBean.setRelUserName(postCommentBean.getList().get(0).getUserName());
                            itemBean.setRelNickname(postCommentBean.getList().get(0).getNickname());
                        } else {
                            itemBean.setRelUserId(postCommentBean.getUserId());
                            itemBean.setRelUserName(postCommentBean.getUserName());
                            itemBean.setRelNickname(postCommentBean.getNickname());
                        }
                        // The reply is inserted at the head of the parent comment's sub-list, and
                        // the list is created first if the parent had none.
                        if (postCommentBean.getList() == null) {
                            postCommentBean.setList(new ArrayList<>());
                        }
                        postCommentBean.getList().add(0, itemBean);
                        // The reply count is stored as a string and bumped by one. Example: "3"
                        // becomes "4", and an absent count becomes "1".
                        postCommentBean.setComentDetailNum(Judge.p(postCommentBean.getComentDetailNum())
                                ? "" + (Integer.parseInt(postCommentBean.getComentDetailNum()) + 1) : "1");
                        rvComment.getAdapter().notifyDataSetChanged();
                        // The parent's position is found by id so the list scrolls to the comment
                        // that just got the reply.
                        for (int i = 0; i < commentList.size(); i++) {
                            if (commentList.get(i).getId().equals(postCommentBean.getId())) {
                                rvComment.smoothScrollToPosition(i);
                                break;
                            }
                        }
                        showInputLayout(false, null, false);
                        refreshCommentLayout();
                        return;
                    }
                    showToast("内容已被删除");
                    EventBus.getDefault().post(new PostDeletedEvent(postDetailBean.getId()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showInputLayout(boolean show, PostCommentBean commentBean, boolean replyItem) {
        // The reply target is set even when hiding, which clears it back to null so the next send
        // posts a top-level comment.
        postCommentBean = commentBean;
        replyFirstReplyer = replyItem;
        if (show) {
            Bundle bundle = new Bundle();
            // The dialog receives the addressee's nickname under "NICK_NAME": the first
            // sub-reply's author when replyItem is true, otherwise the comment author. A plain
            // comment on the post passes no name.
            if (Judge.p(commentBean)) {
                if (replyItem) {
                    bundle.putSerializable("NICK_NAME", commentBean.getList().get(0).getNickname());
                } else
                    bundle.putSerializable("NICK_NAME", commentBean.getNickname());
            }
            isSendMsg = false;
            mReplyDialog.setArguments(bundle);
            // The saved draft, if any, is passed back into the dialog so text typed before a
            // dismissal is restored.
            String catchString = SharePreferenceUtils.getString(getApplicationContext(), "cacheTxt");
            if (!TextUtils.isEmpty(catchString)) {
                mReplyDialog.show(getSupportFragmentManager(), TAG, catchString);
            } else {
                mReplyDialog.show(getSupportFragmentManager(), TAG, "");
            }
            rlBottomTab.setVisibility(View.GONE);
        } else {
            rlBottomTab.setVisibility(View.VISIBLE);
            // dismissAllowingStateLoss is used because this path also runs from network callbacks
            // that may arrive after the activity's state has been saved.
            mReplyDialog.dismissAllowingStateLoss();
        }

    }

    public void deleteComment(final String Id, String typeStr) {
        CommentsApi.deleteComment(getActivity(), Id, typeStr, TAG, new HttpCallback() {
            @Override
            public void onError(String msg, String errorCode, int id) {
                super.onError(msg, errorCode, id);
                Log.e(TAG, "onError: \n" + msg);
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d(TAG, "onResponse: --- " + response);
                if (postDetailBean != null) {
                    boolean hasDel = false;
                    // Every entry with the deleted id is removed through the iterator, which
                    // avoids a concurrent modification error during the loop. The adapter is
                    // notified only when something was removed.
                    for (Iterator<PostCommentBean> it = commentList.iterator(); it.hasNext();
                    ) {
                        PostCommentBean dynamicCommentBean = it.next();
                        if (dynamicCommentBean.getId().equals(Id)) {
                            it.remove();
                            hasDel = true;
                        }
                    }

                    if (hasDel) {
                        rvComment.getAdapter().notifyDataSetChanged();
                    }

                    // When the last comment goes, the list is hidden and the "no comment" text
                    // shown directly, without going through refreshCommentLayout.
                    if (commentList.size() == 0) {
                        rvComment.setVisibility(View.GONE);
                        tvNoComment.setVisibility(View.VISIBLE);
                        tvTip.setVisibility(View.GONE);
                    }
                }

            }
        });
    }

    /**
     * 回复、删除
     */
    public void showQueryAction1(PostCommentBean bean) {
        // No menu is offered while the post is pending review. Delete appears only for the post's
        // author or the comment's author. Example: a viewer who wrote neither sees only reply.
        if (postDetailBean.getCheckType() == 1) {
            return;
        }
        List<String> listName;
        if (!SharePreferenceUtils.getString(this, "id").equals(postDetailBean.getUserId()) &&
                !SharePreferenceUtils.getString(this, "id").equals(bean.getUserId())){
            listName= Arrays.asList(new String[]{"回复"});
        }else {
            listName=Arrays.asList(new String[]{"回复", "删除"});
        }
        PostUtil.showPop(this, srl, listName, new PostUtil.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position == 0) {
                    showInputLayout(true, bean, false);
                }
                // Position 1 exists only in the two-item list, so delete is reached only by those
                // allowed to see it, and it asks for confirmation through showQueryAction2.
                if (position == 1) {
                    showQueryAction2(bean);
                }
            }
        });

    }

    public void showQueryAction2(PostCommentBean bean) {
        // The first row is a warning that deleting a comment removes all its replies; only the
        // second row deletes. The popup is dismissed whichever row is tapped.
        List<String> options_dele = Arrays.asList("删除评论后，评论下所有的回复都会被删除", "删除");
        DataPickerPopupWindow.alertBottomOptionNotWheel(this, options_dele, new BaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(View v, int position) {
                // "1" is passed as the type string for a top-level comment delete.
                if (position == 1) {
                    deleteComment(bean.getId(), "1");
                }
                DataPickerPopupWindow.dismissPopup();
            }
        }, false);
    }
}
