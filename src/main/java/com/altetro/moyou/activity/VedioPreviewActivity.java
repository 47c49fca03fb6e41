package com.altetro.moyou.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altetro.moyou.R;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.utils.GlideUtils;
import com.altetro.moyou.utils.Judge;

/**
 * Full-screen preview of the video about to be published (PublishVedioActivity's rlVedio).
 * Extras: "videoPath" (the local file, or a URL while editing a server post) and "videoThumb"
 * (its cover, shown until the video is ready). Playback starts at once; a tap on the video pauses
 * or resumes it, and after the end the play icon restarts it. Nothing is returned.
 */
public class VedioPreviewActivity extends BaseActivity {

    private final String TAG = "VedioPreviewActivity";

    @BindView(R.id.videoView)
    VideoView videoView;
    @BindView(R.id.ivThumb)
    ImageView ivThumb;
    @BindView(R.id.ivPlay)
    ImageView ivPlay;
    @BindView(R.id.ivBack)
    ImageView ivBack;

    private String videoPath;
    private String videoThumb;
    /** Playback position saved in onPause, restored in onResume. */
    private int pausedPosition = -1;

    public static void startActivity(Context context, String videoPath, String videoThumb) {
        Intent intent = new Intent(context, VedioPreviewActivity.class);
        intent.putExtra("videoPath", videoPath);
        intent.putExtra("videoThumb", videoThumb);
        context.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        setView(R.layout.activity_vedio_preview, false, -1, false, R.color.main_black_bg);
        videoPath = getIntent().getStringExtra("videoPath");
        videoThumb = getIntent().getStringExtra("videoThumb");
        GlobalKt.log(TAG, "videoPath=" + videoPath + "  videoThumb=" + videoThumb);
        if (Judge.p(videoThumb)) {
            GlideUtils.showImage(mContext, videoThumb, ivThumb);
        }
        if (Judge.n(videoPath)) {
            showToast("视频不存在");
            finish();
            return;
        }
        initVideo();
    }

    private void initVideo() {
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                ivThumb.setVisibility(View.GONE);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                ivPlay.setVisibility(View.VISIBLE);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                GlobalKt.log(TAG, "onError: what=" + what + " extra=" + extra);
                ivPlay.setVisibility(View.VISIBLE);
                showToast("视频播放失败");
                return true;
            }
        });
        videoView.setVideoPath(videoPath);
        play();
    }

    private void play() {
        ivPlay.setVisibility(View.GONE);
        videoView.start();
    }

    @OnClick({R.id.ivBack, R.id.videoView, R.id.ivPlay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.videoView:
                if (videoView.isPlaying()) {
                    videoView.pause();
                    ivPlay.setVisibility(View.VISIBLE);
                } else {
                    play();
                }
                break;
            case R.id.ivPlay:
                play();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null && videoView.isPlaying()) {
            pausedPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null && pausedPosition >= 0) {
            videoView.seekTo(pausedPosition);
            pausedPosition = -1;
            play();
        }
    }

    @Override
    protected void onDestroy() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
        super.onDestroy();
    }
}
