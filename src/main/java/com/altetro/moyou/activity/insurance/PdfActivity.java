/*
 * Downloads the PDF named by the "pdfUrl" extra on a background thread, saves it under
 * Downloads/moyou/pdf, and hands the result to a Handler that either renders the file in PDFView
 * or shows a failure toast. The file name comes from the "pdfFileName" extra through the static
 * strFileName, which setContentView sets before the download thread starts. FLAG_SECURE keeps the
 * document out of screenshots. onDestroy passes the download folder to FileUtil.deleteDirWihtFile.
 */
package com.altetro.moyou.activity.insurance;

import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.github.barteksc.pdfviewer.PDFView;
import com.altetro.moyou.R;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PdfActivity extends BaseActivity implements View.OnClickListener {

    PDFView pdfView;
    /**
     * Message.what codes sent from the download thread to handler.
     */
    public static final int DOWNLOAD_SUCCESS = 1; //下载成功
    public static final int DOWNLOAD_ERROR = 2; //下载失败

    private String strpdf;
    private ImageView ivBack;
    /**
     * Static so that the static downLoad can read it; it is written in setContentView.
     */
    private static String strFileName;

    @Override
    protected void setContentView() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setView(R.layout.activity_pdf, false, -1);
        Intent intent = getIntent();
        String strPdf = intent.getStringExtra("pdfUrl");
        strFileName = intent.getStringExtra("pdfFileName");
        // A null or one-character URL leaves strpdf null. new URL then throws inside downLoad's
        // try, which returns null, and the user sees the failure toast.
        if (strPdf != null && strPdf.length() > 1) {
            if (!strPdf.startsWith("http")) {
                // A scheme-relative value starting with "//" gets "http:" prepended; any value
                // already starting with "http" is used as is.
                strpdf = "http:" + strPdf;
            } else {
                strpdf = strPdf;
            }
        }
        pdfView = findViewById(R.id.pdfView);
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        downLoadPDF();
    }

    /**
     * 从网络下载PDF
     */
    private void downLoadPDF() {
        showProgressDialog();
        new Thread() {
            @Override
            public void run() {
                //从网络上下载文件
                File pdfOnlineFile = downLoad(strpdf);
                // A null file becomes DOWNLOAD_ERROR, which covers bad URLs, non-200 replies,
                // rejected file names and I/O exceptions.
                Message msg = Message.obtain();
                if (pdfOnlineFile != null) {
                    msg.obj = pdfOnlineFile;
                    msg.what = DOWNLOAD_SUCCESS;
                } else {
                    msg.what = DOWNLOAD_ERROR;
                }
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * A Handler made without a Looper uses the creating thread's, here the main thread. Both
     * DOWNLOAD_SUCCESS and DOWNLOAD_ERROR dismiss the progress dialog.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == DOWNLOAD_SUCCESS) {
                dismissProgressDialog();
                File pdfOnlineFile = (File) msg.obj;
                //加载PDF文件
                pdfView.fromFile(pdfOnlineFile)
                        .defaultPage(0)
                        .enableAnnotationRendering(true) //显示注释
                        .spacing(10) //设置页面空白
                        .load();

            } else if (msg.what == DOWNLOAD_ERROR) {
                dismissProgressDialog();
                Toast.makeText(PdfActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * 下载文件
     */
    public static File downLoad(String path) {
        try {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // 5000 * 100 = 500000 ms, a 500-second connect timeout. No read timeout is set.
            conn.setConnectTimeout(5000 * 100);
            // Any status other than 200 falls through to the final return null.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream is = conn.getInputStream();
                File fileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                //判断文件目录是否存在
                if (!fileDir.exists()) {
                    fileDir.mkdir();
                }
                // mkdirs creates both nested levels, "moyou" and "pdf", when they are missing.
                File pdfPath = new File(fileDir.getPath() + "/moyou/pdf");
                if (!pdfPath.exists()) {
                    pdfPath.mkdirs();
                }
                File pdffile;
                String strPdfSave;
                if (TextUtils.isEmpty(strFileName)) {
                    // Used when the pdfFileName extra is null or empty.
                    strPdfSave = "预览.pdf";
                } else {
                    strPdfSave = strFileName;
                }
                String path1 = pdfPath.getPath() + "/" + strPdfSave;
                pdffile = new File(path1);
                // Compares canonical paths, so a name such as "../x.pdf" that resolves outside the
                // pdf folder gets null back without anything being written.
                if (!pdffile.getCanonicalPath().startsWith(pdfPath.getCanonicalPath() + File.separator)) {
                    is.close();
                    return null;
                }
                // Writes to path1, replacing any earlier file with the same name.
                FileOutputStream fos = new FileOutputStream(path1);
                byte[] buffer = new byte[1024];
                int len = 0;
                // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
                fos.flush();
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
                return pdffile;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        // The same Downloads/moyou/pdf folder that downLoad writes into.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "moyou/pdf");
        FileUtil.deleteDirWihtFile(file);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivBack) {
            finish();
        }
    }
}
