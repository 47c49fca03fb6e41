/*
 * Screen that shows app information, opens a bundled QR image in a zoomable viewer, dials a
 * service number after confirmation and checks a remote endpoint for a newer version. A version
 * check fills the mVersion fields from the response, compares versions, stores the result under
 * the "VersionUpdate" preference and posts RefreshVersionUpdateStatusEvent. That event comes back
 * through EventBus to onEvent, which redraws the vPoint dot from the preference. Starting a
 * download launches VersionUpdateService and posts a sticky VersionUpdateEvent carrying the
 * download address and file name.
 */
package com.altetro.moyou.activity

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import cn.com.obdarix.mooc.component.imageviewe.ImageLoader.ImageLoader
import cn.com.obdarix.mooc.component.imageviewe.ImageViewer
import cn.com.obdarix.mooc.component.imageviewe.PinchImageView

import com.bumptech.glide.Glide
import com.altetro.moyou.R
import com.altetro.moyou.base.BaseActivity
import com.altetro.moyou.bean.RefreshVersionUpdateStatusEvent
import com.altetro.moyou.bean.VersionUpdateCancelEvent
import com.altetro.moyou.bean.VersionUpdateEvent
import com.altetro.moyou.listener.HttpCallback
import com.altetro.moyou.service.VersionUpdateService
import com.altetro.moyou.utils.CommonUtil
import com.altetro.moyou.utils.Http3
import com.altetro.moyou.utils.SharePreferenceUtils
import com.altetro.moyou.utils.ToastUtils
import com.altetro.moyou.utils.vedio.utils.UIUtils
import com.altetro.moyou.version.VersionUtils
import com.altetro.moyou.widget.InfoDialog
import com.altetro.moyou.widget.VersionUpdateDialog

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

class AboutUsActivity : BaseActivity() {

    /**
     * Stays -1 until a response arrives; only the value 1 selects the forced-update dialog.
     */
    private var mForceUpdate = -1
    /**
     * Version name from the last response, empty until then; isUpdate compares it with the
     * installed version.
     */
    private var mVersion_code: String = ""
    private var mVersion_desc: String = ""
    var mVersion_path: String = ""
    /**
     * Assigned only when a newer version is found, before the dialog is shown, so the dialog
     * callbacks that cast it to String always see it set.
     */
    var mApkName: String? = null

    override fun setContentView() {
        setView(R.layout.activity_about_us, false, -1)
        // Registering before any click can start checkVersion lets the refresh event posted at the
        // end of a check reach onEvent on this screen.
        EventBus.getDefault().register(this)

        findViewById<TextView>(R.id.tvVersion).text = "version 3.2.9"

        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }

        findViewById<RelativeLayout>(R.id.rl_version).setOnClickListener {
            checkVersion()
        }

        // Shows the dot from the stored flag at startup, before any network check.
        refreshVersionUpdateStatus()

        findViewById<ImageView>(R.id.iv_qrcode).setOnClickListener {
            // Single-image viewer starting at position 0; since the list holds a resource id, the
            // Int overload of display is the one that loads it.
            ImageViewer.Builder<Int>(mContext, mutableListOf(R.mipmap.ic_qrcode))
                    .setImageLoader(object : ImageLoader() {
                        override fun display(photoView: PinchImageView, location: String) {
                            //这里加载图片的时候，实现加载原图的预览效果
                            Glide.with(UIUtils.getContext())
                                    .load(location)
                                    .thumbnail(Glide.with(UIUtils.getContext()).load(R.drawable.loading_gif))
                                    .into(photoView)
                        }

                        /**
                         * 这里提供自定界面交互中用到的图片加载方法
                         */
                        override fun display(photoView: PinchImageView, resId: Int) {

                            // Glide shows the small drawable as a thumbnail until the full
                            // resource has loaded.
                            Glide.with(UIUtils.getContext())
                                    .load(resId)
                                    .thumbnail(Glide.with(UIUtils.getContext()).load(R.drawable.bg_0affffff_corner3))
                                    .into(photoView)
                        }
                    })
                    .setStartPosition(0)
                    .setImageChangeListener {
                    }
                    .show()
        }

        findViewById<RelativeLayout>(R.id.rl_service).setOnClickListener {
            // Dialing happens only in the confirm callback; cancel passes null. ACTION_DIAL opens
            // the dialer with the number filled in but does not place the call.
            InfoDialog(mActivity).show("是否要拨打电话？", "", "取消", "确定",
                    {
                        val intent = Intent(Intent.ACTION_DIAL)
                        intent.data = Uri.parse("tel:4000000000")
                        startActivity(intent)
                    }, null)
        }

    }

    private fun refreshVersionUpdateStatus() {
        // Written by checkVersion. INVISIBLE rather than GONE keeps the dot's space in the layout
        // either way.
        val b = SharePreferenceUtils.getBoolean(mContext, "VersionUpdate")
        if (b) {
            findViewById<View>(R.id.vPoint).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.vPoint).visibility = View.INVISIBLE
        }
    }

    /**
     * Strictly greater, so a remote version equal to the installed one counts as no update.
     */
    protected fun isUpdate(): Boolean {
        return CommonUtil.version2Int(mVersion_code) > CommonUtil.version2Int(CommonUtil.getVersionName(mContext))
    }

    /**
     * The progress dialog shown here is dismissed on both error and response, but only if the
     * activity still exists.
     */
    private fun checkVersion() {
        showProgressDialog()
        Http3.httpGet("https://api.example/app-api/v1/app/last-version", JSONObject(), 101, "获取当前应用最新版本信息(APP对外接口)", mActivity, 0, object : HttpCallback() {
            override fun onError(errMsg: String, errCode: String, code: Int) {
                super.onError(errMsg, errCode, code)
                // The callback can arrive after the activity is destroyed; returning early avoids
                // touching dialogs and views of a dead activity.
                if (isDestroyed)
                    return
                dismissProgressDialog()
                ToastUtils.showToasts("请求失败")
            }

            override fun onResponse(response: String, code: Int) {
                if (isDestroyed)
                    return
                dismissProgressDialog()
                try {
                    val jsonObject = JSONObject(response)
                    try {
                        // getJSONObject throws when "data" is missing, landing in the inner catch,
                        // so no preference is written and no refresh event is posted. Missing keys
                        // give "" from optString and 0 from optInt, so an absent upgradeType means
                        // a non-forced update.
                        mVersion_code = jsonObject.getJSONObject("data").optString("versionName")
                        mVersion_desc = jsonObject.getJSONObject("data").optString("publishTips")
                        mVersion_path = jsonObject.getJSONObject("data").optString("publishAddress")
                        mForceUpdate = jsonObject.getJSONObject("data").optInt("upgradeType")

                        if (isUpdate()) {
                            mApkName = "摩友" + mVersion_code + ".apk"
                            SharePreferenceUtils.setBoolean(mContext, "VersionUpdate", true)
                            val versionUpdateDialog = VersionUpdateDialog(mContext!!)
                            // Forced case: clears "VersionUpdateShow", passes true as the force
                            // argument and null as the cancel callback.
                            if (mForceUpdate == 1) {
                                SharePreferenceUtils.setBoolean(mContext, "VersionUpdateShow", false)
                                versionUpdateDialog.show("V$mVersion_code", mVersion_desc, mForceUpdate == 1, {
                                    startService(Intent(activity, VersionUpdateService::class.java))
                                    var versionUpdateEvent = VersionUpdateEvent()
                                    versionUpdateEvent.versionUrl = mVersion_path
                                    versionUpdateEvent.versionName = mApkName as String
                                    versionUpdateEvent.showDownload = true
                                    // Sticky, so the event stays available to subscribers that
                                    // register later, such as the service started just above.
                                    EventBus.getDefault().postSticky(versionUpdateEvent)
                                    ToastUtils.showToasts("新版本正在后台下载，请稍候")
                                }, null, {
                                    VersionUtils.gotoInstall(this@AboutUsActivity, mApkName)
                                })
                            } else {
                                versionUpdateDialog.show("V$mVersion_code", mVersion_desc, false, {
                                    startService(Intent(activity, VersionUpdateService::class.java))
                                    var versionUpdateEvent = VersionUpdateEvent()
                                    versionUpdateEvent.versionUrl = mVersion_path
                                    versionUpdateEvent.versionName = mApkName as String
                                    versionUpdateEvent.showDownload = true
                                    EventBus.getDefault().postSticky(versionUpdateEvent)
                                    ToastUtils.showToasts("新版本正在后台下载，请稍候")
                                }, {
                                    // Only the non-forced dialog has a cancel action, which
                                    // broadcasts VersionUpdateCancelEvent to other subscribers.
                                    EventBus.getDefault().post(VersionUpdateCancelEvent())
                                }, {
                                    VersionUtils.gotoInstall(this@AboutUsActivity, mApkName)
                                })
                            }
                        } else {
                            showToast("暂无新版本")
                            SharePreferenceUtils.setBoolean(mContext, "VersionUpdate", false)
                        }
                        // Posted after both outcomes so every registered screen, this one included
                        // via onEvent, redraws the dot from the preference just written.
                        EventBus.getDefault().post(RefreshVersionUpdateStatusEvent())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                } catch (error: JSONException) {
                    error.printStackTrace()
                }
            }
        })
    }

    /**
     * MAIN mode keeps the view access in refreshVersionUpdateStatus on the UI thread whatever
     * thread posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshVersionUpdateStatusEvent) {
        refreshVersionUpdateStatus()
    }

    override fun onDestroy() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener(null)
        // Unregistering before super.onDestroy stops further refresh events from reaching this
        // activity's views.
        EventBus.getDefault().unregister(this)
        super.onDestroy()

    }

}
