/*
 * Shows why one post failed review and lets the user re-edit it. setContentView hides the preview
 * and edit button and registers for EventBus. onEvent stores the VerifyDialogEvent in verifyEvent,
 * draws it through refreshLayout and, when needed, starts loadPost, whose reply fills
 * postDetailBean and triggers a redraw. Those two fields are the shared state: refreshLayout
 * prefers postDetailBean and falls back to the event, and reEdit merges both into the editor's
 * event. An edit can only start after an event has arrived, because the edit button stays hidden
 * until refreshLayout sets its visibility from the postId.
 */
package com.altetro.moyou.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altetro.moyou.R;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.PostDetailBean;
import com.altetro.moyou.bean.PostEditArticleEvent;
import com.altetro.moyou.bean.PostEditPicEvent;
import com.altetro.moyou.bean.PostEditVideoEvent;
import com.altetro.moyou.bean.PostItemResourceBean;
import com.altetro.moyou.bean.TopicBaseBean;
import com.altetro.moyou.bean.VerifyDetailEvent;
import com.altetro.moyou.bean.VerifyDialogEvent;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.utils.GlideUtils;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.JsonUtil;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Review result of one post. Started by MsgListActivity (extra "fromMsg" true) for a review
 * message; the data follows about 300 ms later as a VerifyDetailEvent, whose VerifyDialogEvent
 * says whether the post was rejected (refuse, with the reason in remark) or the check failed, and
 * names postId and postType (1 pictures, 2 video, 3 article). From a message only those fields are
 * set, so the post itself is fetched for the preview.
 * "重新编辑" opens the matching editor and hands it the post as a PostEdit*Event (the editors load
 * the rest from the postId), then this screen closes. Nothing is returned.
 */
public class VerifyDetailActivity extends BaseActivity {

    /**
     * Used as the log tag and as the prefix of the request tag in loadPost.
     */
    private final String TAG = "VerifyDetailActivity";

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.tvReason)
    TextView tvReason;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.ivPic)
    ImageView ivPic;
    @BindView(R.id.tvEdit)
    TextView tvEdit;

    /** The review data; null until the event arrives. */
    private VerifyDialogEvent verifyEvent;
    /** The post as fetched for the preview; null until then or when the fetch failed. */
    private PostDetailBean postDetailBean;
    /**
     * Read once from the intent. It forces loadPost in onEvent and is passed on to the editor in
     * reEdit.
     */
    private boolean fromMsg;
    /**
     * Main-looper handler for the delayed edit event. Nothing clears it when this screen finishes,
     * so the post made in reEdit still goes out after finish.
     */
    private final Handler handlerDelay = new Handler(Looper.getMainLooper());

    @Override
    protected void setContentView() {
        setView(R.layout.activity_verify_detail, false, -1);
        titleTv.setText("审核详情");
        // A missing extra reads as false, and the fetch then depends only on the event's text.
        fromMsg = getIntent().getBooleanExtra("fromMsg", false);
        // Hidden until the first event arrives, because reEdit needs verifyEvent; refreshLayout is
        // what shows these views again.
        tvEdit.setVisibility(View.GONE);
        ivPic.setVisibility(View.GONE);
        // A non-sticky subscriber only receives events posted after this call, so a
        // VerifyDetailEvent sent before the screen is set up never arrives here.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VerifyDetailEvent event) {
        // An event that comes after the screen is destroyed is dropped, since refreshLayout would
        // touch its views.
        if (event == null || event.getDialogEvent() == null || isDestroyed()) {
            return;
        }
        // A later event replaces the earlier one; a postDetailBean from an earlier fetch is kept.
        verifyEvent = event.getDialogEvent();
        GlobalKt.log(TAG, "VerifyDetailEvent: postId=" + verifyEvent.getPostId() + " postType="
                + verifyEvent.getPostType() + " refuse=" + verifyEvent.isRefuse() + " fromMsg=" + fromMsg);
        refreshLayout();
        // The post is fetched when the screen came from a message or when Judge.n holds for the
        // event's text; otherwise the event alone feeds the preview.
        if (fromMsg || Judge.n(verifyEvent.getTxt())) {
            loadPost();
        }
    }

    /** Status, reason and whatever of the post is known so far. */
    private void refreshLayout() {
        // verifyEvent must already be set here, and both callers check it first. A refusal shows
        // the remark inside 【】; any other outcome shows the generic failure text.
        if (verifyEvent.isRefuse()) {
            tvStatus.setText("内容审核未通过");
            tvReason.setText("您发布的内容由于【" + StringUtil.ifEmp(verifyEvent.getRemark()) + "】审核未通过，请修改后重新发布。");
        } else {
            tvStatus.setText("内容审核失败");
            tvReason.setText("您的内容审核失败，请重新发布");
        }
        String text;
        String pic = null;
        // The fetched post wins over the event. With a post, the text is its content and the
        // picture is its first item of type 1 or 4. Without one, an article (type 3) uses its
        // title and cover, and other types use their text plus the video thumb (type 2) or the
        // first local image.
        if (postDetailBean != null) {
            text = postDetailBean.getContent();
            if (Judge.p(postDetailBean.getPostItemsDtos())) {
                for (PostItemResourceBean item : postDetailBean.getPostItemsDtos()) {
                    // 1 picture, 4 cover (2 is the video itself)
                    if (item != null && (item.getItemType() == 1 || item.getItemType() == 4)) {
                        pic = item.getItemContent();
                        break;
                    }
                }
            }
        } else if (verifyEvent.getPostType() == 3) {
            text = verifyEvent.getArticleTitle();
            pic = verifyEvent.getCover();
        } else {
            text = verifyEvent.getTxt();
            if (verifyEvent.getPostType() == 2) {
                pic = verifyEvent.getVideoThumb();
            } else if (Judge.p(verifyEvent.getImgLocalPathList())) {
                pic = verifyEvent.getImgLocalPathList().get(0);
            }
        }
        // This also applies to fetched content: an article whose text is "T" shows as "《T》".
        if (verifyEvent.getPostType() == 3 && Judge.p(text)) {
            text = "《" + text + "》";
        }
        tvContent.setText(StringUtil.ifEmp(text));
        // A redraw that finds no picture hides the image view again, so an earlier preview does
        // not linger.
        if (Judge.p(pic)) {
            ivPic.setVisibility(View.VISIBLE);
            GlideUtils.showImage(mContext, pic, ivPic);
        } else {
            ivPic.setVisibility(View.GONE);
        }
        // The edit button's visibility is decided again from the postId on every redraw.
        tvEdit.setVisibility(Judge.p(verifyEvent.getPostId()) ? View.VISIBLE : View.GONE);
    }

    private void loadPost() {
        // Without a postId nothing is requested and no progress dialog opens.
        if (Judge.n(verifyEvent.getPostId())) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("postId", verifyEvent.getPostId());
            // The user id comes from the stored "id" preference.
            jsonObject.put("userId", SharePreferenceUtils.getString(mContext, "id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpGet("https://app-gateway.example/api/v1/postInfo/postInfos/postInfoDtos/postId", jsonObject, TAG + "获取动态详情", getActivity(), new HttpCallback() {
            @Override
            public void onBefore(int id) {
                // The dialog opened here is closed in both onError and onResponse, unless the
                // screen is already destroyed.
                showProgressDialog();
            }

            @Override
            public void onError(String code, String error, int id) {
                super.onError(code, error, id);
                if (isDestroyed()) return;
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                if (isDestroyed()) return;
                dismissProgressDialog();
                try {
                    // A reply that fails to parse leaves postDetailBean null, so the redraw falls
                    // back to the event's own fields.
                    postDetailBean = JsonUtil.json2Bean(response, PostDetailBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    postDetailBean = null;
                }
                // refreshLayout reads verifyEvent without a check, hence the guard before
                // redrawing.
                if (verifyEvent != null) {
                    refreshLayout();
                }
            }
        });
    }

    @OnClick({R.id.ivBack, R.id.tvEdit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvEdit:
                // Ignores the tap if no event has been stored yet.
                if (verifyEvent != null) {
                    reEdit();
                }
                break;
        }
    }

    /**
     * Opens the editor of the post's type; the edit event follows after the editor has registered
     * on EventBus (the same 300 ms MsgListActivity waits for this screen).
     */
    private void reEdit() {
        // Everything the editor needs is read now, so the delayed post carries a finished event
        // object.
        final VerifyDialogEvent e = verifyEvent;
        final String postId = e.getPostId();
        String txt = e.getTxt();
        String circleId = e.getCircleId();
        String circleName = e.getCircleName();
        String topicId = e.getTopicId();
        String topicName = e.getTopicName();
        // Each event field is kept unless Judge.n holds for it, and then the fetched post supplies
        // it. The circle id and name are replaced together, and the topic comes from the first
        // entry of the post's topic list.
        if (postDetailBean != null) {
            if (Judge.n(txt)) txt = postDetailBean.getContent();
            if (Judge.n(circleId)) {
                circleId = postDetailBean.getCircleId();
                circleName = postDetailBean.getCircleName();
            }
            if (Judge.n(topicId) && Judge.p(postDetailBean.getTopicNameDtoList())) {
                TopicBaseBean topic = postDetailBean.getTopicNameDtoList().get(0);
                if (topic != null) {
                    topicId = topic.getTopicId();
                    topicName = topic.getTopicName();
                }
            }
        }
        final Object editEvent;
        final Class<?> editor;
        // Type 2 opens the video editor and type 3 the article editor; type 1 and any other value
        // open the picture editor. The article event carries no text or topic.
        switch (e.getPostType()) {
            case 2:
                editor = PublishVedioActivity.class;
                editEvent = new PostEditVideoEvent(postId, circleId, circleName, topicId, topicName, txt,
                        e.getVideoPath(), e.getVideoThumb());
                break;
            case 3:
                editor = PublishArticleActivity.class;
                editEvent = new PostEditArticleEvent(postId, circleId, circleName, e.getArticleTitle(),
                        e.getArticleSourceCode(), e.getCover(), e.getArticleResList());
                break;
            default:
                editor = PublishPictureActivity.class;
                editEvent = new PostEditPicEvent(postId, circleId, circleName, topicId, topicName, txt,
                        e.getImgLocalPathList());
                break;
        }
        // fromReEdit: the editor offers no draft and asks only discard/continue on leaving; fromMsg: it
        // reloads the post (text, pictures) from the server.
        startActivity(new Intent(mActivity, editor).putExtra("fromReEdit", true).putExtra("fromMsg", fromMsg));
        // The event is posted only once. If the editor takes longer than 300 ms to register, the
        // event does not reach it.
        handlerDelay.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(editEvent);
            }
        }, 300);
        // This screen closes right after starting the editor, so going back from the editor skips
        // it.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super means no event is delivered to a screen that is being torn
        // down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
