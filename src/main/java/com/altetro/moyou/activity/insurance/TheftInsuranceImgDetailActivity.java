/*
 * Turns a policy PDF at a URL into one zoomable picture and cleans up afterwards. setContentView
 * checks and normalizes the two extras, caps the zoom and calls load. load runs downLoad and the
 * conversion on a new thread, then posts the result to the main handler, which either shows the
 * picture or shows a toast and closes. imgPath is the state shared between that result and
 * onDestroy, which drops pending posts and deletes the download folder and the picture.
 */
package com.altetro.moyou.activity.insurance;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altetro.moyou.R;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.utils.FileUtil;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.PdfConvertImgUtil;
import com.shizhefei.view.largeimage.LargeImageView;
import com.shizhefei.view.largeimage.factory.FileBitmapDecoderFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A theft-insurance policy shown as a picture: the screen InsuranceListActivity opens below
 * Android 8.0 instead of PdfActivity. Extras: "pdfUrl" (the policy PDF) and "pdfFileName" (its
 * file name). The PDF is downloaded into the app's own files, its pages are drawn into one long
 * picture (PdfConvertImgUtil) and shown zoomable from 1x to 4x. Screenshots are blocked as in
 * PdfActivity; the downloaded files are deleted when the screen closes. Nothing is returned.
 */
public class TheftInsuranceImgDetailActivity extends BaseActivity {

    /**
     * Log tag for failed HTTP statuses in downLoad.
     */
    private final String TAG = TheftInsuranceImgDetailActivity.class.getSimpleName();

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.liv)
    LargeImageView liv;

    /**
     * Carries the worker's result onto the main thread; onDestroy clears it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** The picture made from the PDF (in the cache folder), deleted in onDestroy. */
    private String imgPath;

    @Override
    protected void setContentView() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setView(R.layout.activity_theft_insurance_detail, false, -1);
        String pdfUrl = getIntent().getStringExtra("pdfUrl");
        String fileName = getIntent().getStringExtra("pdfFileName");
        // The literal text "null" also counts as a missing address, and the screen closes at once.
        if (Judge.n(pdfUrl) || "null".equals(pdfUrl)) {
            showToast("pdf地址不能为空");
            finish();
            return;
        }
        if (!pdfUrl.startsWith("http")) {
            pdfUrl = "http:" + pdfUrl;
        }
        // A missing name falls back to the default file name.
        if (TextUtils.isEmpty(fileName)) {
            fileName = "预览.pdf";
        }
        // The limits suggested by LargeImageView are ignored in favour of fixed ones.
        liv.setCriticalScaleValueHook(new LargeImageView.CriticalScaleValueHook() {
            @Override
            public float getMinScale(LargeImageView largeImageView, int imageWidth, int imageHeight, float suggestMinScale) {
                return 1F;
            }

            @Override
            public float getMaxScale(LargeImageView largeImageView, int imageWidth, int imageHeight, float suggestMaxScale) {
                return 4F;
            }
        });
        load(pdfUrl, fileName);
    }

    /** Downloads (off the main thread) and converts, then shows the picture on the main thread. */
    private void load(final String pdfUrl, final String fileName) {
        // Opened before the thread starts and closed only by the posted result. If the screen is
        // gone first, the check there skips it.
        showProgressDialog();
        new Thread() {
            @Override
            public void run() {
                File pdf = downLoad(pdfUrl, fileName);
                // A failed download skips the conversion and passes an empty path on.
                final String img = pdf == null ? "" : PdfConvertImgUtil.createPdfImg(getApplicationContext(), pdf.getPath());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The screen may close while the thread runs, and then the result is
                        // dropped.
                        if (isDestroyed()) {
                            return;
                        }
                        dismissProgressDialog();
                        // Stored before the check, so onDestroy deletes whatever path came back.
                        imgPath = img;
                        if (Judge.p(img)) {
                            liv.setImage(new FileBitmapDecoderFactory(new File(img)));
                        } else {
                            showToast("下载失败");
                            finish();
                        }
                    }
                });
            }
        }.start();
    }

    /** The folder the PDF and its picture go into. */
    private File getPdfDir() {
        // External app storage can be unavailable, and then the internal files folder is used.
        File base = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (base == null) {
            base = getFilesDir();
        }
        // Not "pdf": TheftInsuranceDetailActivity keeps its downloads there.
        return new File(base, "pdf_img");
    }

    /** The PDF at url saved as dir/fileName, or null on any failure. */
    private File downLoad(String path, String fileName) {
        HttpURLConnection conn = null;
        try {
            File dir = getPdfDir();
            // Fails when the folder does not exist and cannot be created.
            if (!dir.exists() && !dir.mkdirs()) {
                return null;
            }
            // fileName is the intent extra as given. A name like "../p.pdf" would point one level
            // up and is caught by the check below.
            File pdfFile = new File(dir, fileName);
            // A name that resolves outside the folder is refused.
            if (!pdfFile.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                return null;
            }
            conn = (HttpURLConnection) new URL(path).openConnection();
            // Connecting may take 20 s and each read 60 s before the download fails.
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(60000);
            // Any status other than 200 is logged and counts as a failure.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                GlobalKt.log(TAG, "downLoad: HTTP " + conn.getResponseCode());
                return null;
            }
            InputStream is = conn.getInputStream();
            FileOutputStream fos = new FileOutputStream(pdfFile);
            byte[] buffer = new byte[4096];
            int len;
            // Copies in 4 KB chunks until the stream ends.
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.flush();
            fos.close();
            is.close();
            return pdfFile;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The connection is released on every path.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @OnClick(R.id.ivBack)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ivBack) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // A result still queued by the worker must not run on a destroyed screen.
        handler.removeCallbacksAndMessages(null);
        // The whole pdf_img folder is removed, the PDF included; the picture is deleted through
        // its own path.
        FileUtil.deleteDirWihtFile(getPdfDir());
        if (Judge.p(imgPath)) {
            new File(imgPath).delete();
        }
        super.onDestroy();
    }
}
