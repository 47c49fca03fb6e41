/*
 * Downloads an update APK through DownloadManager, reports its progress over EventBus and starts
 * installation when it finishes. A sticky VersionUpdateEvent enqueues the download and starts a
 * Timer that polls the byte counts every second and posts a VersionUpdateProgressEvent. The
 * ACTION_DOWNLOAD_COMPLETE receiver queries the final status. On success it clears two preference
 * keys, posts 100, calls VersionUtils.gotoInstall and stops the service. On failure, or when no
 * row is found, it cancels the timer, posts 1000 and shows a toast. Only the latest task id, held
 * in mTaskId, is tracked.
 */
package com.altetro.moyou.service

import android.app.DownloadManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.IBinder
import android.os.Message

import com.altetro.moyou.bean.VersionUpdateEvent
import com.altetro.moyou.bean.VersionUpdateProgressEvent
import com.altetro.moyou.utils.CommonUtil
import com.altetro.moyou.utils.SharePreferenceUtils
import com.altetro.moyou.version.VersionUtils

import java.io.File
import java.util.Timer
import java.util.TimerTask

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VersionUpdateService : Service() {
    private val TAG = "VersionUpdateService"
    private var mTaskId: Long = 0
    private var mApkName: String? = null
    private var downloadManager: DownloadManager? = null
    /**
     * Both fields are replaced in downloadAPK, because a cancelled java.util.Timer rejects new
     * tasks and a TimerTask can be scheduled only once.
     */
    private var timer = Timer()
    private var task: TimerTask = object : TimerTask() {

        override fun run() {
            checkDownloadProgress()
        }
    }

    private val downloadVersionHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 0) {
                // msg.obj carries the local URI and is used only as a non-null check; the install
                // uses mApkName. stopSelf runs either way.
                if (msg.obj != null) {
                    EventBus.getDefault().post(VersionUpdateProgressEvent(100));
                    VersionUtils.gotoInstall(applicationContext, mApkName)
                }
                stopSelf()
            } else if (msg.what == 1) {
                timer.cancel()
                // 1000 lies outside the 0–100 progress range, so subscribers can tell a failure
                // apart from progress.
                EventBus.getDefault().post(VersionUpdateProgressEvent(1000));
                CommonUtil.showToast(applicationContext, "下载失败");
            }

        }
    }


    override fun onCreate() {
        super.onCreate()
        // Because the subscription is sticky, a VersionUpdateEvent posted before the service
        // started is delivered as soon as it registers.
        EventBus.getDefault().register(this)
        //注册广播接收者,在广播接收者Receiver的onReceive方法里监听下载完成的状态
        registerReceiver(downloadReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
    }

    override fun onDestroy() {
        try {
            unregisterReceiver(downloadReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Cancelling stops the Timer's background thread, which would otherwise keep polling after
        // the service is destroyed.
        timer.cancel()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onBind(arg0: Intent): IBinder? {
        return null
    }


    /**
     * 下载apk
     *
     * @param versionUrl
     * @param versionName
     */
    private fun downloadAPK(versionUrl: String, versionName: String, isShowDownload: Boolean) {
        //下载的url
        val request = DownloadManager.Request(Uri.parse(versionUrl))
        request.setAllowedOverRoaming(true) //漫游网络是否可以下载
        if (!isShowDownload) {
            //不显示下载进度
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        }
        //设置可见和可管理
        request.setVisibleInDownloadsUi(isShowDownload);

        //下载文件
        val downFile =
            File(Environment.DIRECTORY_DOWNLOADS)
        if (downFile.exists()) {
            downFile.delete()
        }

        val apkFile = File(downFile.absolutePath + "/apk")
        if (!apkFile.exists() || !apkFile.isDirectory) {
            apkFile.mkdirs()
        }
        // The MIME type records the download as an Android package archive.
        request.setMimeType("application/vnd.android.package-archive")
        request.setDestinationInExternalFilesDir(this, apkFile.path, File.separator + versionName) //指定下载文件存放的地方
        downloadManager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // A second VersionUpdateEvent replaces mTaskId, so only the newest download's status and
        // progress are read.
        mTaskId = downloadManager!!.enqueue(request) //开始下载，并返回当前任务的ID
        //每隔一秒钟，查询下载进度
        timer.cancel()
        timer = Timer()
        task = object : TimerTask() {
            override fun run() {
                checkDownloadProgress()
            }
        }
        timer.schedule(task, 1 * 1000L, 1 * 1000L)
    }

    //下载的广播接收者
    private val downloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == action) {
                // A null downloadManager means this service never enqueued a download, so the
                // receiver unregisters itself. Any exception thrown by the status check is
                // swallowed.
                downloadManager?.let {
                    try {
                        checkDownloadStatus()
                    } catch (e: Exception) {
                    }
                } ?: kotlin.run {
                    try {
                        unregisterReceiver(this)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                    return
                }

            }
        }
    }

    //通过下载的id查找
    private fun checkDownloadStatus() {
        downloadManager?.let {
        } ?: kotlin.run {
            return
        }
        val filterQuery = DownloadManager.Query()
        filterQuery.setFilterById(mTaskId)
        val cursor = downloadManager?.query(filterQuery)
        // A missing row for mTaskId is treated as a failure: it posts 1000 and shows the toast.
        if (cursor != null && cursor!!.moveToFirst()) {
            val iColumnIndex = cursor!!.getColumnIndex(DownloadManager.COLUMN_STATUS)
            when (cursor!!.getInt(iColumnIndex)) {
                DownloadManager.STATUS_PAUSED -> {
                    timer.cancel()
                }
                DownloadManager.STATUS_PENDING -> {
                    timer.schedule(task, 1 * 1000L, 1 * 1000L)
                }
                DownloadManager.STATUS_RUNNING -> {
                }
                DownloadManager.STATUS_SUCCESSFUL -> {
                    timer.cancel()
                    // The "isFirstIn" and "VersionUpdateShow" keys are removed only after a
                    // successful download.
                    SharePreferenceUtils.remove(applicationContext, "isFirstIn")
                    SharePreferenceUtils.remove(applicationContext, "VersionUpdateShow")

                    // The local URI must be read before the cursor is closed on the next line.
                    val obj = cursor!!.getString(cursor!!.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
                    cursor!!.close()
                    val msg = Message()
                    msg.obj = obj
                    msg.what = 0
                    downloadVersionHandler.sendMessage(msg)
                }
                DownloadManager.STATUS_FAILED -> {
                    downloadVersionHandler.sendEmptyMessage(1)
                }
            }
        } else {
            downloadVersionHandler.sendEmptyMessage(1)
        }
    }

    /**
     * Runs on the Timer thread, so EventBus delivers progress events from a background thread
     * unless a subscriber asks for another thread mode.
     */
    private fun checkDownloadProgress() {
        val filterQuery = DownloadManager.Query()
        filterQuery.setFilterById(mTaskId)
        val cursor = downloadManager!!.query(filterQuery)
        if (cursor != null && cursor.moveToFirst()) {
            val currentIndex = cursor.getColumnIndex(
                DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)
            val sumIndex = cursor.getColumnIndex(
                DownloadManager.COLUMN_TOTAL_SIZE_BYTES)
            val sum = cursor.getInt(sumIndex)//文件的总大小
            val current = cursor.getInt(currentIndex)//文件下载的当前位置
            // Multiplying by 100L makes the arithmetic Long, so the Int byte count cannot
            // overflow. For example, 5242880 bytes of 10485760 gives 524288000 / 10485760 = 50. A
            // total of 0 makes the division throw ArithmeticException.
            val progress = current * 100L / sum  //计算当前的下载进度(0~100)
            EventBus.getDefault().post(VersionUpdateProgressEvent(progress.toInt()));
        }
        // The cursor is closed even when no row was found.
        cursor?.close()
    }

    /**
     * Runs on the main thread, so downloadAPK and its Timer setup are never raced by a second
     * event delivered at the same time.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: VersionUpdateEvent) {
        mApkName = event.versionName
        downloadAPK(event.versionUrl, event.versionName, event.isShowDownload)
    }
}
