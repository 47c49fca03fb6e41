/*
 * Lets the user pick a time range of a local video and export it as a trimmed clip plus a
 * first-frame image. After the intent is read, the video length is loaded off the main thread. A
 * delayed message then builds the range seek bar, the horizontal thumbnail list fed by a
 * frame-extraction thread, and a GL surface whose MediaPlayer loops the chosen range. leftProgress
 * and rightProgress, in milliseconds, are shared by the seek bar listener, the list scroll
 * listener, a 10 ms timer and the trim step; each equals a seek bar value plus the scroll offset.
 * Trimming runs two FFmpeg commands in turn, then posts an EventBus event and finishes.
 */
package com.altetro.moyou.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.obdarix.mooc.component.imageviewe.R;

import com.cjt2325.cameralibrary.util.FileUtil;
import com.iceteck.silicompressorr.videocompression.VideoCompress;
import com.marvhong.videoeffect.GlVideoView;
import com.marvhong.videoeffect.IVideoSurface;
import com.marvhong.videoeffect.helper.MagicFilterType;
import com.marvhong.videoeffect.utils.ConfigUtils;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.VedioFinishEvent;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.listener.ResultInfoListener;
import com.altetro.moyou.utils.BigDecimalUtils;
import com.altetro.moyou.utils.PictureUtil;
import com.altetro.moyou.utils.StringUtil;
import com.altetro.moyou.utils.ToastUtils;
import com.altetro.moyou.utils.vedio.adapter.TrimVideoAdapter;
import com.altetro.moyou.utils.vedio.model.VideoEditInfo;
import com.altetro.moyou.utils.vedio.utils.ExtractFrameWorkThread;
import com.altetro.moyou.utils.vedio.utils.ExtractVideoInfoUtil;
import com.altetro.moyou.utils.vedio.utils.UIUtils;
import com.altetro.moyou.utils.vedio.utils.VideoUtil;
import com.altetro.moyou.utils.vedio.view.NormalProgressDialog;
import com.altetro.moyou.utils.vedio.view.RangeSeekBar;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class VedioEditActivity extends BaseActivity {

    @BindView(com.altetro.moyou.R.id.video_shoot_tip)
    TextView mTvShootTip;
    @BindView(com.altetro.moyou.R.id.layout_surface_view)
    RelativeLayout mRlVideo;
    @BindView(com.altetro.moyou.R.id.id_seekBarLayout)
    LinearLayout seekBarLayout;
    @BindView(com.altetro.moyou.R.id.video_thumb_listview)
    RecyclerView mRecyclerView;
    @BindView(com.altetro.moyou.R.id.positionIcon)
    ImageView mIvPosition;
    @BindView(com.altetro.moyou.R.id.glsurfaceview)
    GlVideoView mSurfaceView;
    @BindView(com.altetro.moyou.R.id.ll_trim_container)
    LinearLayout mLlTrimContainer;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(com.altetro.moyou.R.id.tvFinish)
    TextView tvFinish;
    private final String TAG = "VedioEditActivity";

    /**
     * Time offset in ms produced by scrolling the thumbnail list; it is added to both seek bar
     * values to get absolute positions in the video.
     */
    private long scrollPos = 0;

    private int mScaledTouchSlop;
    private int lastScrollX;
    private boolean isSeeking;
    private float averageMsPx;//每毫秒所占的px
    private float averagePxMs;//每px所占用的ms毫秒
    private String mVideoPath;
    /**
     * Absolute start and end of the chosen range in ms within the video; read by the timer,
     * seekToProgress and startTrim.
     */
    private long leftProgress;
    private long rightProgress;
    /**
     * Video length in ms, parsed from ExtractVideoInfoUtil; initView receives it divided by 1000,
     * in whole seconds.
     */
    private long duration;

    private MediaPlayer mMediaPlayer;
    private Timer mTimer;
    private boolean isOverScaledTouchSlop;


    private static final long MIN_CUT_DURATION = 3000L;// 最小剪辑时间3s
    private static final long MAX_CUT_DURATION = 30000L;//视频最多剪切多长时间  30s
    private static final int MAX_COUNT_RANGE = 15;  //seekBar的区域内一共有多少张图片

    /**
     * Horizontal margin on each side of the thumbnail strip; anim also uses it as the left offset
     * of the position icon.
     */
    private static final int MARGIN = UIUtils.dp2Px(56);

    private int mMaxWidth;
    private CompositeDisposable mDisposables = new CompositeDisposable();


    private RangeSeekBar seekBar;

    // 当前页面是否来自拍摄的
    private boolean fromCamera = false;
    /**
     * Number of thumbnails to extract; stays 10 for videos up to 30 s, otherwise one per 3 s.
     */
    private int frameCount = 10;

    @Override
    protected void setContentView() {
        setView(com.altetro.moyou.R.layout.activity_vedio_edit, false, -1, false, com.altetro.moyou.R.color.bg_black);
        GlobalKt.log(TAG, "setContentView");
    }

    /**
     * Opens the editor only for a non-empty path, else shows a toast. Passing isNormalStart as
     * false makes the back button and back key reopen VedioCameraActivity before finishing.
     */
    public static void startActivity(Context context, String videoPath, boolean isNormalStart) {
        if (!StringUtil.isEmpty(videoPath)) {
            Intent intent = new Intent(context, VedioEditActivity.class);
            intent.putExtra("videoPath", videoPath);
            intent.putExtra("isNormalStart", isNormalStart);
            context.startActivity(intent);
        } else {
            ToastUtils.showToasts("地址不能为空");
        }

    }

    /**
     * Same as above, but also passes pageFrom, which picks the output directory and whether
     * PublishVedioActivity follows, and fromCamera, which is handed on to that page.
     */
    public static void startActivity(Context context, String videoPath, boolean isNormalStart, String pageFrom, boolean fromCamera) {
        Intent intent = new Intent(context, VedioEditActivity.class);
        if (!StringUtil.isEmpty(videoPath)) {
            intent.putExtra("videoPath", videoPath);
            intent.putExtra("isNormalStart", isNormalStart);
            intent.putExtra("pageFrom", pageFrom);
            intent.putExtra("fromCamera", fromCamera);
            context.startActivity(intent);
        } else {
            ToastUtils.showToasts("地址不能为空");
        }

    }

    @Override
    protected void initialze() {
        // Reads the extras, picks the output directory and starts loading the length; no editing
        // UI is built until handler3 fires.
        mVideoPath = getIntent().getStringExtra("videoPath");
        GlobalKt.log(TAG, "视频文件" + mVideoPath);
        pageFrom = getIntent().getStringExtra("pageFrom");
        fromCamera = getIntent().getBooleanExtra("fromCamera", false);
        // The work order video directory is the default; only pageFrom "article" switches to the
        // article directory, and a null pageFrom is mapped to "" so the string switch does not
        // throw.
        localPath = PictureUtil.getInstance(this).getWorkorderVideoDirectory();

        switch (pageFrom == null ? "" : pageFrom) {
            case "video":
                localPath = PictureUtil.getInstance(this).getWorkorderVideoDirectory();
                break;
            case "article":
                localPath = PictureUtil.getInstance(this).getWorkorderArticleDirectory();
                break;
            default:
                break;
        }


        mExtractVideoInfoUtil = new ExtractVideoInfoUtil(mVideoPath);
        // Width left for the thumbnails after the margin on both sides; initExtractFrame lets it
        // stand for 30 s of video.
        mMaxWidth = UIUtils.getScreenWidth() - MARGIN * 2;

        mScaledTouchSlop = ViewConfiguration.get(this).getScaledTouchSlop();


        // RxJava+Handler发送视频信息
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                emitter.onNext(mExtractVideoInfoUtil.getVideoLength());
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        subscribe(d);
                    }

                    @Override
                    public void onNext(String duration1) {
                        // Parsed as milliseconds; handler3 then builds the views on the main
                        // looper 300 ms later.
                        duration = Long.valueOf(mExtractVideoInfoUtil.getVideoLength());
                        GlobalKt.log(TAG, "视频总时长：" + duration);
                        handler3.sendEmptyMessageDelayed(0, 300);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    private void initRecyclerView() {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Created inside post so the list has been laid out and its width is known; each
                // thumbnail gets a tenth of the list width. Until this runs, MainHandler drops
                // incoming frames.
                videoEditAdapter = new TrimVideoAdapter(VedioEditActivity.this, mRecyclerView.getWidth() / 10);
                mRecyclerView.setAdapter(videoEditAdapter);

            }

        });

        mRecyclerView.addOnScrollListener(mNewOnScrollListener);
    }

    /**
     * duration here is in whole seconds. The seek bar is created first because the scroll listener
     * and the timer-driven range read it.
     */
    protected void initView(final int duration) {
        initEditVideoNew(duration);
        initRecyclerView();
        initExtractFrame(duration);
        // 4k视频先压缩再播放
        toast4KVideoEditSlow();
    }

    /**
     * Reads the stored frame size; a frame counts as 4K when its short side exceeds 2000 and its
     * long side 3000, so 2160x3840 is 4K while 1080x1920 is not. Either way the GL surface is
     * initialised and its callback creates the player; for 4K this waits until compression ends.
     * On success mVideoPath then points at the compressed copy, so playback and trimming use it,
     * while the thumbnail thread was already given the original path.
     */
    private void toast4KVideoEditSlow() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(mVideoPath);
        String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        int videoWidth = Integer.parseInt(width);
        int videoHeight = Integer.parseInt(height);
        boolean is4K;
        if (videoWidth < videoHeight) {
            is4K = videoWidth > 2000 && videoHeight > 3000;
        } else {
            is4K = videoHeight > 2000 && videoWidth > 3000;
        }
        PictureUtil.getInstance(this).createDir();
        if (is4K) {
            showToast("当前视频为4k视频，编辑时间较长");
            showProgressDialog();
            compressVideo(new File(mVideoPath), true, new ResultInfoListener() {
                @Override
                public void onResult(boolean success, Object result) {
                    dismissProgressDialog();
                    if (success) {
                        File compressFile = (File) result;
                        mVideoPath = compressFile.getAbsolutePath();
                    } else {
                        GlobalKt.log(TAG, "视频总时长：压缩失败" + mVideoPath);
                    }
                    mSurfaceView.init(new IVideoSurface() {
                        @Override
                        public void onCreated(SurfaceTexture surfaceTexture) {
                            initMediaPlayer(surfaceTexture);
                        }
                    });
                }
            });
        } else {
            mSurfaceView.init(new IVideoSurface() {
                @Override
                public void onCreated(SurfaceTexture surfaceTexture) {
                    initMediaPlayer(surfaceTexture);
                }
            });
        }
    }

    /**
     * With needCompress false the listener gets (false, null) at once. Otherwise the copy is
     * written as VIDEO_ plus the source name in the work order video directory, and the listener
     * gets (true, that File) or (false, null).
     */
    private void compressVideo(File file, boolean needCompress, ResultInfoListener listener) {
        if (!needCompress) {
            listener.onResult(false, null);
            return;
        }
        PictureUtil.getInstance(this).createVideoDir(PictureUtil.getInstance(this).getWorkorderVideoDirectory());
        File compressFile = new File(PictureUtil.getInstance(this).getWorkorderVideoDirectory(), "VIDEO_" + file.getName());
        VideoCompress.compressVideo(file.getAbsolutePath(), compressFile.getAbsolutePath(), new VideoCompress.CompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {
                listener.onResult(true, compressFile);
            }

            @Override
            public void onFail() {
                listener.onResult(false, null);
            }

            @Override
            public void onProgress(float percent) {

            }
        });
    }

    /**
     * Holds the activity weakly so queued frame messages do not keep a destroyed editor alive;
     * once it is collected they are ignored.
     */
    private static class MainHandler extends Handler {
        private final WeakReference<VedioEditActivity> mActivity;

        MainHandler(VedioEditActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            VedioEditActivity activity = mActivity.get();
            if (activity == null) {
                return;
            }

            // Messages with what 0 carry one extracted thumbnail as a VideoEditInfo in obj; they
            // are dropped while the adapter has not yet been created.
            if (msg.what == 0) {

                if (activity.videoEditAdapter == null) {
                    return;
                }
                VideoEditInfo videoEditInfo = (VideoEditInfo) msg.obj;
                activity.videoEditAdapter.addItemVideoInfo(videoEditInfo);
            }
        }

    }

    /**
     * Keeps the range tied to the scrolled thumbnails: dragging or settling pauses playback, and
     * reaching idle seeks to the new leftProgress, which restarts playback through the
     * seek-complete listener.
     */
    private final RecyclerView.OnScrollListener mNewOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    // 停止滚动
                    seekToProgress();
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                case RecyclerView.SCROLL_STATE_SETTLING:
                    // 滚动中
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                        videoPause();
                    }

                    break;

            }


        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int newState, int dy) {
            super.onScrolled(recyclerView, newState, dy);


            GlobalKt.log(TAG, "-------scrollX:>>>>>" + newState);
            if (newState != 0) {
                //滚动距离
                int scrollXDistance = mRecyclerView.computeHorizontalScrollOffset();
                // The list width stands for MAX_CUT_DURATION, so with a 1000 px list and an offset
                // of 250 px scrollPos is 250 * 30 = 7500 ms, and a selection of 0..30000 becomes
                // 7500..37500.
                float scale = MAX_CUT_DURATION / (float) mRecyclerView.getWidth();
                scrollPos = (long) (scrollXDistance * scale);

                leftProgress = (long) (seekBar.getSelectedMinValue() + scrollPos);
                rightProgress = (long) (seekBar.getSelectedMaxValue() + scrollPos);
                GlobalKt.log(TAG, "-------scrollXExtent:>>>>>scrollPxCount" + scrollXDistance);
                GlobalKt.log(TAG, "-------scrollXExtent:>>>>>leftProgress" + leftProgress);
                GlobalKt.log(TAG, "-------scrollXExtent:>>>>>rightProgress" + rightProgress);
            }

        }
    };

    private final MainHandler mUIHandler = new MainHandler(this);


    /**
     * duration is in seconds. For longer videos frameCount is duration / 3 by integer division, so
     * 90 s gives 30 and 100 s gives 33; the integer quotient has no fraction left for ROUND_UP to
     * round.
     */
    private void initExtractFrame(int duration) {
        // 根据视频时间动态设置视频时长对应偏移秒数
        if (duration > 30) {

            frameCount = new BigDecimal(duration / 3).setScale(0, BigDecimal.ROUND_UP).intValue();
            // Thumbnail width chosen so that 30 s spans mMaxWidth: with mMaxWidth 1000 px and
            // this.duration 90000 ms, 90000000 / 30000 = 3000, divided by 30 frames gives 100 px.
            // The last division is given scale 0 because the string is parsed as an int.
            String w0 = mMaxWidth * this.duration + "";
            String w1 = BigDecimalUtils.div(w0, "" + 30 * 1000, 4);
            String w = BigDecimalUtils.div(w1, frameCount + "", 0);

            extractW = Integer.parseInt(w);
        } else {
            frameCount = 10;
            extractW = mMaxWidth / 10;
        }

        GlobalKt.log(TAG, " frameCount =" + frameCount);


        OutPutFileDirPath = VideoUtil.getSaveEditThumbnailDir(this);
        int extractH = UIUtils.dp2Px(20);
        mExtractFrameWorkThread = new ExtractFrameWorkThread(extractW, extractH, mUIHandler,
                mVideoPath, OutPutFileDirPath, 0, duration, frameCount);
        mExtractFrameWorkThread.start();
    }

    /**
     * Pixel width of each extracted thumbnail, set in initExtractFrame.
     */
    private int extractW = 0;

    /**
     * Over 30 s the bar spans 0..30000 ms and later parts are reached by scrolling the list;
     * otherwise it spans the whole video in ms. duration is whole seconds, so a 30.9 s video falls
     * in the second branch with a range of 0..30900.
     */
    private void initEditVideoNew(int duration) {
        leftProgress = 0;

        if (duration > 30) {
            seekBar = new RangeSeekBar(this, 0l, MAX_CUT_DURATION);
            seekBar.setSelectedMinValue(0l);
            seekBar.setSelectedMaxValue(MAX_CUT_DURATION);
            rightProgress = MAX_CUT_DURATION;
        } else {
            seekBar = new RangeSeekBar(this, 0l, this.duration);
            seekBar.setSelectedMinValue(0l);
            seekBar.setSelectedMaxValue(this.duration);
            rightProgress = this.duration;
        }

        // Keeps the two thumbs at least 3 s apart.
        seekBar.setMin_cut_time(MIN_CUT_DURATION);//设置最小裁剪时间
        seekBar.setNotifyWhileDragging(true);
        seekBar.setOnRangeSeekBarChangeListener(mNewOnRangeSeekBarChangeListener);

        seekBarLayout.addView(seekBar);
        // The shown length is floored to whole seconds, e.g. 30000 ms shows 30 s.
        long endPosition = (rightProgress - leftProgress) / 1000;


        mTvShootTip.setText("已选取 " + endPosition + "s");

    }

    private final RangeSeekBar.OnRangeSeekBarChangeListener mNewOnRangeSeekBarChangeListener = new RangeSeekBar.OnRangeSeekBarChangeListener() {
        @Override
        public void onRangeSeekBarValuesChanged(RangeSeekBar bar, long minValue, long maxValue, int action, boolean isMin, RangeSeekBar.Thumb pressedThumb) {
            switch (action) {
                case MotionEvent.ACTION_DOWN:  //点击的瞬间
                    videoPause();
                    break;
                case MotionEvent.ACTION_MOVE:  //滑动的瞬间
                    leftProgress = (long) (seekBar.getSelectedMinValue() + scrollPos);
                    rightProgress = (long) (seekBar.getSelectedMaxValue() + scrollPos);
                    break;
                case MotionEvent.ACTION_UP: //松开的瞬间
                    GlobalKt.log(TAG, "-----ACTION_UP--leftProgress--->>>>>>" + leftProgress);

                    seekToProgress();
                    long endPosition = (rightProgress - leftProgress) / 1000;//裁剪视频的总长度
                    mTvShootTip.setText(String.format("已选取 %d s", endPosition));
                    break;
                default:
                    break;
            }


        }

    };


    @OnClick({R.id.ivBack, com.altetro.moyou.R.id.tvFinish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                // isNormalStart defaults to true, so only a caller that passed false is sent back
                // to the camera page.
                if (!getIntent().getBooleanExtra("isNormalStart", true)) {
                    Intent intent = new Intent(this, VedioCameraActivity.class);
                    intent.putExtra("pageFrom", pageFrom);
                    startActivity(intent);
                }

                finish();
                break;
            case com.altetro.moyou.R.id.tvFinish:
                trimmerVideo();
                break;
            default:

                break;
        }
    }

    private void initMediaPlayer(SurfaceTexture surface) {
        mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setDataSource(mVideoPath);//设置播放路径
            Surface mSurface = new Surface(surface);
            mMediaPlayer.setSurface(mSurface);//设置播放画面
            mSurface.release();
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.e("111", "onError: " + what);
                    Log.e("111", "onError: " + extra);
                    return false;
                }
            });
            // Once prepared, the surface view is sized to fit inside mRlVideo keeping the video's
            // aspect ratio: a 1920x1080 video (1.78) in a 1080x1500 container (0.72) gets 1080 x
            // 607, while a video narrower than the container matches its height.
            mMediaPlayer.setOnPreparedListener(mp -> {
                //视频尺寸
                ViewGroup.LayoutParams layoutParams = mSurfaceView.getLayoutParams();
                int videoWidth = mp.getVideoWidth();
                int videoHeight = mp.getVideoHeight();
                //视频宽高比
                float videoRatio = videoWidth / (float) videoHeight;
                int width = mRlVideo.getWidth();
                int height = mRlVideo.getHeight();
                //手机屏幕窗口大小宽高比
                float maxRatio = width / (float) height;
                //如果手机宽高比小于视频宽高比 (fitCenter)
                if (videoRatio > maxRatio) {
                    //那么按宽填充
                    layoutParams.width = width;
                    layoutParams.height = (int) (width / videoRatio);
                } else {
                    layoutParams.width = (int) (videoRatio * height);
                    layoutParams.height = height;
                }
                mSurfaceView.setLayoutParams(layoutParams);
                GlobalKt.log("videoView", "videoWidth:" + videoWidth + ", videoHeight:" + videoHeight);

                // Each finished seek restarts playback and the position animation, which is what
                // makes the range loop; while trimming the player stays paused.
                mp.setOnSeekCompleteListener(mediaPlayer -> {
                    GlobalKt.log(TAG, "------ok----real---start-----");
                    if (isTriming) {
                        return;
                    }
                    videoStart();
                });
                videoStart();
                // The end-of-range timer starts after the first playback start.
                initTimer();
            });
            mMediaPlayer.prepare();//播放前的准备
        } catch (Exception e) {
            // Exceptions are only printed, leaving the page without playback.
            e.printStackTrace();
        }
    }

    /**
     * Polls every 10 ms on the timer thread; once playback comes within 100 ms of rightProgress,
     * run is posted to the main thread to pause and seek back to leftProgress. With rightProgress
     * 18000 the jump happens once the position reaches 17900.
     */
    private void initTimer() {
        mTimer = new Timer();
        final TimerTask task = new TimerTask() {
            @Override
            public void run() {
                try {

                    if (mMediaPlayer != null) {
                        if (mMediaPlayer.getCurrentPosition() + 100 >= rightProgress) {
                            handler.post(run);


                        }
                    }
                } catch (Exception e) {

                }
            }
        };
        mTimer.schedule(task, 0, 10);

    }

    /**
     * Created on the thread that builds the activity, so run executes on the main thread.
     */
    private Handler handler = new Handler();
    private Runnable run = new Runnable() {
        @Override
        public void run() {
            videoPause();
            seekToProgress();

        }
    };


    /**
     * Output path of the trim, reused as the input of the cover frame command.
     */
    private String trimmedVideoPath;
    private String picturePath;

    /**
     * isTriming is set before any later seek can complete, so the seek-complete listener does not
     * restart playback until the trim fails or the page finishes.
     */
    private void trimmerVideo() {
        videoPause();
        GlobalKt.log(TAG, "trimVideo...startSecond:" + leftProgress + ", endSecond:" + rightProgress);
        isTriming = true;
        showProgressDialog();

        startTrim();
    }

    private void startTrim() {
        trimmedVideoPath = VideoUtil.getTrimmedVideoPath(this, localPath + "/small_video/trimmedVideo", "trimmedVideo_");
        Log.e(TAG, "trimmerVideo: " + mVideoPath + "     " + trimmedVideoPath);


        // Times go to FFmpeg in seconds: a range of 7500..37500 ms becomes -ss 7.5 -t 30.0.
        float start = leftProgress / (float) 1000;
        float end = rightProgress / (float) 1000;

        float duration = end - start;
        String cmd = "";

        // Arguments are joined with ! and split on it, so paths containing spaces still reach
        // FFmpeg as single arguments. -ss is placed before -i, so FFmpeg seeks in the input before
        // decoding.
        cmd = "ffmpeg!-ss!" + start + "!-t!" + duration + "!-i!" + mVideoPath
                + "!-preset!ultrafast!-max_muxing_queue_size!4096!-keyint_min!16!-g!16!-sc_threshold!0!" + trimmedVideoPath;

        String[] split = cmd.split("!");
        // Runs asynchronously; onFinish moves on to the cover frame, while cancel and error reset
        // the trimming state.
        RxFFmpegInvoke.getInstance().runCommandAsync(split, new RxFFmpegInvoke.IFFmpegListener() {


            @Override
            public void onFinish() {
                trimFinish();
            }

            @Override
            public void onProgress(int progress, long progressTime) {

            }

            @Override
            public void onCancel() {
                trimFailed();
            }

            @Override
            public void onError(String message) {
                trimFailed();
            }
        });
    }

    /**
     * Closes the dialog, clears isTriming and seeks to the range start, which restarts playback
     * through the seek-complete listener.
     */
    private void trimFailed() {
        dismissProgressDialog();
        isTriming = false;
        seekToProgress();
    }

    public void trimFinish() {
        // The cover is named by the current time in ms inside localPath; -y lets FFmpeg overwrite
        // and -vframes 1 takes only the first frame of the trimmed clip.
        picturePath = localPath + "/" + (new Date().getTime()) + ".png";
        File file = new File(picturePath);
        String imgCmd = "ffmpeg -y -i " + trimmedVideoPath + " -f image2 -ss 0 -vframes 1 -preset superfast " + picturePath;
        Log.e(TAG, "trimFinish: " + imgCmd);
        String[] split = imgCmd.split(" ");
        RxFFmpegInvoke.getInstance().runCommand(split, new RxFFmpegInvoke.IFFmpegListener() {
            @Override
            public void onFinish() {
                Log.e(TAG, "onFinish: ");
                getFirstFrameFinish(file);
            }

            @Override
            public void onProgress(int progress, long progressTime) {
                Log.e(TAG, "onProgress: ");
            }

            @Override
            public void onCancel() {
                Log.e(TAG, "onCancel: ");
                trimFailed();
            }

            @Override
            public void onError(String message) {
                Log.e(TAG, "onError: ");
                trimFailed();
            }
        });
    }

    /**
     * The extracted PNG is decoded and saved again through FileUtil into localPath/small_video;
     * that saved path is what VedioFinishEvent subscribers and PublishVedioActivity receive.
     */
    public void getFirstFrameFinish(File file) {

        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());

        String firstFramePath = FileUtil.saveBitmap(localPath + "/small_video", bitmap);

        EventBus.getDefault().post(new VedioFinishEvent(trimmedVideoPath, firstFramePath));
        dismissProgressDialog();
        // Only pageFrom "video" continues to the publish page; the editor finishes on every path.
        if (!StringUtil.isEmpty(pageFrom) && "video".equals(pageFrom)) {
            Intent intent = new Intent(mContext, PublishVedioActivity.class);
            intent.putExtra("data", new VedioFinishEvent(trimmedVideoPath, firstFramePath));
            intent.putExtra("fromCamera", fromCamera);
            startActivity(intent);
        }
        finish();
    }

    /**
     * 校正进度
     */
    private void regulateProgress() {
        // Clamps the absolute range to the video. Scrolling can push rightProgress past the end,
        // e.g. to 32000 for a 31000 ms video, which becomes 31000.
        if (leftProgress < 0)
            leftProgress = 0;
        if (rightProgress > duration)
            rightProgress = duration;
    }

    private ValueAnimator animator;

    /**
     * Moves the position icon linearly across the selected part of the bar, taking as long as the
     * selection lasts in ms. With a 900 px bar scaled to MAX_CUT_DURATION and a 3000..18000
     * selection, leftMargin runs from MARGIN + 90 to MARGIN + 540 over 15 s.
     */
    private void anim() {
        GlobalKt.log(TAG, "--anim--onProgressUpdate---->>>>>>>" + mMediaPlayer.getCurrentPosition());
        if (mIvPosition.getVisibility() == View.GONE) {
            mIvPosition.setVisibility(View.VISIBLE);
        }
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mIvPosition.getLayoutParams();

        int start = 0;
        int end = 0;
        if (duration >= MAX_CUT_DURATION) {
            start = (int) (MARGIN + seekBarLayout.getWidth() * (seekBar.getSelectedMinValue() / (float) MAX_CUT_DURATION));
            end = (int) (MARGIN + seekBarLayout.getWidth() * (seekBar.getSelectedMaxValue() / (float) MAX_CUT_DURATION));
        } else {
            start = (int) (MARGIN + seekBarLayout.getWidth() * (seekBar.getSelectedMinValue() / (float) duration));
            end = (int) (MARGIN + seekBarLayout.getWidth() * (seekBar.getSelectedMaxValue() / (float) this.duration));
        }


        GlobalKt.log(TAG, "anim():getSelectedMinValue>>>>" + seekBar.getSelectedMinValue());
        GlobalKt.log(TAG, "anim():getSelectedMaxValue>>>>" + seekBar.getSelectedMaxValue());
        GlobalKt.log(TAG, "anim():start>>>>" + start);
        GlobalKt.log(TAG, "anim():end>>>>" + end);
        GlobalKt.log(TAG, "anim():(rightProgress - leftProgress)>>>>" + (rightProgress - leftProgress));
        animator = ValueAnimator.ofInt(start, end).setDuration(seekBar.getSelectedMaxValue() - seekBar.getSelectedMinValue());
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                params.leftMargin = (int) animation.getAnimatedValue();
                if (mIvPosition != null) {
                    mIvPosition.setLayoutParams(params);
                }
            }
        });
        animator.start();
    }

    private void videoStart() {
        GlobalKt.log(TAG, "----videoStart----->>>>>>>");
        if (null == mMediaPlayer) {
            return;
        }
        mMediaPlayer.start();
        anim();
    }

    /**
     * On API 26 and later SEEK_CLOSEST lands on the exact frame rather than a nearby sync frame;
     * both branches clamp first. The seek-complete listener then restarts playback unless
     * trimming.
     */
    private void seekToProgress() {
        if (null == mMediaPlayer) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            regulateProgress();
            mMediaPlayer.seekTo((int) leftProgress, MediaPlayer.SEEK_CLOSEST);
        } else {
            regulateProgress();
            mMediaPlayer.seekTo((int) leftProgress);
        }

    }

    /**
     * Also hides the position icon and cancels its animator; videoStart builds a fresh one through
     * anim.
     */
    private void videoPause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
        GlobalKt.log(TAG, "----videoPause----->>>>>>>");
        if (mIvPosition.getVisibility() == View.VISIBLE) {
            mIvPosition.setVisibility(View.GONE);
        }
        mIvPosition.clearAnimation();
        if (animator != null) {
            if (animator.isRunning()) {
                animator.cancel();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Seeking restarts playback through the seek-complete listener, after onPause paused it.
        if (mMediaPlayer != null) {
            seekToProgress();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoPause();

    }

    /**
     * Set while FFmpeg runs; stops the seek-complete listener from restarting playback.
     */
    private boolean isTriming = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only for a caller that passed isNormalStart as false, this reopens the camera page and
        // finishes; the key event is still passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!getIntent().getBooleanExtra("isNormalStart", true)) {
                Intent intent = new Intent(this, VedioCameraActivity.class);
                intent.putExtra("pageFrom", pageFrom);
                startActivity(intent);
                finish();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Stops the animation, player, timer, extractor and frame thread before dropping queued
        // messages and disposables, then deletes the thumbnail directory. The filter type on
        // ConfigUtils.getInstance() is reset to NONE.
        dismissProgressDialog();

        NormalProgressDialog.stopLoading();

        ConfigUtils.getInstance().setMagicFilterType(MagicFilterType.NONE);
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
        }

        if (mExtractVideoInfoUtil != null) {
            mExtractVideoInfoUtil.release();
        }
        if (mExtractFrameWorkThread != null) {
            mExtractFrameWorkThread.stopExtract();

        }
        mRecyclerView.removeOnScrollListener(mNewOnScrollListener);
        mUIHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
        handler3.removeCallbacksAndMessages(null);
        unsubscribe();
        if (!TextUtils.isEmpty(OutPutFileDirPath)) {
            VideoUtil.deleteFile(new File(OutPutFileDirPath));
        }
        super.onDestroy();
    }

    /**
     * Collects subscriptions so unsubscribe can dispose them together in onDestroy.
     */
    public void subscribe(Disposable disposable) {
        mDisposables.add(disposable);
    }

    public void unsubscribe() {
        if (mDisposables != null && !mDisposables.isDisposed()) {
            mDisposables.dispose();
            mDisposables.clear();
        }
    }

    private String localPath;


    private String OutPutFileDirPath;
    private String pageFrom;
    private String addFrameVideoPath;
    private ExtractFrameWorkThread mExtractFrameWorkThread;
    private ExtractVideoInfoUtil mExtractVideoInfoUtil;
    private TrimVideoAdapter videoEditAdapter;

    /**
     * Built on the main looper, so the views are created on the UI thread; the ms length is
     * converted to whole seconds, e.g. 45678 ms becomes 45.
     */
    private Handler handler3 = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //UI操作放里面
            initView((int) (duration / 1000));

        }
    };


}
