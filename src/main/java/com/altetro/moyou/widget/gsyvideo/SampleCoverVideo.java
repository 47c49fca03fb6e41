/*
 * Video player built on StandardGSYVideoPlayer that uses its own video_layout_cover layout, keeps
 * the cover thumbnail visible until video frames arrive, and shows different controls inline and
 * in fullscreen. init looks up the custom views and routes the start and download buttons to
 * onClick, which forwards download taps to an OnCustomClickListener. setUp switches controls by
 * mode: in fullscreen, the full start and download buttons and horizontal top bar show; inline,
 * only the small start and download buttons show. startWindowFullscreen and cloneParams copy state
 * onto the separate fullscreen instance. clearFullscreenLayout waits for any rotation back to
 * portrait before restoring the inline player.
 */
package com.altetro.moyou.widget.gsyvideo;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.altetro.moyou.R;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.io.File;

public class SampleCoverVideo  extends StandardGSYVideoPlayer {

    public static final String TAG = "SampleCoverVideo";

    private ImageView thumbImage;
    private ImageView startBtn;
    private ImageView downloadBtn;
    private ImageView downloadBtnFull;
    private LinearLayout bottom;
    private LinearLayout bottomFull;
    private ImageView startFull;
    private SeekBar progressFull;
    private TextView currentFull;
    private TextView totalFull;
    private TextView tv_time;
    private TextView tv_locName;
    private View view_mask;
    private RelativeLayout layout_horizontalTop;
    private RelativeLayout layout_verticalTop;
    private TextView tv_verticalLocName;
    private TextView tv_verticalTime;
    private TextView tv_horizontalLocName;
    private TextView tv_horizontalTime;

    private int orientation = Configuration.ORIENTATION_PORTRAIT;

    private ImageView backBtn;

    public SampleCoverVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public SampleCoverVideo(Context context) {
        super(context);
    }


    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * onClickChange receives 1 for a tap on either download button. onClickLoop is declared for
     * callers, but nothing in this class calls it.
     */
    public interface OnCustomClickListener{
        //1为下载
        void onClickChange(int type);
        void onClickLoop(boolean isPortrait);
    }

    /**
     * May stay null; onClick checks for null before calling it.
     */
    private OnCustomClickListener onCustomClickListener;

    public void setOnCustomClickListener(OnCustomClickListener onCustomClickListener){
        this.onCustomClickListener = onCustomClickListener;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        Log.i(TAG,"循环=-创建=");
        if (mThumbImageViewLayout != null &&
                (mCurrentState == -1 || mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR)) {
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }
        // Controls auto-hide after 5000 ms without interaction.
        mDismissControlTime = 5000;
        // tv_time and tv_horizontalTime resolve to the same view, as do tv_locName and
        // tv_horizontalLocName. setUp toggles the view through the first name.
        tv_time = findViewById(R.id.tv_horizontalTime);
        view_mask = findViewById(R.id.view_mask);

        tv_verticalLocName = findViewById(R.id.tv_verticalLocName);
        tv_horizontalLocName = findViewById(R.id.tv_horizontalLocName);
        tv_verticalTime = findViewById(R.id.tv_verticalTime);
        tv_horizontalTime = findViewById(R.id.tv_horizontalTime);

        tv_locName = findViewById(R.id.tv_horizontalLocName);
        thumbImage = findViewById(R.id.thumbImage);
        startFull = findViewById(R.id.startFull);
        startBtn = findViewById(R.id.startBtn);
        downloadBtn = findViewById(R.id.iv_download);
        downloadBtnFull = findViewById(R.id.iv_download_full);
        bottom = (LinearLayout) findViewById(R.id.layout_bottom);
        layout_horizontalTop = (RelativeLayout) findViewById(R.id.layout_horizontalTop);
        layout_verticalTop = (RelativeLayout) findViewById(R.id.layout_verticalTop);
        // The back button is hidden in every mode. This goes through the overridden
        // setViewShowState, which only blocks hiding the cover.
        setViewShowState(mBackButton, GONE);
        initListener();
    }

    /**
     * Registers this player as click listener for the four buttons. The overridden onClick below
     * handles exactly these ids.
     */
    private void initListener(){
        startFull.setOnClickListener(this);
        startBtn.setOnClickListener(this);
        downloadBtn.setOnClickListener(this);
        downloadBtnFull.setOnClickListener(this);
    }

    public ImageView getthumbImage() {
        return thumbImage;
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_cover;
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_download || i == R.id.iv_download_full) {
            Log.i(TAG,"下载1");
            if(onCustomClickListener != null){
                onCustomClickListener.onClickChange(1);
            }
        } else if (i == R.id.startBtn || i == R.id.startFull) {
            clickStartIcon();
            Log.i(TAG,"开始关闭"+(onCustomClickListener!=null));
        }
    }

    @Override
    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, String title) {
        boolean isSet = super.setUp(url, cacheWithPlay, cachePath, title);
        if (isSet) {
            /** 根据不同模式显示不同内容 */
            if (title != null && mTitleTextView != null) {
                mTitleTextView.setText(title);
            }
            if (mIfCurrentIsFullscreen) {//全屏模式
                if (tv_time != null) {
                    tv_time.setVisibility(VISIBLE);
                }
                if (tv_locName != null) {
                    tv_locName.setVisibility(VISIBLE);
                }
                if (view_mask != null) {
                    view_mask.setVisibility(GONE);
                }
                if (startFull != null) {
                    startFull.setVisibility(VISIBLE);
                }
                if (startBtn != null) {
                    startBtn.setVisibility(GONE);
                }
                if (downloadBtn != null) {
                    downloadBtn.setVisibility(GONE);
                }
                if (downloadBtnFull != null) {
                    downloadBtnFull.setVisibility(VISIBLE);
                }
                if (mFullscreenButton != null) {
                    mFullscreenButton.setVisibility(GONE);
                }
                if (layout_horizontalTop != null) {
                    layout_horizontalTop.setVisibility(VISIBLE);
                }
            } else {//非全屏模式
                // Inline, the fullscreen button is hidden but still gets the enlarge icon.
                if (mFullscreenButton != null) {
                    setViewShowState(mFullscreenButton, GONE);
                    mFullscreenButton.setImageResource(getEnlargeImageRes());
                }
                if (tv_time != null) {
                    tv_time.setVisibility(GONE);
                }
                if (tv_locName != null) {
                    tv_locName.setVisibility(GONE);
                }
                if (view_mask != null) {
                    view_mask.setVisibility(GONE);
                }
                if (startFull != null) {
                    startFull.setVisibility(GONE);
                }
                if (startBtn != null) {
                    startBtn.setVisibility(VISIBLE);
                }
                if (downloadBtn != null) {
                    downloadBtn.setVisibility(View.VISIBLE);
                }
                if (downloadBtnFull != null) {
                    downloadBtnFull.setVisibility(GONE);
                }
                if (layout_horizontalTop != null) {
                    layout_horizontalTop.setVisibility(GONE);
                }
            }
            if (layout_verticalTop != null) {
                layout_verticalTop.setVisibility(GONE);
            }
            return true;
        }
        return false;
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The fullscreen player is a separate instance created by the base class. Copying the
        // listener keeps download taps forwarded while fullscreen. The cast assumes that instance
        // is also a SampleCoverVideo.
        GSYBaseVideoPlayer gsyBaseVideoPlayer = super.startWindowFullscreen(context, actionBar, statusBar);
        SampleCoverVideo sampleCoverVideo = (SampleCoverVideo) gsyBaseVideoPlayer;
        sampleCoverVideo.setOnCustomClickListener(this.onCustomClickListener);
        return gsyBaseVideoPlayer;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(mIfCurrentIsFullscreen){
            if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
                Log.i(TAG,"横屏结束");
                changeUiToCompleteShow();
                cancelDismissControlViewTimer();
            } else {
                startDismissControlViewTimer();
            }
            return true;
        }else{
            return super.onTouch(v, event);
        }
    }

    @Override
    public GSYBaseVideoPlayer showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
        // Nulling startBtn makes updateStartImage's instanceof check fail on the small window, so
        // no play icons are updated there.
        SampleCoverVideo sampleCoverVideo = (SampleCoverVideo) super.showSmallVideo(size, actionBar, statusBar);

        //小窗口不显示开始按钮
        sampleCoverVideo.startBtn.setVisibility(GONE);
        sampleCoverVideo.startBtn = null;
        return sampleCoverVideo;
    }

    @Override
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        super.cloneParams(from, to);
        SampleCoverVideo sf = (SampleCoverVideo) from;
        SampleCoverVideo st = (SampleCoverVideo) to;
        // Also carries the fullscreen-animation flag between instances, which
        // clearFullscreenLayout reads to decide whether to wait.
        st.mShowFullAnimation = sf.mShowFullAnimation;
    }



    @Override
    protected void clearFullscreenLayout() {
        // delay is the rotation time returned by backToProtVideo. It is forced to 0 when the
        // fullscreen animation is off, so backToNormal then runs at once.
        mIfCurrentIsFullscreen = false;
        int delay = 0;
        if (mOrientationUtils != null) {
            delay = mOrientationUtils.backToProtVideo();
            mOrientationUtils.setEnable(false);
            if (mOrientationUtils != null) {
                mOrientationUtils.releaseListener();
                mOrientationUtils = null;
            }
        }
        if (!mShowFullAnimation) {
            delay = 0;
        }
        // Finds the fullscreen instance in the activity's content view by getFullId and clears its
        // fullscreen flag too, so its onTouch stops taking the fullscreen branch.
        ViewGroup vp = (ViewGroup) (CommonUtil.scanForActivity(getContext())).findViewById(android.R.id.content);
        final View oldF = vp.findViewById(getFullId());
        if (oldF != null) {
            SampleCoverVideo gsyVideoPlayer = (SampleCoverVideo) oldF;
            gsyVideoPlayer.mIfCurrentIsFullscreen = false;
        }
        if (delay == 0) {
            backToNormal();
        } else {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    backToNormal();
                }
            }, delay);
        }
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated(surface);
        //第一帧出来后才隐藏封面
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == VISIBLE) {
            mThumbImageViewLayout.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void setViewShowState(View view, int visibility) {
        if (view == mThumbImageViewLayout && visibility != VISIBLE) {
            return;
        }
        super.setViewShowState(view, visibility);
    }

    @Override
    public void onSurfaceAvailable(Surface surface) {
        super.onSurfaceAvailable(surface);
        if (GSYVideoType.getRenderType() != GSYVideoType.TEXTURE) {
            if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == VISIBLE) {
                mThumbImageViewLayout.setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    protected void updateStartImage() {
        if (startBtn instanceof ImageView) {
            ImageView imageView = (ImageView) startBtn;
            ImageView imageView2 = (ImageView) startFull;
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                imageView.setImageResource(R.mipmap.icon_suspend_play_small);
                imageView2.setImageResource(R.mipmap.icon_suspend_play);
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                imageView.setImageResource(R.drawable.video_click_error_selector);
                imageView2.setImageResource(R.drawable.video_click_error_selector);
            } else {
                imageView.setImageResource(R.mipmap.icon_stop_play_small);
                imageView2.setImageResource(R.mipmap.icon_stop_play);
            }
        }
    }

    @Override
    public void restartTimerTask() {
        startProgressTimer();
        startDismissControlViewTimer();
    }

    @Override
    public void release() {
        super.release();
    }
}
