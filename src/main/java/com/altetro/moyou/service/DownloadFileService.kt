/*
 * Downloads files through the system DownloadManager and announces each finished file over
 * EventBus. A DownloadEvent, delivered on the main thread, enqueues a request and records its id
 * and file name in mTaskNames. The ACTION_DOWNLOAD_COMPLETE receiver takes the id out of the map,
 * queries that download's status and passes the result to a Handler. On success the Handler posts
 * a DownloadFinishEvent with the file path and stops the service once no tasks remain; on failure
 * it shows a toast. EventBus and the receiver are registered in onCreate and released in
 * onDestroy.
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

import com.altetro.moyou.R
import com.altetro.moyou.bean.DownloadEvent
import com.altetro.moyou.bean.DownloadFinishEvent
import com.altetro.moyou.utils.CommonUtil

import java.io.File

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DownloadFileService : Service() {
    private val TAG = "DownloadFileService"
    private var mTaskId: Long = 0
    private var mFileName: String? = null
    private var mFileTmpPath = "videoTmp"
    private var downloadManager: DownloadManager? = null
    /**
     * Maps each enqueued download id to its file name. Entries are added on enqueue and removed on
     * completion, so an empty map means no download started by this service is still outstanding.
     */
    private val mTaskNames = HashMap<Long, String>()

    private val downloadVersionHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 0) {
                // The path is built from the app's external Downloads dir, mFileTmpPath and the
                // name carried in msg.obj, e.g. ".../Download/videoTmp/a.mp4". If external storage
                // is unavailable, getExternalFilesDir returns null and the !! throws.
                val path =
                    getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.path + "/" + mFileTmpPath + "/" + msg.obj
                EventBus.getDefault().post(DownloadFinishEvent(path));
                // Stopping only when the map is empty keeps the service alive while other enqueued
                // downloads are still running.
                if (mTaskNames.isEmpty()) {
                    stopSelf()
                }
            } else if (msg.what == 1) {
                // A failure only shows a toast; the service keeps running and does not stop
                // itself.
                CommonUtil.showToast(applicationContext, resources.getString(R.string.download_fail));
            }

        }
    }


    override fun onCreate() {
        super.onCreate()
        // Registration must happen before any DownloadEvent is posted, because the subscription is
        // not sticky and earlier events are never delivered.
        EventBus.getDefault().register(this)
        //注册广播接收者,在广播接收者Receiver的onReceive方法里监听下载完成的状态
        registerReceiver(downloadReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
    }

    override fun onDestroy() {
        try {
            // unregisterReceiver throws if the receiver is not registered, so the call is wrapped
            // in try/catch to keep onDestroy running to the EventBus unregister.
            unregisterReceiver(downloadReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Returning null means the service can only be started, not bound.
     */
    override fun onBind(arg0: Intent): IBinder? {
        return null
    }


    /**
     * 下载文件
     *
     * @param versionUrl
     * @param versionName
     */
    private fun downloadAPK(versionUrl: String, versionName: String, isShowDownload: Boolean) {
        //下载文件
        val downFile = File(Environment.DIRECTORY_DOWNLOADS)
        if (!downFile.exists()) {
            downFile.mkdirs()
        }
        val tmpFile = File(downFile.absolutePath + "/" + mFileTmpPath)
        if (!tmpFile.exists() || !tmpFile.isDirectory) {
            tmpFile.mkdirs()
        }
        //下载的url
        val request = DownloadManager.Request(Uri.parse(versionUrl))
        request.setAllowedOverRoaming(true) //漫游网络是否可以下载
        if (!isShowDownload) {
            //不显示下载进度
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        }
        //设置可见和可管理
        request.setVisibleInDownloadsUi(isShowDownload);
        // The destination is the app's external files dir, plus tmpFile.path as a subdirectory,
        // plus "/" and versionName.
        request.setDestinationInExternalFilesDir(this, tmpFile.path, File.separator + versionName) //指定下载文件存放的地方
        downloadManager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // mTaskId is overwritten by every enqueue. mTaskNames keeps all the ids, so downloads that
        // run at the same time are still matched on completion.
        mTaskId = downloadManager!!.enqueue(request) //开始下载，并返回当前任务的ID
        mTaskNames[mTaskId] = versionName
    }

    //下载的广播接收者
    private val downloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == action) {
                val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
                // Completion broadcasts for ids not in the map are dropped, including downloads
                // enqueued by VersionUpdateService and the -1 default. Removing the entry also
                // means each id is handled only once.
                val name = mTaskNames.remove(id) ?: return
                // checkDownloadStatus reads mTaskId and mFileName rather than taking parameters,
                // so both fields must be set first.
                mTaskId = id
                mFileName = name
                checkDownloadStatus()
            }
        }
    }

    //通过下载的id查找
    private fun checkDownloadStatus() {
        val filterQuery = DownloadManager.Query()
        filterQuery.setFilterById(mTaskId)
        val cursor = downloadManager!!.query(filterQuery)
        // If no row is found, nothing happens. Paused, pending and running states also do nothing,
        // because this check runs only once per completion broadcast.
        if (cursor.moveToFirst()) {
            val iColumnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
            when (cursor.getInt(iColumnIndex)) {
                DownloadManager.STATUS_PAUSED -> {
                }
                DownloadManager.STATUS_PENDING -> {
                }
                DownloadManager.STATUS_RUNNING -> {
                }
                DownloadManager.STATUS_SUCCESSFUL -> {
                    // The file name travels in msg.obj, so the Handler builds the path from the
                    // finished task's name, not from whatever mFileName holds later.
                    downloadVersionHandler.obtainMessage(0, mFileName).sendToTarget()
                }
                DownloadManager.STATUS_FAILED -> {
                    downloadVersionHandler.sendEmptyMessage(1)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DownloadEvent) {
        // mFileName is set again from mTaskNames when the download completes; this value matters
        // only until then.
        mFileName = event.fileName
        downloadAPK(event.url, event.fileName, event.isShowDownload)
    }
}
