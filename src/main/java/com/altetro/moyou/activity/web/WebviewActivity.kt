/*
 * Shows one web page inside a WebView, picked by the integer "type" extra, and passes vehicle data
 * to it once it has loaded. setContentView registers with EventBus, sets up the WebView, adds a
 * JavaScript bridge and clients that record load errors, then loads one of five fixed addresses.
 * The first onPageFinished of each load posts to the handler, which calls a page JavaScript
 * function with the StoreCarBean or the "param" extra. NetBroadcastReceiver.netOk and NetEvent
 * switch the screen between the page and the offline layout. onDestroy undoes the EventBus
 * registration and tears the WebView down.
 */
package com.altetro.moyou.activity.web

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebSettings
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.altetro.moyou.R
import com.altetro.moyou.api.JSInterface
import com.altetro.moyou.base.BaseActivity
import com.altetro.moyou.bean.NetEvent
import com.altetro.moyou.bean.StatusBarSuspensionEvent
import com.altetro.moyou.bean.StoreCarBean
import com.altetro.moyou.bean.event.JsInterfaceEvent
import com.altetro.moyou.receiver.NetBroadcastReceiver
import com.altetro.moyou.utils.GlideEngine
import com.altetro.moyou.utils.OSSUtils
import com.altetro.moyou.utils.ToastUtils
import com.altetro.moyou.utils.WebviewKeyboardUtil
import com.altetro.moyou.utils.permission.PermissionDialogUtils
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import java.io.File
import kotlinx.android.synthetic.main.activity_webview.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class WebviewActivity : BaseActivity() {
    companion object {
        /**
         * Each code is compared with the "type" extra in setContentView to choose a URL;
         * TYPE_SAFE_FENCE also makes the handler call GetCarsInfo instead of sendCarInfo.
         */
        const val TYPE_VEHICLE_PRODUCTS_SHOP = 111//车品商城
        const val TYPE_RIGHTS_SHOP = 222//权益商城
        const val TYPE_HISTORY_STOP = 333//历史停留
        const val TYPE_TRACE_REVIEW = 444//轨迹回看
        const val TYPE_SAFE_FENCE = 555//安全围栏
    }

    private val TAG = "WebviewActivity"
    private val REQ_CODE_SELECT_IMAGE = 888
    /**
     * Holds the WebView's file chooser callback from onShowFileChooser until onActivityResult or
     * selectImage answers it; onActivityResult sets it back to null after answering.
     */
    private var mUploadMessageForAndroid5: ValueCallback<Array<Uri>>? = null
    private var instance: OSSUtils? = OSSUtils.getInstance()//oss工具类
    /**
     * Set by onReceivedError for main-frame failures other than ERR_EMPTY_RESPONSE, cleared in
     * onPageStarted, and read when progress reaches 100.
     */
    private var isError = false//是否加载出错
    private var curInterface = ""// web页面地址
    private var storeCarBean:StoreCarBean? = null
    /**
     * Limits the handler to one send per load; the refresh button and the reconnect branch of the
     * NetEvent handler reset it before reloading.
     */
    private var isUse = false// 页面加载完成后是否已发送过数据
    /**
     * Built without a Looper argument, so it binds to the looper of the thread that creates the
     * activity; returning false leaves the message unmarked as handled.
     */
    private var handler: Handler? = Handler { msg ->
        try {
            // With no bean, json is "" and the page gets sendCarInfo(""); otherwise the bean is
            // turned into JSON by Gson and then wrapped in a JSONObject before quoting.
            val json = if (storeCarBean == null) "" else JSONObject(Gson().toJson(storeCarBean!!))
            // For the safe fence page only a non-empty "param" extra is sent; a null or empty one
            // sends nothing.
            if (intent.getIntExtra("type", 0) == TYPE_SAFE_FENCE) {
                val param = intent.getStringExtra("param")
                if (!param.isNullOrEmpty()){
                    // JSONObject.quote makes the value one JavaScript string literal, so a"b is
                    // sent as "a\"b" and cannot break out of the call.
                    webview!!.evaluateJavascript("GetCarsInfo(${JSONObject.quote(param)})",null)
                }
            } else {
                // 给当前web页面发送车辆信息
                webview.evaluateJavascript("sendCarInfo(${JSONObject.quote(json.toString())})", null)
                dismissProgressDialog()
            }
        } catch (e: Exception){

        }
        false
    }

    override fun setContentView() {
        // Needed for all three onEvent subscribers; onDestroy unregisters.
        EventBus.getDefault().register(this)
        setView(R.layout.activity_webview, false, -1)
        WebviewKeyboardUtil.assistActivity(this)
        // May be null when the extra is missing; the handler then sends an empty string.
        storeCarBean = intent.getSerializableExtra("StoreCarBean") as StoreCarBean?

        tvRefresh.setOnClickListener {
            // The NetEvent subscriber uses the default posting thread mode, so it runs inside this
            // call; when the network is back and the page was hidden it already reloads before the
            // reload below.
            checkNet()
            if (NetBroadcastReceiver.netOk) {
                isUse = false
                webview.reload()
            } else {
                ToastUtils.showToasts("网络出走了，请稍后再试")
            }
        }
        // Dismissed by the handler after sendCarInfo, by the older onReceivedError overload, or by
        // a "dismissProgressDialog" JsInterfaceEvent.
        showProgressDialog()
        imgLeft.setOnClickListener { finish() }
        imgLeft_failed.setOnClickListener { finish() }
        tvFinish.setOnClickListener {
            finish()
        }
        webview.settings.loadWithOverviewMode = true
        // An https page may not load http subresources.
        webview.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        webview.settings.setSupportMultipleWindows(false)
        webview.settings.setAppCacheEnabled(false)
        webview.settings.setGeolocationEnabled(true)
        webview.settings.setAppCacheMaxSize(Long.MAX_VALUE)
        webview.settings.textZoom = 100
        webview.settings.defaultTextEncodingName = "utf-8"
        webview.settings.javaScriptEnabled = true
        webview.settings.blockNetworkLoads = false
        webview.settings.blockNetworkImage = false
        webview.settings.javaScriptCanOpenWindowsAutomatically = true
        // With DOM storage and databases off, LOAD_NO_CACHE and the clearCache call below, each
        // opening fetches the page from the network.
        webview.settings.domStorageEnabled = false
        webview.settings.databaseEnabled = false
        webview.settings.allowFileAccess = true
        webview.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        jsInterface = JSInterface(mActivity)
        // Page scripts reach jsInterface as NativeInterface; onDestroy removes it by the same
        // name.
        webview.addJavascriptInterface(jsInterface!!, "NativeInterface")
        webview.setWebChromeClient(object : WebChromeClient() {
            // Returning true tells the WebView the chooser is handled and the stored callback will
            // be answered later.
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: com.tencent.smtt.sdk.ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                if (null != filePathCallback) {
                    mUploadMessageForAndroid5 = filePathCallback as ValueCallback<Array<Uri>>
                }
                return true
            }

            override fun onProgressChanged(webView: WebView?, newProgress: Int) {
                super.onProgressChanged(webView, newProgress)
                // The error page appears only once loading completes and isError was set during
                // this load.
                if (newProgress == 100) {
                    if (isError) {
                        showErrorPage()
                    }
                }
            }
        })
        webview.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                // The first finish after a load flips isUse to true and posts message 0; later
                // onPageFinished calls send nothing until isUse is reset.
                if (!isUse) {
                    isUse = !isUse
                    handler!!.sendEmptyMessage(0)
                }
            }

            @TargetApi(Build.VERSION_CODES.M)
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // Only main-frame failures count; failed subresources such as images leave isError
                // unchanged.
                if (request!!.isForMainFrame) {
                    val description = error!!.description
                    if (description.contains("ERR_EMPTY_RESPONSE")) {
                        //这个地址网页为空但是可以正常访问
                    } else {
                        isError = true
                    }
                }
            }

            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)

                dismissProgressDialog()
                dismissProgressDialog()
                // On M and above the WebResourceRequest overload decides isError, so this one only
                // dismisses the dialog.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // 6.0 及以上由 onReceivedError(WebResourceRequest) 处理
                } else {
                    if (description != null && description.contains("ERR_EMPTY_RESPONSE")) {
                        //这个地址网页为空但是可以正常访问
                    } else {
                        isError = true
                    }
                }
            }

            override fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(webView, url, favicon)
                // Cleared on every new load so an earlier failure does not show the error page
                // after a successful reload.
                isError = false
            }
        }
        webview.clearCache(true)

        // A missing or unknown type reads as 0, loads nothing and leaves curInterface empty.
        when (intent.getIntExtra("type", 0)) {
            TYPE_VEHICLE_PRODUCTS_SHOP -> {
                webview.loadUrl("https://webapp.example/#/home_list")
                curInterface = "https://webapp.example/#/home_list"
            }
            TYPE_RIGHTS_SHOP -> {
                webview.loadUrl("https://webapp.example/#/equity_mall_home")
                curInterface = "https://webapp.example/#/equity_mall_home"
            }
            TYPE_HISTORY_STOP -> {
                webview.loadUrl("https://webapp.example/#/history")
                curInterface = "https://webapp.example/#/history"
            }
            TYPE_TRACE_REVIEW -> {
                webview.loadUrl("https://webapp.example/#/replay_runing")
                curInterface = "https://webapp.example/#/replay_runing"
            }
            TYPE_SAFE_FENCE -> {
                webview.loadUrl("https://webapp.example/#/fencing_list")
                curInterface = "https://webapp.example/#/fencing_list"
            }
        }
    }
    /**
     * 显示加载错误页面
     */
    fun showErrorPage() {
        // The NetEvent handler hides llFault again on any network change.
        llFault.visibility = View.VISIBLE
        webview.visibility = View.GONE
    }

    @Subscribe
    fun onEvent(event: JsInterfaceEvent) {
        // Names other than "dismissProgressDialog" are ignored.
        when (event.name) {
            "dismissProgressDialog" -> dismissProgressDialog()
        }
    }

    /**
     * Uses the cached netOk flag instead of querying the system; a WebView hidden for any reason,
     * including showErrorPage, is shown and reloaded when the flag is true.
     */
    override fun onResume() {
        super.onResume()
        if (NetBroadcastReceiver.netOk) {
            if (webview.visibility == View.GONE) {
                webview.visibility = View.VISIBLE
                llNetError.visibility = View.GONE
                webview.reload()
            }
        } else {
            if (webview.visibility == View.VISIBLE) {
                webview.visibility = View.GONE
                llNetError.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Unregistering first stops EventBus handlers from touching the WebView during teardown;
     * destroy comes after the other WebView calls, and removing handler messages keeps a pending
     * message 0 from reaching the destroyed view.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        try {
            jsInterface = null
            webview.stopLoading()
            webview.removeJavascriptInterface("NativeInterface")
            webview.removeAllViewsInLayout()
            webview.removeAllViews()
            webview.webViewClient = null
            webview.setWebChromeClient(null)
            deleteDatabase("webviewCache.db")
            deleteDatabase("webview.db")
            webview.clearCache(true)
            webview.clearHistory()
            webview.clearFormData()
            webview.destroy()
            instance = null
            handler!!.removeCallbacksAndMessages(null)
            handler = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back moves through the page's history first; only when there is none does the activity
        // handle it.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 检测是否有网络
     */
    private fun checkNet() {
        val connectivityManager: ConnectivityManager =
            mContext!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Counts as online if either mobile or Wi-Fi is connected; for example Wi-Fi connected
        // with no mobile info gives true.
        var isNetwork: Boolean
        val mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) as NetworkInfo?
        val wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) as NetworkInfo?
        // 移动数据
        if (mobNetInfo?.isConnected != true && wifiNetInfo?.isConnected != true) {  // 注意这里是  &&  也就是说wifi和数据都没有打开的情况下，则视为没有网络
            isNetwork = false
            // The event is posted before netOk is assigned below, so a subscriber reading netOk
            // during the post still sees the old value.
            EventBus.getDefault().post(NetEvent(isNetwork))
        } else {
            isNetwork = true
            EventBus.getDefault().post(NetEvent(isNetwork))
        }
        NetBroadcastReceiver.netOk = isNetwork
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for request 666 are accepted and need no handling.
        if (data != null && resultCode == RESULT_OK && requestCode == 666) {
            // 666 请求无需处理
        }
        if (requestCode != REQ_CODE_SELECT_IMAGE) {
            return
        }
        if (mUploadMessageForAndroid5 != null) {
            if (data != null) {
                val selectList: List<LocalMedia>? = PictureSelector.obtainMultipleResult(data)
                // An empty array answers the callback with no file.
                if (selectList == null || selectList.isEmpty()) { //相册取消
                    mUploadMessageForAndroid5!!.onReceiveValue(arrayOf<Uri>())
                } else {
                    // Only the first item is used; selectImage limits the selection to one image.
                    mUploadMessageForAndroid5!!.onReceiveValue(
                        arrayOf<Uri>(Uri.fromFile(File(selectList[0].realPath)))
                    )
                }
            } else {
                // 通知 WebView 操作取消了
                mUploadMessageForAndroid5!!.onReceiveValue(arrayOf<Uri>())
            }
            // Cleared so a later result cannot answer a request that has already been answered.
            mUploadMessageForAndroid5 = null
        }
    }

    /**
     * 根据悬浮状态切换状态栏颜色
     * @param event StatusBarSuspensionEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: StatusBarSuspensionEvent) {
        // Both branches use dark status bar text; only the color changes, red while suspended and
        // white otherwise.
        if (event.suspension) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true, 1.0f) // 状态栏字体是深色，不写默认为亮色
                    .statusBarColor(R.color.red_statusbar)
                    .init()
        } else {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true, 1.0f) // 状态栏字体是深色，不写默认为亮色
                    .statusBarColor(R.color.white)
                    .init()
        }

    }

    /**
     * 网络状态变化时切换网页与断网页面
     * @param netEvent NetEvent
     */
    @Subscribe
    fun onEvent(netEvent: NetEvent) {
        // When online, a hidden WebView is shown and reloaded with isUse reset so vehicle data is
        // sent again; in both cases the fault layout is hidden.
        val isNet = netEvent.net
        if (isNet) {
            if (webview.visibility == View.GONE) {
                webview.visibility = View.VISIBLE
                llNetError.visibility = View.GONE
                isUse = false
                webview.reload()
            }
            llFault.visibility = View.GONE
        } else {
            if (webview.visibility == View.VISIBLE) {
                webview.visibility = View.GONE
                llNetError.visibility = View.VISIBLE

            }
            llFault.visibility = View.GONE
        }
    }

    private var jsInterface: JSInterface? = null

    /**
     * Asks for camera and media permission with the app name in the message, then opens a gallery
     * for one image with a camera option and no crop or compression; the result returns through
     * onActivityResult.
     */
    private fun selectImage() {
        val content = mActivity.resources.getString(R.string.app_name) + "访问你的相机和媒体库权限，用于选择相册文件"
        PermissionDialogUtils.checkPermission(mActivity, true, content, 1) { isOK: Boolean, dialogChildClickUtils: Any? ->
            if (isOK) {
                val selectList: ArrayList<LocalMedia> = ArrayList()
                PictureSelector.create(mActivity)
                    .openGallery(PictureMimeType.ofImage())
                    .loadImageEngine(GlideEngine.createGlideEngine())
                    .minSelectNum(1)
                    .maxSelectNum(1) // 最大图片选择数量
                    .isCamera(true)
                    .isAndroidQTransform(false) // 是否需要处理Android Q 拷贝至应用沙盒的操作，只针对compress(false); && enableCrop(false);有效,默认处理
                    .compress(false) // 是否压缩
                    .enableCrop(false)
                    .selectionData(selectList)
                    .minimumCompressSize(2048) // 小于2048kb的图片不压缩
                    .synOrAsy(false) //同步false或异步true 压缩 默认同步
                    .isPageStrategy(true, 40, true)
                    .forResult(REQ_CODE_SELECT_IMAGE)
            } else {
                // 通知 WebView 操作取消了
                mUploadMessageForAndroid5!!.onReceiveValue(arrayOf<Uri>())
            }
        }
    }
}
