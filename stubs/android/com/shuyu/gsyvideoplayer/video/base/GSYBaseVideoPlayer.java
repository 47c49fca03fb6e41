// Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer-java), not served on Maven Central. The
// library's view chain (render view, video view, control view, base player) in one class: it
// inflates getLayoutId(), finds the library's standard views by id name (start, surface_container,
// thumb, back, title, fullscreen, progress, current, total; made when the layout has none), renders
// on a TextureView and plays the set-up URL with the platform MediaPlayer, reporting to the
// VideoAllCallBack. Full screen and the small window are new instances of the same class put on
// the activity's content view and sharing the MediaPlayer, as the library does.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Locale;

public abstract class GSYBaseVideoPlayer extends FrameLayout implements View.OnClickListener, View.OnTouchListener {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    /**
     * This class never sets the buffering state; the library enters it while the player buffers.
     */
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    /** The id of the full-screen player on the activity's content view. */
    public static final int FULLSCREEN_ID = View.generateViewId();
    /** The id of the small-window player on the activity's content view. */
    public static final int SMALL_ID = View.generateViewId();

    protected int mCurrentState = -1;
    protected int mDismissControlTime = 2500;
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mShowFullAnimation = true;
    protected boolean mIsTouchWiget = true;
    protected boolean mRotateViewAuto = true;
    protected boolean mLockLand;
    protected boolean mShowPauseCover;
    protected String mUrl;
    protected String mTitle;
    protected boolean mCache;
    protected File mCachePath;
    protected int mEnlargeImageRes;
    protected int mShrinkImageRes;
    protected OrientationUtils mOrientationUtils;
    protected VideoAllCallBack mVideoAllCallBack;

    protected View mStartButton;
    protected ViewGroup mTextureViewGroup;
    protected ViewGroup mThumbImageViewLayout;
    protected ImageView mBackButton;
    protected TextView mTitleTextView;
    protected ImageView mFullscreenButton;
    protected SeekBar mProgressBar;
    protected TextView mCurrentTimeTextView;
    protected TextView mTotalTimeTextView;
    protected ViewGroup mBottomContainer;
    protected ViewGroup mTopContainer;

    protected MediaPlayer mMediaPlayer;
    protected TextureView mTextureView;
    protected Surface mSurface;
    private GSYBaseVideoPlayer mOrigin;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (mCurrentState == CURRENT_STATE_PLAYING) mHandler.postDelayed(this, 1000);
        }
    };
    private final Runnable mDismissTask = () -> setControlsVisible(false);

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag != null && fullFlag;
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    // ----------------------------------------------------------------- views

    protected void init(Context context) {
        if (getLayoutId() != 0) {
            View.inflate(context, getLayoutId(), this);
        }
        mStartButton = find("start");
        mTextureViewGroup = find("surface_container");
        mThumbImageViewLayout = find("thumb");
        mBackButton = find("back");
        mTitleTextView = find("title");
        mFullscreenButton = find("fullscreen");
        mProgressBar = find("progress");
        mCurrentTimeTextView = find("current");
        mTotalTimeTextView = find("total");
        mBottomContainer = find("layout_bottom");
        mTopContainer = find("layout_top");

        if (mTextureViewGroup == null) {
            mTextureViewGroup = new FrameLayout(context);
            mTextureViewGroup.setBackgroundColor(Color.BLACK);
            addView(mTextureViewGroup, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (mThumbImageViewLayout == null) {
            mThumbImageViewLayout = new RelativeLayout(context);
            addView(mThumbImageViewLayout, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (mBackButton == null) {
            mBackButton = new ImageView(context);
            mBackButton.setImageResource(android.R.drawable.ic_menu_revert);
            addView(mBackButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        }
        if (mTitleTextView == null) {
            mTitleTextView = new TextView(context);
            mTitleTextView.setTextColor(Color.WHITE);
            addView(mTitleTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        }
        if (mFullscreenButton == null) {
            mFullscreenButton = new ImageView(context);
            addView(mFullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        }

        mTextureView = new TextureView(context);
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                mSurface = new Surface(texture);
                if (mMediaPlayer != null) mMediaPlayer.setSurface(mSurface);
                onSurfaceAvailable(mSurface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                if (mSurface != null) mSurface.release();
                mSurface = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
                onSurfaceUpdated(mSurface);
            }
        });
        mTextureViewGroup.addView(mTextureView, 0, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, Gravity.CENTER));

        if (mStartButton != null) mStartButton.setOnClickListener(this);
        if (mFullscreenButton != null) mFullscreenButton.setOnClickListener(this);
        if (mBackButton != null) mBackButton.setOnClickListener(this);
        mTextureViewGroup.setOnClickListener(this);
        mTextureViewGroup.setOnTouchListener(this);
        if (mProgressBar != null) {
            mProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser && mMediaPlayer != null && mMediaPlayer.getDuration() > 0) {
                        // Seeks on every user move of the bar, scaling the percent to the duration
                        // (50 of a 200000 ms video seeks to 100000); the library seeks once, in
                        // onStopTrackingTouch.
                        mMediaPlayer.seekTo((int) ((long) mMediaPlayer.getDuration() * progress / 100));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T find(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        if (id == 0) return null;
        View v = findViewById(id);
        try {
            return (T) v;
        } catch (ClassCastException e) {
            return null;
        }
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) view.setVisibility(visibility);
    }

    private void setControlsVisible(boolean visible) {
        int v = visible ? VISIBLE : INVISIBLE;
        setViewShowState(mBottomContainer, v);
        setViewShowState(mTopContainer, v);
        setViewShowState(mStartButton, visible || mCurrentState != CURRENT_STATE_PLAYING ? VISIBLE : INVISIBLE);
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public int getEnlargeImageRes() {
        return mEnlargeImageRes;
    }

    public void setEnlargeImageRes(int res) {
        mEnlargeImageRes = res;
    }

    public int getShrinkImageRes() {
        return mShrinkImageRes;
    }

    public void setShrinkImageRes(int res) {
        mShrinkImageRes = res;
    }

    /**
     * Only stored here: touches never seek or change volume or brightness, which the library's
     * swipes do when this is true.
     */
    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
    }

    public void setLockLand(boolean lockLand) {
        mLockLand = lockLand;
    }

    /**
     * Only stored here; no cover frame is shown on pause, unlike the library.
     */
    public void setShowPauseCover(boolean showPauseCover) {
        mShowPauseCover = showPauseCover;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public int getFullId() {
        return FULLSCREEN_ID;
    }

    public int getSmallId() {
        return SMALL_ID;
    }

    // ----------------------------------------------------------------- playing

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        return setUp(url, cacheWithPlay, null, title);
    }

    /**
     * The cache flag and path are only stored and the URL is played directly, unlike the library,
     * which caches while playing when cacheWithPlay is true.
     */
    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, String title) {
        mUrl = url;
        mCache = cacheWithPlay;
        mCachePath = cachePath;
        mTitle = title;
        if (mTitleTextView != null && title != null) mTitleTextView.setText(title);
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    public void startPlayLogic() {
        if (mUrl == null || mUrl.isEmpty()) {
            if (mVideoAllCallBack != null) mVideoAllCallBack.onClickStartError(mUrl, mTitle, this);
            return;
        }
        releasePlayer();
        MediaPlayer player = new MediaPlayer();
        mMediaPlayer = player;
        player.setOnPreparedListener(mp -> {
            if (mp != mMediaPlayer) return;
            mp.start();
            setStateAndUi(CURRENT_STATE_PLAYING);
            if (mTotalTimeTextView != null) mTotalTimeTextView.setText(formatTime(mp.getDuration()));
            if (mVideoAllCallBack != null) mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
        });
        player.setOnCompletionListener(mp -> {
            setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
            if (mVideoAllCallBack != null) mVideoAllCallBack.onAutoComplete(mUrl, mTitle, this);
        });
        player.setOnErrorListener((mp, what, extra) -> {
            setStateAndUi(CURRENT_STATE_ERROR);
            if (mVideoAllCallBack != null) mVideoAllCallBack.onPlayError(mUrl, mTitle, this);
            return true;
        });
        setStateAndUi(CURRENT_STATE_PREPAREING);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onStartPrepared(mUrl, mTitle, this);
        try {
            player.setDataSource(getContext(), android.net.Uri.parse(mUrl));
            if (mSurface != null) player.setSurface(mSurface);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            setStateAndUi(CURRENT_STATE_ERROR);
            if (mVideoAllCallBack != null) mVideoAllCallBack.onPlayError(mUrl, mTitle, this);
        }
    }

    protected void clickStartIcon() {
        switch (mCurrentState) {
            case CURRENT_STATE_PLAYING:
                if (mMediaPlayer != null) mMediaPlayer.pause();
                setStateAndUi(CURRENT_STATE_PAUSE);
                break;
            case CURRENT_STATE_PAUSE:
                if (mMediaPlayer != null) mMediaPlayer.start();
                setStateAndUi(CURRENT_STATE_PLAYING);
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                if (mMediaPlayer != null) {
                    mMediaPlayer.seekTo(0);
                    mMediaPlayer.start();
                    setStateAndUi(CURRENT_STATE_PLAYING);
                } else {
                    startPlayLogic();
                }
                break;
            case CURRENT_STATE_PREPAREING:
                break;
            default:
                startPlayLogic();
                break;
        }
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        if (state == CURRENT_STATE_PLAYING) {
            startProgressTimer();
            startDismissControlViewTimer();
        } else {
            mHandler.removeCallbacks(mProgressTask);
        }
        if (state == CURRENT_STATE_NORMAL || state == CURRENT_STATE_ERROR) {
            setViewShowState(mThumbImageViewLayout, VISIBLE);
        }
        if (state == CURRENT_STATE_AUTO_COMPLETE) {
            changeUiToCompleteShow();
        }
        updateStartImage();
    }

    protected void updateStartImage() {
        if (mStartButton instanceof ImageView) {
            ((ImageView) mStartButton).setImageResource(mCurrentState == CURRENT_STATE_PLAYING
                    ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
    }

    protected void changeUiToCompleteShow() {
        setControlsVisible(true);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
    }

    public void onSurfaceAvailable(Surface surface) {
    }

    public void onSurfaceUpdated(Surface surface) {
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING && mMediaPlayer != null) {
            mMediaPlayer.pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE && mMediaPlayer != null) {
            mMediaPlayer.start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    public void release() {
        releasePlayer();
        mHandler.removeCallbacksAndMessages(null);
        mCurrentState = CURRENT_STATE_NORMAL;
    }

    private void releasePlayer() {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.release();
            } catch (RuntimeException ignored) {
                // already released
            }
            mMediaPlayer = null;
        }
    }

    // ----------------------------------------------------------------- timers

    protected void startProgressTimer() {
        mHandler.removeCallbacks(mProgressTask);
        mHandler.post(mProgressTask);
    }

    protected void startDismissControlViewTimer() {
        mHandler.removeCallbacks(mDismissTask);
        mHandler.postDelayed(mDismissTask, mDismissControlTime);
    }

    protected void cancelDismissControlViewTimer() {
        mHandler.removeCallbacks(mDismissTask);
    }

    public void restartTimerTask() {
        startProgressTimer();
        startDismissControlViewTimer();
    }

    private void updateProgress() {
        if (mMediaPlayer == null) return;
        try {
            int pos = mMediaPlayer.getCurrentPosition();
            int duration = mMediaPlayer.getDuration();
            if (mProgressBar != null && duration > 0) mProgressBar.setProgress((int) ((long) pos * 100 / duration));
            if (mCurrentTimeTextView != null) mCurrentTimeTextView.setText(formatTime(pos));
        } catch (IllegalStateException ignored) {
            // not prepared
        }
    }

    private static String formatTime(int ms) {
        int s = Math.max(0, ms / 1000);
        return String.format(Locale.ROOT, "%02d:%02d", s / 60, s % 60);
    }

    // ----------------------------------------------------------------- touch and clicks

    @Override
    public void onClick(View v) {
        if (v == mStartButton) {
            clickStartIcon();
        } else if (v == mFullscreenButton) {
            if (mIfCurrentIsFullscreen) onBackFullscreen();
            else startWindowFullscreen(getContext(), false, true);
        } else if (v == mBackButton) {
            if (mIfCurrentIsFullscreen) onBackFullscreen();
        } else if (v == mTextureViewGroup) {
            setControlsVisible(true);
            startDismissControlViewTimer();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            setControlsVisible(true);
            startDismissControlViewTimer();
        }
        return false;
    }

    // ----------------------------------------------------------------- full screen, small window

    private GSYBaseVideoPlayer newInstance(Context context) {
        try {
            Constructor<? extends GSYBaseVideoPlayer> c = getClass().getConstructor(Context.class, Boolean.class);
            return c.newInstance(context, Boolean.TRUE);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(getClass().getName() + " needs a (Context, Boolean) constructor", e);
        }
    }

    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        to.mUrl = from.mUrl;
        to.mTitle = from.mTitle;
        to.mCache = from.mCache;
        to.mCachePath = from.mCachePath;
        to.mCurrentState = from.mCurrentState;
        to.mEnlargeImageRes = from.mEnlargeImageRes;
        to.mShrinkImageRes = from.mShrinkImageRes;
        to.mVideoAllCallBack = from.mVideoAllCallBack;
        to.mIsTouchWiget = from.mIsTouchWiget;
        to.mRotateViewAuto = from.mRotateViewAuto;
        to.mLockLand = from.mLockLand;
        to.mShowPauseCover = from.mShowPauseCover;
        to.mMediaPlayer = from.mMediaPlayer;
        if (to.mTitleTextView != null && from.mTitle != null) to.mTitleTextView.setText(from.mTitle);
    }

    /**
     * actionBar and statusBar are ignored here; the library hides the action bar and status bar
     * according to them.
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = CommonUtil.scanForActivity(context);
        ViewGroup content = activity.findViewById(android.R.id.content);
        View old = content.findViewById(getFullId());
        if (old != null) content.removeView(old);
        GSYBaseVideoPlayer full = newInstance(context);
        full.setId(getFullId());
        full.mIfCurrentIsFullscreen = true;
        full.mOrigin = this;
        full.setBackgroundColor(Color.BLACK);
        cloneParams(this, full);
        if (full.mFullscreenButton != null && mShrinkImageRes != 0) full.mFullscreenButton.setImageResource(mShrinkImageRes);
        content.addView(full, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mOrientationUtils = new OrientationUtils(activity, full);
        mOrientationUtils.setEnable(mRotateViewAuto);
        full.mOrientationUtils = mOrientationUtils;
        if (mLockLand) mOrientationUtils.resolveByClick();
        full.updateStartImage();
        if (mVideoAllCallBack != null) mVideoAllCallBack.onEnterFullscreen(mUrl, mTitle, full);
        return full;
    }

    /**
     * actionBar and statusBar are ignored here, as in startWindowFullscreen.
     */
    public GSYBaseVideoPlayer showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
        Activity activity = CommonUtil.scanForActivity(getContext());
        ViewGroup content = activity.findViewById(android.R.id.content);
        View old = content.findViewById(getSmallId());
        if (old != null) content.removeView(old);
        GSYBaseVideoPlayer small = newInstance(getContext());
        small.mIfCurrentIsFullscreen = false;
        small.setId(getSmallId());
        cloneParams(this, small);
        small.mOrigin = this;
        LayoutParams lp = new LayoutParams(size.x, size.y, Gravity.BOTTOM | Gravity.END);
        content.addView(small, lp);
        return small;
    }

    public void hideSmallVideo() {
        Activity activity = CommonUtil.scanForActivity(getContext());
        ViewGroup content = activity.findViewById(android.R.id.content);
        View small = content.findViewById(getSmallId());
        if (small != null) content.removeView(small);
    }

    /** Called on the full-screen player for the back key: its origin leaves full screen. */
    public void onBackFullscreen() {
        GSYBaseVideoPlayer target = mOrigin != null ? mOrigin : this;
        target.clearFullscreenLayout();
    }

    protected void clearFullscreenLayout() {
        mIfCurrentIsFullscreen = false;
        int delay = 0;
        if (mOrientationUtils != null) {
            delay = mOrientationUtils.backToProtVideo();
            mOrientationUtils.setEnable(false);
            mOrientationUtils.releaseListener();
            mOrientationUtils = null;
        }
        if (!mShowFullAnimation) delay = 0;
        if (delay == 0) backToNormal();
        else postDelayed(this::backToNormal, delay);
    }

    /** Removes the full-screen player and takes its playback back. */
    protected void backToNormal() {
        Activity activity = CommonUtil.scanForActivity(getContext());
        if (activity == null) return;
        ViewGroup content = activity.findViewById(android.R.id.content);
        View full = content.findViewById(getFullId());
        if (full instanceof GSYBaseVideoPlayer) {
            GSYBaseVideoPlayer f = (GSYBaseVideoPlayer) full;
            mCurrentState = f.mCurrentState;
            mMediaPlayer = f.mMediaPlayer;
            f.mMediaPlayer = null;
            f.mHandler.removeCallbacksAndMessages(null);
            content.removeView(full);
        }
        if (mMediaPlayer != null && mSurface != null) mMediaPlayer.setSurface(mSurface);
        updateStartImage();
        if (mCurrentState == CURRENT_STATE_PLAYING) startProgressTimer();
        if (mVideoAllCallBack != null) mVideoAllCallBack.onQuitFullscreen(mUrl, mTitle, this);
    }
}
