// Stand-in for CameraLibrary (com.cjt2325:cameralibrary), not served on Maven Central. The library
// films and photographs with the camera inside this view; here the view shows the tip, a shutter
// button and the left/right buttons, and the shutter hands the work to the system camera app
// (ACTION_VIDEO_CAPTURE, or ACTION_IMAGE_CAPTURE when only capture is on) through a headless
// fragment. The file it gets back is copied into the save folder and handed on: a video goes to
// RecordStateListener.recordEnd and JCameraListener.recordSuccess (shorter than the minimum
// duration: the short-record tip and recordCancel), a photo to captureSuccess. No camera app:
// ErrorListener.onError.
package com.cjt2325.cameralibrary;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;
import com.cjt2325.cameralibrary.listener.RecordStateListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class JCameraView extends FrameLayout {
    public static final int BUTTON_STATE_ONLY_CAPTURE = 0x101;
    public static final int BUTTON_STATE_ONLY_RECORDER = 0x102;
    public static final int BUTTON_STATE_BOTH = 0x103;

    private static final int REQUEST_CODE = 0x4A43;

    private final TextView mTipView;
    private final View mShutter;
    private String mSaveVideoPath;
    private int mDuration = 10_000;
    private int mMinDuration = 1_500;
    private int mFeatures = BUTTON_STATE_BOTH;
    private String mRecordShortTip = "录制时间过短";
    private int mMediaQuality;
    private ErrorListener mErrorListener;
    private JCameraListener mJCameraListener;
    private ClickListener mLeftClickListener;
    private ClickListener mRightClickListener;
    private RecordStateListener mRecordStateListener;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        float d = context.getResources().getDisplayMetrics().density;

        mTipView = new TextView(context);
        mTipView.setTextColor(Color.WHITE);
        LayoutParams tipLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        tipLp.bottomMargin = (int) (130 * d);
        addView(mTipView, tipLp);

        mShutter = new View(context);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.WHITE);
        circle.setStroke((int) (6 * d), 0xFFCCCCCC);
        mShutter.setBackground(circle);
        mShutter.setContentDescription("shutter");
        // A tap and a long press start the same capture here, a video unless only capture is on,
        // so with BUTTON_STATE_BOTH a tap records instead of taking a picture, unlike the library,
        // where a tap takes a picture and a long press records.
        mShutter.setOnClickListener(v -> startSystemCamera(mFeatures == BUTTON_STATE_ONLY_CAPTURE));
        mShutter.setOnLongClickListener(v -> {
            startSystemCamera(mFeatures == BUTTON_STATE_ONLY_CAPTURE);
            return true;
        });
        int size = (int) (72 * d);
        LayoutParams shutterLp = new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        shutterLp.bottomMargin = (int) (40 * d);
        addView(mShutter, shutterLp);

        TextView left = new TextView(context);
        left.setText("返回");
        left.setTextColor(Color.WHITE);
        left.setPadding((int) (16 * d), (int) (16 * d), (int) (16 * d), (int) (16 * d));
        left.setOnClickListener(v -> {
            if (mLeftClickListener != null) mLeftClickListener.onClick();
        });
        LayoutParams leftLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START);
        leftLp.bottomMargin = (int) (56 * d);
        leftLp.leftMargin = (int) (40 * d);
        addView(left, leftLp);

        View right = new View(context);
        right.setOnClickListener(v -> {
            if (mRightClickListener != null) mRightClickListener.onClick();
        });
        LayoutParams rightLp = new LayoutParams(size, size, Gravity.BOTTOM | Gravity.END);
        rightLp.bottomMargin = (int) (40 * d);
        rightLp.rightMargin = (int) (40 * d);
        addView(right, rightLp);
    }

    public void setSaveVideoPath(String path) {
        mSaveVideoPath = path;
        File folder = new File(path);
        if (!folder.exists()) folder.mkdirs();
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setMinDuration(int minDuration) {
        mMinDuration = minDuration;
    }

    public void setFeatures(int state) {
        mFeatures = state;
    }

    public void setTip(String tip) {
        mTipView.setText(tip);
    }

    public void setRecordShortTip(String tip) {
        mRecordShortTip = tip;
    }

    public void setMediaQuality(int quality) {
        mMediaQuality = quality;
    }

    public void setErrorLisenter(ErrorListener errorLisenter) {
        mErrorListener = errorLisenter;
    }

    public void setJCameraLisenter(JCameraListener jCameraLisenter) {
        mJCameraListener = jCameraLisenter;
    }

    public void setLeftClickListener(ClickListener clickListener) {
        mLeftClickListener = clickListener;
    }

    public void setRightClickListener(ClickListener clickListener) {
        mRightClickListener = clickListener;
    }

    public void setRecordStateListener(RecordStateListener recordStateListener) {
        mRecordStateListener = recordStateListener;
    }

    public void onResume() {
        mShutter.setEnabled(true);
    }

    /**
     * Empty in this stub, as no camera is open inside the view; the library stops its camera
     * preview here.
     */
    public void onPause() {
    }

    // ----------------------------------------------------------------- the system camera

    private void startSystemCamera(boolean photo) {
        Activity activity = findActivity(getContext());
        if (activity == null) {
            if (mErrorListener != null) mErrorListener.onError();
            return;
        }
        Intent intent = new Intent(photo ? MediaStore.ACTION_IMAGE_CAPTURE : MediaStore.ACTION_VIDEO_CAPTURE);
        if (!photo) {
            // The limit goes to the camera app in whole seconds, at least one (the default 10_000
            // gives 10, and 800 gives 1), unlike the library, which stops its own recording when
            // the time runs out.
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, Math.max(1, mDuration / 1000));
            // Any quality only picks the low (0) or high (1) level here, split at 1_000_000,
            // unlike the library, which uses the value as the recorder's video bit rate.
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, mMediaQuality >= 1_000_000 ? 1 : 0);
        }
        ResultFragment f = new ResultFragment();
        f.mView = this;
        f.mIntent = intent;
        f.mPhoto = photo;
        activity.getFragmentManager().beginTransaction().add(f, "JCameraView").commitAllowingStateLoss();
        if (!photo && mRecordStateListener != null) mRecordStateListener.recordStart();
    }

    void onCameraResult(boolean photo, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            if (!photo && mRecordStateListener != null) mRecordStateListener.recordCancel();
            return;
        }
        if (photo) {
            // ACTION_IMAGE_CAPTURE without an output file returns only a small thumbnail in the
            // "data" extra, so captureSuccess gets that thumbnail here, unlike the library, which
            // hands on the full picture from the camera.
            Bitmap bitmap = data.getParcelableExtra("data");
            if (bitmap != null && mJCameraListener != null) mJCameraListener.captureSuccess(bitmap);
            return;
        }
        Uri uri = data.getData();
        String dir = mSaveVideoPath != null ? mSaveVideoPath : getContext().getCacheDir().getAbsolutePath();
        File out = new File(dir, "video_" + System.currentTimeMillis() + ".mp4");
        try (InputStream in = getContext().getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) throw new IOException("no video");
            byte[] buf = new byte[64 * 1024];
            int n;
            while ((n = in.read(buf)) > 0) os.write(buf, 0, n);
        } catch (IOException | RuntimeException e) {
            if (mErrorListener != null) mErrorListener.onError();
            return;
        }
        long duration = 0;
        Bitmap firstFrame = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(out.getAbsolutePath());
            String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // unknown length (the host can't read the file): taken as long enough
            duration = d == null ? mMinDuration : Long.parseLong(d);
            firstFrame = retriever.getFrameAtTime(0);
        } catch (RuntimeException ignored) {
            // unknown length: taken as long enough
            duration = mMinDuration;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
                // nothing to free
            }
        }
        if (duration < mMinDuration) {
            out.delete();
            mTipView.setText(mRecordShortTip);
            if (mRecordStateListener != null) mRecordStateListener.recordCancel();
            return;
        }
        CameraInterface.getInstance().setRecordVideoPath(out.getAbsolutePath());
        if (mRecordStateListener != null) mRecordStateListener.recordEnd(duration);
        if (mJCameraListener != null) mJCameraListener.recordSuccess(out.getAbsolutePath(), firstFrame);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Headless fragment that starts the camera app and receives its result. */
    @SuppressWarnings("deprecation")
    public static final class ResultFragment extends Fragment {
        JCameraView mView;
        Intent mIntent;
        boolean mPhoto;

        @Override
        public void onResume() {
            super.onResume();
            if (mIntent == null) return;
            Intent intent = mIntent;
            mIntent = null;
            try {
                startActivityForResult(intent, REQUEST_CODE);
            } catch (ActivityNotFoundException e) {
                remove();
                if (mView != null && mView.mErrorListener != null) mView.mErrorListener.onError();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_CODE) return;
            JCameraView view = mView;
            remove();
            if (view != null) view.onCameraResult(mPhoto, resultCode, data);
        }

        private void remove() {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
