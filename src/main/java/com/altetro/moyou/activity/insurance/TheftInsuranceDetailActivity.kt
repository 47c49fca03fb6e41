/*
 * Shows a PDF as a zoomable image, first downloading it with the system DownloadManager when it is
 * not already stored under the app's external Download/pdf folder. setContentView registers a
 * download-complete receiver, checks the storage permission, then either renders the stored file
 * or enqueues a download from the pdfUrl and pdfFileName extras. When the broadcast arrives,
 * checkDownloadStatus looks up the task by mTaskId and posts code 0 or 1 to the handler, which
 * either renders the file or closes the screen. mTaskId and downloadManager are set by downloadAPK
 * and read by checkDownloadStatus.
 */
package com.altetro.moyou.activity.insurance

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.widget.ImageView

import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.altetro.moyou.R
import com.altetro.moyou.base.BaseActivity
import com.altetro.moyou.utils.Judge
import com.altetro.moyou.utils.PdfConvertImgUtil
import com.altetro.moyou.utils.ToastUtils
import com.altetro.moyou.widget.InfoDialog
import com.shizhefei.view.largeimage.LargeImageView
import com.shizhefei.view.largeimage.factory.FileBitmapDecoderFactory

import java.io.File

class TheftInsuranceDetailActivity : BaseActivity() {

    private val TAG = TheftInsuranceDetailActivity::class.java.simpleName

    /**
     * Assigned only in downloadAPK, just before the download is enqueued.
     */
    private var downloadManager: DownloadManager? = null //系统下载服务类

    //下载任务ID
    private var mTaskId: Long = 0

    //是否是首次进入页面
    private var firstEnter: Boolean = true

    override fun setContentView() {
        setView(R.layout.activity_theft_insurance_detail, false, -1)
        //更新广播
        val intentFilter = IntentFilter()
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        // Registered before the permission check, so the completion broadcast is heard whichever
        // branch starts the download; onDestroy unregisters it.
        registerReceiver(receiver, intentFilter)
        //权限请求
        if (!XXPermissions.isGranted(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            XXPermissions.with(this)
                    .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                    .request(object : OnPermissionCallback {
                        override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                            if (allGranted) {
                                //判断是否是首次进入页面
                                if (firstEnter) {
                                    // Flipping the flag limits the show-or-download step to one
                                    // run, even if the permission callback fires again.
                                    firstEnter = !firstEnter
                                    showProgressDialog()
                                    //显示pdf
                                    if (!showFile()) {
                                        //pdf文件不存在，下载
                                        downloadAPK(intent.getStringExtra("pdfUrl")!!, intent.getStringExtra("pdfFileName")!!)
                                    }
                                }
                            } else {
                                // Reached when the permission request reports only some
                                // permissions granted; the screen closes.
                                dismissProgressDialog()
                                ToastUtils.showToasts("获取权限成功，部分权限未正常授予")
                                finish()
                            }
                        }

                        override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                            // Both branches behave the same: one dialog offers the settings
                            // screen, and the other button closes the activity.
                            if (doNotAskAgain) {
                                dismissProgressDialog()
                                InfoDialog(mActivity).show("提示", "未授予读写文件权限，是否前往设置？", "取消", "确定",
                                        { XXPermissions.startPermissionActivity(mActivity) }) { finish() }
                            } else {
                                dismissProgressDialog()
                                InfoDialog(mActivity).show("提示", "未授予读写文件权限，是否前往设置？", "取消", "确定",
                                        { XXPermissions.startPermissionActivity(mActivity) }) { finish() }
                            }
                        }
                    })
        } else {
            //判断是否是首次进入页面
            if (firstEnter) {
                firstEnter = !firstEnter
                showProgressDialog()
                //显示pdf
                if (!showFile()) {
                    //pdf文件不存在，下载
                    downloadAPK(intent.getStringExtra("pdfUrl")!!, intent.getStringExtra("pdfFileName")!!)
                }
            } else {
                return
            }
        }
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Wrapped in try so that a failure from unregisterReceiver is only logged.
            unregisterReceiver(receiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 下载广播更新
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == DownloadManager.ACTION_DOWNLOAD_COMPLETE) {
                // The broadcast carries no task filter here; the status check itself filters by
                // mTaskId.
                checkDownloadStatus()
            }
        }
    }

    /**
     * 获取下载状态
     */
    private fun checkDownloadStatus() {
        val query = DownloadManager.Query()
        query.setFilterById(mTaskId)
        var cursor = downloadManager!!.query(query)
        // If the cursor has no row for mTaskId, nothing happens.
        if (cursor.moveToFirst()) {
            var status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
            when (status) {
                // Paused, pending and running states are ignored; the next completion broadcast
                // triggers another check.
                DownloadManager.STATUS_PAUSED -> {
                }
                DownloadManager.STATUS_PENDING -> {
                }
                DownloadManager.STATUS_RUNNING -> {
                }
                DownloadManager.STATUS_SUCCESSFUL -> {
                    //下载完成，显示pdf
                    var uri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
                    cursor.close()
                    val msg = Message()
                    msg.obj = uri
                    msg.what = 0
                    // Code 0 makes the handler call showFile on the handler's thread.
                    handler.sendEmptyMessage(0)
                }
                DownloadManager.STATUS_FAILED -> {
                    handler.sendEmptyMessage(1)
                }
            }
        }
    }

    /**
     * Codes: 0 renders the downloaded file; 1 means the download failed. Any exception while
     * rendering is treated like a failed download and closes the screen.
     */
    private val handler = Handler(Handler.Callback {
        try {
            when (it.what) {
                0 -> {
                    showFile()
                }

                1 -> {
                    dismissProgressDialog()
                    showToast("下载失败")
                    finish()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            dismissProgressDialog()
            showToast("下载失败")
            finish()
        }
        // Returning false lets the message fall through to Handler.handleMessage.
        false
    })

    /**
     * 显示pdf
     */
    private fun showFile() :Boolean{
        // With pdfFileName "a.pdf", the path is <app external files>/Download/pdf/a.pdf, the same
        // file downloadAPK targets.
        var path: String = "" + getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.path + "/pdf/" + intent.getStringExtra("pdfFileName")
        val file = File(path)
        if (file.exists()) {
            // The PDF is converted to an image file, and the path of that image is what gets
            // displayed.
            val PATH = PdfConvertImgUtil.createPdfImg(mActivity, path)
            // The image is set only when Judge.p accepts PATH; either way the dialog closes and
            // true is returned, because the PDF exists.
            if (Judge.p(PATH)) {
                findViewById<LargeImageView>(R.id.liv).setImage(FileBitmapDecoderFactory(File(PATH)))
                // Zoom is fixed to the range 1x to 4x, whatever scales the view suggests.
                findViewById<LargeImageView>(R.id.liv).setCriticalScaleValueHook(object : LargeImageView.CriticalScaleValueHook {
                    override fun getMinScale(largeImageView: LargeImageView, imageWidth: Int, imageHeight: Int, suggestMinScale: Float): Float {
                        return 1F
                    }

                    override fun getMaxScale(largeImageView: LargeImageView, imageWidth: Int, imageHeight: Int, suggestMaxScale: Float): Float {
                        return 4F
                    }
                })
            }
            dismissProgressDialog()
            return true
        } else {
            return false
        }
    }

    /**
     * 下载pdf文件
     */
    private fun downloadAPK(versionUrl: String?, versionName: String) {
        // Rejects a null URL, an empty one, or the literal text "null", and then closes the
        // screen.
        if(versionUrl == null || "null".equals(versionUrl) || versionUrl.length == 0) {
            ToastUtils.showToasts("pdf地址不能为空")
            finish()
            return
        }
        val request = DownloadManager.Request(Uri.parse(versionUrl))
        // The download may run while roaming, shows no notification, and is hidden from the system
        // downloads list.
        request.setAllowedOverRoaming(true)//漫游网络是否可以下载
        //设置通知栏是否可见
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)
        //下载管理界面中不显示
        request.setVisibleInDownloadsUi(false)
        val file = File(Environment.DIRECTORY_DOWNLOADS)
        //文件夹存在则删除
        if (file.exists()) {
            file.delete()
        }
        // mFile.path is relative, for example "Download/pdf"; it is used below as the directory
        // type, not as an absolute path.
        var mFile = File(file.path + "/pdf")
        if (!mFile.exists() || !mFile.isDirectory) {
            mFile.mkdirs()
        }
        try {
            // With dirType "Download/pdf" and subPath "/a.pdf", DownloadManager writes into
            // getExternalFilesDir("Download/pdf"), which is where showFile looks.
            request.setDestinationInExternalFilesDir(this, mFile.path, File.separator + versionName)
            downloadManager = (getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
            //加入下载队列
            mTaskId = downloadManager!!.enqueue(request)
        } catch (e: Exception) {
            // If the request cannot be set up or enqueued, only a toast is shown, and mTaskId
            // keeps its earlier value.
            ToastUtils.showToasts("文件创建异常")
        }
    }
}
