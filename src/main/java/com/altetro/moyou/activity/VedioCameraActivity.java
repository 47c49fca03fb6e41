/*
 * Records a short video with JCameraView, saves it under an article or a video directory chosen
 * from the "pageFrom" extra, and hands the file to VedioEditActivity. setContentView picks the
 * directory and configures the camera view, while initialze and onStart make the window fullscreen
 * and hide navigation. A finished recording reaches the editor either at once through
 * recordSuccess or, through videoPath set in recordEnd, on the next onResume. Camera errors return
 * result 103. The llSelect entry switches to VideoAlbumActivity with the same pageFrom; it is
 * hidden once a recording ends and shown again when one is cancelled.
 */
package com.altetro.moyou.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.cjt2325.cameralibrary.CameraInterface;
import com.cjt2325.cameralibrary.JCameraView;
import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;
import com.cjt2325.cameralibrary.listener.RecordStateListener;
import com.cjt2325.cameralibrary.util.FileUtil;
import com.altetro.moyou.R;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.utils.PictureUtil;

import java.io.File;

public class VedioCameraActivity extends BaseActivity {

    private String tag = "VedioCameraActivity";
    @BindView(R.id.jcameraview)
    JCameraView mJCameraView;
    @BindView(R.id.llSelect)
    LinearLayout llSelect;
    /**
     * Stays null when the intent has no "pageFrom" extra; it is only compared with "article" and
     * "video".
     */
    private String pageFrom;
    /**
     * Null until recordEnd stores a path; a non-null value makes onResume open the editor instead
     * of resuming the camera.
     */
    private String videoPath;

    @Override
    protected void setContentView() {
        GlobalKt.log(tag, "setContentView");
        setView(R.layout.activity_vedio_camera, true, -1, false, R.color.main_one_bg);
        if (getIntent() != null && getIntent().getStringExtra("pageFrom") != null) {
            pageFrom = getIntent().getStringExtra("pageFrom");
        }
        PictureUtil.getInstance(this).createDir();
        // The video directory is the default, so the "video" case below only assigns the same path
        // again.
        String directory = PictureUtil.getInstance(this).getWorkorderVideoDirectory();;
        // A null pageFrom is switched as an empty string, since a switch on a String dereferences
        // it. Any value other than "article" keeps the video directory.
        switch (pageFrom == null ? "" : pageFrom) {
            case "article":
                directory = PictureUtil.getInstance(this).getWorkorderArticleDirectory();
                break;
            case "video":
                directory = PictureUtil.getInstance(this).getWorkorderVideoDirectory();
                break;
        }
        // This must follow the directory choice, because both the save path and the capture
        // listener use the directory passed in.
        initView(directory);
    }

    @Override
    protected void initialze() {
        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//hide statusbar of Android
    }

    // 隐藏虚拟按键，并且全屏
    protected void onStart() {
        super.onStart();
        View decorView = getWindow().getDecorView();
        // The immersive sticky and layout flags are used only from KitKat on; older versions get
        // only the fullscreen flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The video case passes false as the third argument here, whereas recordSuccess passes
        // true in both cases; the fifth argument is true only for "video" in both places.
        if (videoPath != null) {
            // 视频录制
             if ("video".equals(pageFrom)) {
                 VedioEditActivity.startActivity(this, videoPath, false, pageFrom, true);
             } else {
                 VedioEditActivity.startActivity(this, videoPath, true, pageFrom, false);
             }
            // Finishing after the hand-off keeps this camera screen from being shown again when
            // the user returns.
            finish();
        } else {
            // The camera is resumed only while no recording is pending, which pairs with the pause
            // in onPause.
            mJCameraView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mJCameraView.onPause();
    }

    private void initView(String directory) {
        //设置视频保存路径
        mJCameraView.setSaveVideoPath(directory  + File.separator + "small_video");
        //视频时长
        mJCameraView.setDuration(30750);
        //视频最短时长
        mJCameraView.setMinDuration(3400);
        mJCameraView.setFeatures(258);
        // The tip and short-recording text state a 3~30 second range, so they should stay in step
        // with the duration limits set just above.
        mJCameraView.setTip("长按拍摄, 3~30秒");
        mJCameraView.setRecordShortTip("录制时间3~30秒");
        //视频质量
        mJCameraView.setMediaQuality(2000000);
        // On any camera error the activity returns result code 103 with an empty intent and
        // closes.
        mJCameraView.setErrorLisenter(new ErrorListener() {
            @Override
            public void onError() {
                //错误监听
                GlobalKt.log(tag, "camera error");
                Intent intent = new Intent();
                setResult(103, intent);
                finish();
            }

            @Override
            public void AudioPermissionError() {

            }
        });
        //JCameraView监听
        mJCameraView.setJCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                //获取图片bitmap
                String path = FileUtil.saveBitmap(directory + File.separator + "small_video", bitmap);
                GlobalKt.log(tag, "[captureSuccess] path:" + path);
            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {
                // 获取视频路径
                try {
                    // The first frame is recycled because nothing here uses it; the guard skips
                    // null or already recycled bitmaps, and any exception is printed without
                    // stopping the hand-off.
                    if(firstFrame != null && !firstFrame.isRecycled()) {
                        firstFrame.recycle();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if ("video".equals(pageFrom)) {
                  VedioEditActivity.startActivity(VedioCameraActivity.this, url, true, pageFrom,  true);
                } else {
                   VedioEditActivity.startActivity(VedioCameraActivity.this, url, true, pageFrom,  false);
                }
                finish();
            }
        });
        mJCameraView.setLeftClickListener(new ClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        mJCameraView.setRightClickListener(new ClickListener() {
            @Override
            public void onClick() {

            }
        });
        mJCameraView.setRecordStateListener(new RecordStateListener() {
            @Override
            public void recordStart() {
            }

            @Override
            public void recordEnd(long duration) {
                Log.e("录制状态回调","录制时长："+duration);
                // The path comes from the CameraInterface singleton, and onResume checks it later.
                videoPath = CameraInterface.getInstance().getRecordVideoPath();
                // The null checks guard against the field having been cleared by the binding's
                // unbind.
                if(llSelect!=null){
                    llSelect.setVisibility(View.GONE);
                }
            }
            @Override
            public void recordCancel() {
                if(llSelect!=null){
                    llSelect.setVisibility(View.VISIBLE);
                }
            }

        });
    }

    @OnClick(R.id.llSelect)
    public void OnClick(View view) {
        if (view.getId() == R.id.llSelect) {
            Intent intent = new Intent(mContext ,VideoAlbumActivity.class);
            // pageFrom is forwarded so the album screen keeps the same article or video mode, and
            // finishing removes the camera from the back stack.
            intent.putExtra("pageFrom", pageFrom);
            startActivity(intent);
            finish();
        }
    }
}
