/*
 * Shows a single video post: it reads the post id from the launching intent, fetches the post
 * details, fills in the author, counters, topics and like/collect state, then plays the item of
 * type 2 with a cover taken from an item of type 1 or 4. setContentView registers with EventBus,
 * binds the views, configures the GSY player and only then requests the data, while onDestroy
 * releases the player and unregisters. Like, collect and follow each send a request and, only once
 * a response arrives, flip the local flag, adjust the counter and post an event so other screens
 * can match. A custom player button copies the video on an AsyncTask into a folder under the
 * public Downloads directory and then registers the file with the media store. A PostDeletedEvent,
 * which this screen itself posts on error code 4001, closes it.
 */
package com.altetro.moyou.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.altetro.moyou.R;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.PostCollectEvent;
import com.altetro.moyou.bean.PostDeletedEvent;
import com.altetro.moyou.bean.PostDetailBean;
import com.altetro.moyou.bean.PostFocusEvent;
import com.altetro.moyou.bean.PostItemResourceBean;
import com.altetro.moyou.bean.PostLookEvent;
import com.altetro.moyou.bean.PostPraiseEvent;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.controller.InterfaceImpl;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.utils.GlideUtils;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.StringUtil;
import com.altetro.moyou.utils.ToastUtils;
import com.altetro.moyou.utils.UITextUtils;
import com.altetro.moyou.widget.gsyvideo.SampleCoverVideo;
import com.altetro.moyou.widget.imageview.HeadImageView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoPlayActivity extends BaseActivity {

    public static final String TAG = VideoPlayActivity.class.getSimpleName();

    @BindView(R.id.sample_video)
    SampleCoverVideo video;
    @BindView(R.id.video_back)
    ImageView videoBack;
    @BindView(R.id.video_heardImg)
    HeadImageView videoHeardImg;
    @BindView(R.id.video_name)
    TextView videoName;
    @BindView(R.id.ll_person_info)
    LinearLayout llPersonInfo;
    @BindView(R.id.video_toFollow)
    LinearLayout videoToFollow;
    @BindView(R.id.video_more)
    ImageButton videoMore;
    @BindView(R.id.video_content)
    TextView videoContent;
    @BindView(R.id.video_talker)
    TextView videoTalker;
    @BindView(R.id.video_contentTxtLL)
    LinearLayout videoContentTxtLL;
    @BindView(R.id.video_zanImg)
    ImageView videoZanImg;
    @BindView(R.id.video_zanNum)
    TextView videoZanNum;
    @BindView(R.id.video_zanLL)
    LinearLayout videoZanLL;
    @BindView(R.id.viedo_commentNum)
    TextView viedoCommentNum;
    @BindView(R.id.video_commentLL)
    LinearLayout videoCommentLL;
    @BindView(R.id.viedo_collectNum)
    TextView viedoCollectNum;
    @BindView(R.id.video_collectImg)
    ImageView videoCollectImg;
    @BindView(R.id.video_collectLL)
    LinearLayout videoCollectLL;
    @BindView(R.id.video_follow)
    Button videoFollow;
    @BindView(R.id.video_back_single)
    ImageView video_back_single;
    @BindView(R.id.rl_control)
    RelativeLayout rlControl;

    /**
     * Read from the "PostId" intent extra in initView; sent with every request and carried by
     * every event this screen posts.
     */
    private String postId;
    /**
     * Seeded from the detail response and afterwards changed locally by one after each like or
     * collect response, without re-reading the server.
     */
    private int collectNum, likeNum;
    private PostDetailBean postDetailBean;
    /**
     * Author id from the detail response; it stays null until details load, which is why the
     * avatar click checks for an empty value first.
     */
    private String publishUserId;
    private boolean isPlay;
    private boolean isPause;
    /**
     * Mirror the server's likeFlag and enshrineFlag (1 means set) and decide the collectStatus
     * sent next: 1 while the flag is false, 0 while it is true.
     */
    private boolean isPraise = false;
    private boolean isCollect = false;
    private OrientationUtils orientationUtils;
    /**
     * Set before a download task starts and cleared when it ends or fails, so a second tap during
     * a download only shows a toast.
     */
    private boolean isDownLoading = false;
    /**
     * Built on each download tap and read by DownloadVideoTask on its background thread, so it
     * must be assigned before execute is called.
     */
    private String fileName;
    /**
     * Content of the last type-2 item in the detail response; it stays null until details load,
     * and in that case a download tap reports failure.
     */
    private String itemContentUrl;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
    }

    @Override
    protected void setContentView() {
        EventBus.getDefault().register( this );
        setView( R.layout.activity_video, false, -1, false, R.color.main_black_bg );
        ButterKnife.bind( this );
        initView();
        initPlayVideo();
        loadData();
    }

    private void initView() {
        postId = getIntent().getStringExtra( "PostId" );
    }

    /**
     * Works on getCurrentPlayer, which may be the fullscreen instance rather than the embedded
     * view. setUp is called with caching off and an empty title, playback starts, and then the
     * cover image is loaded into the thumbnail and shown.
     */
    private void playVideo( String url, String thumbanlUrl ) {
        video.getCurrentPlayer().setShrinkImageRes( R.mipmap.ic_change_screen );
        video.getCurrentPlayer().setEnlargeImageRes( R.mipmap.ic_change_screen );
        video.getCurrentPlayer().setUp( url, false, "" );
        video.getCurrentPlayer().startPlayLogic();
        video.getCurrentPlayer().setShowPauseCover( true );
        GlideUtils.showImageCache( this, thumbanlUrl, video.getthumbImage() );
        video.setViewShowState( video.getthumbImage(), View.VISIBLE );
    }

    /**
     * Only the change button is handled, and it starts a download. Example: the first tap with a
     * known URL sets isDownLoading, names the file moyou_<current millis>.mp4 and starts the task;
     * a tap while that task runs only repeats the downloading toast.
     */
    private SampleCoverVideo.OnCustomClickListener OnCustomClick = new SampleCoverVideo.OnCustomClickListener() {

        @Override
        public void onClickChange( int currentState ) {
            String permis = mActivity.getResources().getString( R.string.app_name ) + "访问你的文件存储权限，用于视频保存";
            if (isDownLoading) {
                ToastUtils.showToasts( getResources().getString( R.string.downloading ) );
            } else {
                if (!StringUtil.isEmpty( itemContentUrl )) {
                    isDownLoading = true;
                    fileName = "moyou_" + System.currentTimeMillis() + ".mp4";
                    new DownloadVideoTask().execute( itemContentUrl );
                    ToastUtils.showToasts( getResources().getString( R.string.downloading ) );
                } else {
                    isDownLoading = false;
                    ToastUtils.showToasts( getResources().getString( R.string.download_fail ) );
                }
            }
        }

        @Override
        public void onClickLoop( boolean loop ) {

        }
    };

    /**
     * Turns off touch gestures, automatic rotation and landscape lock, hides the player's own back
     * button, and enables MediaCodec decoding before any URL is set. Fullscreen is entered through
     * OrientationUtils from the fullscreen button and left through the onQuitFullscreen callback.
     */
    private void initPlayVideo() {
        video.setIsTouchWiget( false );
        video.setRotateViewAuto( false );
        video.setLockLand( false );
        video.getBackButton().setVisibility( View.GONE );
        GSYVideoType.enableMediaCodec();
        GSYVideoType.setShowType( 0 );
        video.setVideoAllCallBack( new GSYSampleCallBack() {
            @Override
            public void onStartPrepared( String url, Object... objects ) {
                super.onStartPrepared( url, objects );
                Log.i( TAG, "onStartPrepared-开始加载" );
            }

            @Override
            public void onPrepared( String url, Object... objects ) {
                super.onPrepared( url, objects );
                // Marks that the player reached the prepared state.
                isPlay = true;
            }

            @Override
            public void onPlayError( String url, Object... objects ) {
                super.onPlayError( url, objects );
                Log.i( TAG, "onPlayError-播放失错误" );
            }

            @Override
            public void onEnterFullscreen( String url, Object... objects ) {
                super.onEnterFullscreen( url, objects );

            }

            @Override
            public void onAutoComplete( String url, Object... objects ) {
                super.onAutoComplete( url, objects );

            }

            @Override
            public void onClickStartError( String url, Object... objects ) {
                super.onClickStartError( url, objects );

            }

            @Override
            public void onQuitFullscreen( String url, Object... objects ) {
                super.onQuitFullscreen( url, objects );
                // Returns the screen to portrait after fullscreen ends; the null check covers a
                // callback that arrives before orientationUtils is assigned below.
                if (orientationUtils != null) {
                    orientationUtils.backToProtVideo();
                }
            }
        } );
        video.setOnCustomClickListener( OnCustomClick );
        orientationUtils = new OrientationUtils( this, video );
        video.getFullscreenButton().setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                //直接横屏
                orientationUtils.resolveByClick();
            }
        } );
    }

    /**
     * Sends the post id, the stored user id and channelType 14 as a GET, with a progress dialog
     * shown from onBefore to onAfter. It runs once at startup and again for request code 111 in
     * onActivityResult.
     */
    private void loadData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put( "postId", postId );
            jsonObject.put( "userId", SharePreferenceUtils.getString( mContext, "id" ) );
            jsonObject.put( "channelType", 14 );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http3.httpGet( "https://app-gateway.example/api/v1/postInfo/postInfos/postInfoDtos/postId", jsonObject, TAG + "获取动态详情", getActivity(), new HttpCallback() {

            @Override
            public void onBefore( int id ) {
                showProgressDialog();
            }

            @Override
            public void onAfter( int id ) {
                dismissProgressDialog();
            }

            @Override
            public void onError( String errno, String errmsg, int id ) {
                super.onError( errno, errmsg, id );
                // Nothing more is done once the activity is gone.
                if (isDestroyed()) {
                    return;
                }
                // Error code 4001 posts PostDeletedEvent; this activity's own onEvent receives it
                // and finishes.
                if ("4001".equals( errno )) {
                    EventBus.getDefault().post( new PostDeletedEvent( postId ) );
                }
            }

            @Override
            public void onResponse( String response, int id ) {
                // Parsing and view updates share one try block, so a malformed body or a null
                // field only logs, and any views set before the failure keep their new values.
                try {
                    postDetailBean = new Gson().fromJson( response, PostDetailBean.class );
                    if (postDetailBean != null) {
                        collectNum = postDetailBean.getCollectNum();
                        int commentNum = postDetailBean.getCommentNum();
                        viedoCollectNum.setText( UITextUtils.intChange2Str( collectNum ) );
                        viedoCommentNum.setText( UITextUtils.intChange2Str( commentNum ) );
                        likeNum = postDetailBean.getLikeNum();
                        videoZanNum.setText( UITextUtils.intChange2Str( likeNum ) );
                        videoContent.setText( postDetailBean.getContent() );
                        String nickname = postDetailBean.getNickname();
                        publishUserId = postDetailBean.getUserId();

                        // TextUtils.equals tolerates a null on either side. The author sees
                        // neither follow control; other viewers see the followed button when isRel
                        // is 1, and the follow entry otherwise.
                        boolean isMyself = TextUtils.equals( publishUserId, SharePreferenceUtils.getString( VideoPlayActivity.this, "id" ) );
                        if (isMyself) {
                            videoToFollow.setVisibility( View.GONE );
                            videoFollow.setVisibility( View.GONE );
                        } else {
                            if (postDetailBean.getIsRel() == 1) {
                                videoToFollow.setVisibility( View.GONE );
                                videoFollow.setVisibility( View.VISIBLE );
                            } else {
                                videoToFollow.setVisibility( View.VISIBLE );
                                videoFollow.setVisibility( View.GONE );
                            }
                        }
                        // The literal text "Null", a null value or an empty nickname are all shown
                        // as an empty name.
                        if ("Null".equals( nickname ) || nickname == null || StringUtil.isEmpty( nickname )) {
                            nickname = "";
                        }
                        videoName.setText( nickname );
                        String photoFile = postDetailBean.getPhotoFile();
                        videoHeardImg.setUserAvatar( "ZC9999999954".equals( postDetailBean.getUserId() ) ? 1 : 0 );
                        GlideUtils.showImageCircle( VideoPlayActivity.this, videoHeardImg.getAvatar(), photoFile + "", R.mipmap.user_default_logo, R.mipmap.user_default_logo );
                        // Topics are joined with a leading space each, so topics A and B show as "
                        // #A# #B#"; with no topics the view is hidden.
                        if (postDetailBean.getTopicNameDtoList() != null && postDetailBean.getTopicNameDtoList().size() > 0) {
                            String middleText = "";
                            for (int i = 0; i < postDetailBean.getTopicNameDtoList().size(); i++) {
                                String topicName = "#" + postDetailBean.getTopicNameDtoList().get( i ).getTopicName() + "#";
                                GlobalKt.log( TAG, "话题==" + topicName );
                                middleText = middleText + " " + topicName;
                            }
                            videoTalker.setText( middleText );
                        } else {
                            videoTalker.setVisibility( View.GONE );
                        }

                        if (postDetailBean.getLikeFlag() == 1) {
                            isPraise = true;
                        } else {
                            isPraise = false;
                        }

                        // Only when the logged-in viewer is the author is the look count sent out
                        // as a PostLookEvent.
                        if (mIsLogin && SharePreferenceUtils.getString( VideoPlayActivity.this, "id" ).equals( postDetailBean.getUserId() )) {
                            EventBus.getDefault().post( new PostLookEvent( postId, postDetailBean.getLookNum() ) );
                        }

                        if (isPraise) {
                            videoZanImg.setImageResource( R.mipmap.zan_checked );
                        } else {
                            videoZanImg.setImageResource( R.mipmap.zan );
                        }

                        if (postDetailBean.getEnshrineFlag() == 1) {
                            isCollect = true;
                            videoCollectImg.setImageResource( R.mipmap.collect_checked );
                        } else {
                            isCollect = false;
                            videoCollectImg.setImageResource( R.mipmap.collect );
                        }

                        // The last type-2 item supplies both the play URL and the download URL,
                        // and the last type-1 or type-4 item supplies the cover. Playback starts
                        // whenever the item list is non-empty, even with an empty video URL.
                        if (postDetailBean.getPostItemsDtos() != null && postDetailBean.getPostItemsDtos().size() > 0) {
                            String videoUrl = "";
                            String thumbanlUrl = "";
                            for (int i = 0; i < postDetailBean.getPostItemsDtos().size(); i++) {
                                PostItemResourceBean postItemsDto = postDetailBean.getPostItemsDtos().get( i );
                                if (postItemsDto.getItemType() == 2) {
                                    itemContentUrl = postItemsDto.getItemContent();
                                    videoUrl = postItemsDto.getItemContent();
                                }
                                if (postItemsDto.getItemType() == 1 || postItemsDto.getItemType() == 4) {
                                    thumbanlUrl = postItemsDto.getItemContent();
                                }

                            }
                            //视频加载及播放
                            playVideo( videoUrl, thumbanlUrl );
                        }
                    }
                    // Reached for both a parsed and a null bean, but not when an exception is
                    // thrown above.
                    btnEnabled();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } );
    }

    /**
     * Only disables the clickable views when no details were parsed; it never re-enables them,
     * even after a later successful load.
     */
    private void btnEnabled() {
        if (postDetailBean == null) {
            videoHeardImg.setEnabled( false );
            videoToFollow.setEnabled( false );
            videoCollectLL.setEnabled( false );
            videoContentTxtLL.setEnabled( false );
            videoTalker.setEnabled( false );
            videoZanLL.setEnabled( false );
            videoCommentLL.setEnabled( false );
        }
    }

    /**
     * Back buttons finish the screen. Like, collect and follow first check the stored user id with
     * Judge.n and open LoginActivity instead of acting when that check holds. Topic, comment and
     * avatar clicks open another screen and finish this one.
     */
    @OnClick({R.id.video_back, R.id.video_heardImg, R.id.video_zanLL, R.id.video_toFollow, R.id.video_commentLL, R.id.video_collectLL, R.id.video_contentTxtLL, R.id.video_talker, R.id.video_back_single})
    public void onViewClicked( View view ) {
        switch (view.getId()) {
            case R.id.video_back:
                finish();
                break;
            case R.id.video_back_single:
                finish();
                break;
            // Only the first topic's id and name are passed; with no topics TopicDetailActivity
            // opens without extras.
            case R.id.video_talker:
                if (postDetailBean == null) {
                    break;
                }
                Intent intent2 = new Intent( mContext, TopicDetailActivity.class );
                if (postDetailBean.getTopicNameDtoList() != null && postDetailBean.getTopicNameDtoList().size() > 0) {
                    intent2.putExtra( "topicId", postDetailBean.getTopicNameDtoList().get( 0 ).getTopicId() );
                    intent2.putExtra( "topicName", postDetailBean.getTopicNameDtoList().get( 0 ).getTopicName() );
                }
                startActivity( intent2 );
                finish();
                break;
            case R.id.video_zanLL:
                if (Judge.n( SharePreferenceUtils.getString( mContext, "id" ) )) {
                    startActivity( LoginActivity.class );
                } else {
                    toLikePost();
                }
                break;
            case R.id.video_commentLL:
                Intent intent = new Intent( this, PostDetailActivity.class );
                intent.putExtra( "id", postId );
                startActivity( intent );
                finish();
                break;

            case R.id.video_collectLL:
                if (Judge.n( SharePreferenceUtils.getString( mContext, "id" ) )) {
                    startActivity( LoginActivity.class );
                } else {
                    collect();
                }
                break;

            // Before details load publishUserId is empty, so the toast is shown and the method
            // returns without opening anything. Your own id opens MyInfoActivity, and any other id
            // opens OthersInfoActivity with otherId.
            case R.id.video_heardImg:
                Intent intent1 = new Intent();
                if (TextUtils.isEmpty( publishUserId )) {
                    ToastUtils.showToasts( "找不到该用户" );
                    return;
                }
                String loginId = SharePreferenceUtils.getString( mContext, "id" );
                if (publishUserId.equals( loginId )) {
                    intent1.setClass( this, MyInfoActivity.class );
                } else {
                    intent1.setClass( this, OthersInfoActivity.class );
                    intent1.putExtra( "otherId", publishUserId );
                }
                startActivity( intent1 );
                finish();
                break;
            case R.id.video_toFollow:
                if (Judge.n( SharePreferenceUtils.getString( mContext, "id" ) )) {
                    startActivity( LoginActivity.class );
                } else {
                    toFollow();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );
        // Request code 111 refetches the details, which resets the counters and flags from the
        // server.
        if (requestCode == 111) {
            loadData();
        }

    }

    /**
     * 点赞
     */
    private void toLikePost() {
        // Example: with isPraise false and likeNum 10 it sends collectStatus 1; the response
        // switches to the checked icon, sets likeNum to 11, sets isPraise to true and posts
        // PostPraiseEvent(postId, true). onError leaves the flag, icon and count unchanged.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put( "collectStatus", !isPraise ? 1 : 0 );
            jsonObject.put( "postId", postId );
            jsonObject.put( "userId", SharePreferenceUtils.getString( mContext, "id" ) );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GlobalKt.log( TAG, "点赞参数=" + jsonObject.toString() );
        Http3.httpPost( "https://app-gateway.example/api/v1/userPost/likePost", jsonObject, TAG + "点赞/取消点赞", getActivity(), new HttpCallback() {

            @Override
            public void onBefore( int id ) {
                showProgressDialog();
            }

            @Override
            public void onAfter( int id ) {
                dismissProgressDialog();
            }

            @Override
            public void onError( String errno, String errmsg, int id ) {
                super.onError( errno, errmsg, id );
            }

            @Override
            public void onResponse( String response, int id ) {
                if (isPraise) {
                    videoZanImg.setImageResource( R.mipmap.zan );
                    likeNum = likeNum - 1;
                } else {
                    videoZanImg.setImageResource( R.mipmap.zan_checked );
                    likeNum = likeNum + 1;
                }
                // After a toggle the count is shown with String.valueOf, not the intChange2Str
                // formatting used on load.
                videoZanNum.setText( String.valueOf( likeNum ) );
                isPraise = !isPraise;
                EventBus.getDefault().post( new PostPraiseEvent( postId, isPraise ) );
            }
        } );
    }

    /**
     * 关注用户
     */
    private void toFollow() {
        // Follow only: the response hides the follow entry, shows the followed button and posts
        // PostFocusEvent for the author. There is no unfollow path on this screen.
        InterfaceImpl.getInstance().focusUser( getActivity(), publishUserId, new HttpCallback() {

            @Override
            public void onError( String errno, String errmsg, int id ) {
                super.onError( errno, errmsg, id );
                if (isDestroyed()) {
                    return;
                }
            }

            @Override
            public void onResponse( String response, int id ) {
                if (isDestroyed()) {
                    return;
                }
                showToast( getResources().getString( R.string.followed ) );
                videoToFollow.setVisibility( View.GONE );
                videoFollow.setVisibility( View.VISIBLE );
                // Reads the author id from postDetailBean, which is set because the follow entry
                // is only shown after details load.
                EventBus.getDefault().post( new PostFocusEvent( postDetailBean.getUserId(), true ) );
            }
        } );
    }

    /**
     * 收藏
     */
    private void collect() {
        // Works like toLikePost on the collect state. Example: with isCollect false and collectNum
        // 0 it sends 1, and on response collectNum becomes 1, the icon is checked and
        // PostCollectEvent(postId, true) is posted.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put( "collectStatus", !isCollect ? 1 : 0 );
            jsonObject.put( "postId", postId );
            jsonObject.put( "userId", SharePreferenceUtils.getString( mContext, "id" ) );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GlobalKt.log( TAG, "收藏参数=" + jsonObject.toString() );
        Http3.httpPost( "https://app-gateway.example/api/v1/userPost/collectPost", jsonObject, TAG + "收藏/取消收藏", getActivity(), new HttpCallback() {

            @Override
            public void onBefore( int id ) {
                showProgressDialog();
            }

            @Override
            public void onAfter( int id ) {
                dismissProgressDialog();
            }

            @Override
            public void onError( String errno, String errmsg, int id ) {
                super.onError( errno, errmsg, id );
            }

            @Override
            public void onResponse( String response, int id ) {
                if (isCollect) {
                    videoCollectImg.setImageResource( R.mipmap.collect );
                    collectNum = collectNum - 1;
                } else {
                    videoCollectImg.setImageResource( R.mipmap.collect_checked );
                    collectNum = collectNum + 1;
                }
                viedoCollectNum.setText( String.valueOf( collectNum ) );
                isCollect = !isCollect;
                EventBus.getDefault().post( new PostCollectEvent( postId, isCollect ) );
            }
        } );
    }

    @Override
    protected void onResume() {
        super.onResume();
        video.onVideoResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        video.onVideoPause();
    }

    @Override
    protected void onDestroy() {
        if (video != null) {
            video.release();
        }
        EventBus.getDefault().unregister( this );
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        // When the player was in fullscreen, this call leaves fullscreen and the back press is
        // consumed instead of closing the screen.
        if (GSYVideoManager.backFromWindowFull( this )) {

            return;
        }
        super.onBackPressed();
    }

    /**
     * Delivered on the main thread; it finishes for any deleted post id, not just this post.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent( PostDeletedEvent event ) {
        finish();
    }

    /**
     * Inner class that reads the activity's fileName and clears its isDownLoading flag. It takes
     * the URL as its first argument and returns the saved absolute path, or null on any exception.
     */
    public class DownloadVideoTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            String videoUrl = strings[0];
            try {
                URL url = new URL( videoUrl );
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // Saves into a "moyou" folder under the public Downloads directory, creating the
                // folder when it does not exist.
                File downloadFolder = new File( Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS ), "moyou" );
                if (!downloadFolder.exists()) {
                    downloadFolder.mkdir();
                }

                File videoFile = new File( downloadFolder.getPath(), fileName );

                InputStream inputStream = connection.getInputStream();
                FileOutputStream outputStream = new FileOutputStream( videoFile );

                // Copies in 4096-byte chunks until read returns -1 at end of stream, writing only
                // the bytes actually read each time.
                byte[] buffer = new byte[4096];
                int bytesRead = -1;
                while ((bytesRead = inputStream.read( buffer )) != -1) {
                    outputStream.write( buffer, 0, bytesRead );
                }

                outputStream.close();
                inputStream.close();

                return videoFile.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
                isDownLoading = false;
                return null;
            }
        }

        @Override
        protected void onPostExecute(String filePath) {
            // Runs on the main thread. The flag is cleared on both paths, so a new download can
            // start; success registers the file, and null shows the failure toast.
            if (filePath != null) {
                isDownLoading = false;
                updateGallery( filePath );
            } else {
                isDownLoading = false;
                ToastUtils.showToasts( getResources().getString( R.string.download_fail ) );
            }
        }
    }

    /**
     * Inserts a MediaStore video row with the file path and the video/mp4 type, then broadcasts a
     * media-scanner request for the file URI so gallery apps can list the saved video.
     */
    private void updateGallery(String filePath) {
        ToastUtils.showToasts( getResources().getString( R.string.download_complete ) );
        ContentValues values = new ContentValues();
        values.put( MediaStore.MediaColumns.DATA, filePath );
        values.put( MediaStore.MediaColumns.MIME_TYPE, "video/mp4" );
        getContentResolver().insert( MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values );
        Intent mediaScanIntent = new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE );
        File file = new File( filePath );
        Uri contentUri = Uri.fromFile( file );
        mediaScanIntent.setData( contentUri );
        sendBroadcast( mediaScanIntent );
    }
}
