/*
 * Shows a safety-reminder trajectory page in a Tencent X5 WebView and passes the alert data into
 * it. setContentView configures the web view, registers a JSInterface as "NativeInterface" and
 * loads a fixed H5 page. When the page finishes loading, it calls the page's GetWarningInfo with
 * the data. That data comes first from a push payload in the intent (getNotificationParam, which
 * reports the open to JPush and rewrites the plate text via formatPlateNumberDisplay), and
 * otherwise from the "json" extra. onDestroy detaches the interface and clients and destroys the
 * web view before calling super.
 */
package com.altetro.moyou.activity

import android.graphics.PixelFormat
import android.text.TextUtils
import android.view.View
import cn.jpush.android.api.JPushInterface
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.altetro.moyou.R
import com.altetro.moyou.api.JSInterface
import com.altetro.moyou.base.BaseActivity
import com.altetro.moyou.bean.MsgDeviceRemindBean
import com.altetro.moyou.utils.Judge
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import org.json.JSONException
import org.json.JSONObject

//安全提醒，轨迹回放界面
class MsgSafeRemindDetailActivity : BaseActivity() {
    /**
     * Created in setContentView before it is registered with the web view, and set back to null in
     * onDestroy.
     */
    private var jsInterface: JSInterface? = null//js调用原生的回调接口
    private val TAG = "MsgSafeRemindDetailActivity"

    override fun setContentView() {
        setView(R.layout.activity_msg_remind_detail, false, -1)
        window.setFormat(PixelFormat.TRANSLUCENT)
        jsInterface = JSInterface(mActivity)
        // This dialog stays up until onPageFinished dismisses it.
        showProgressDialog()
        findViewById<WebView>(R.id.webview).settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        findViewById<WebView>(R.id.webview).settings.loadWithOverviewMode = true
        findViewById<WebView>(R.id.webview).settings.setMixedContentMode(2)
        findViewById<WebView>(R.id.webview).settings.setSupportMultipleWindows(false)
        findViewById<WebView>(R.id.webview).settings.setAppCacheEnabled(true)
        findViewById<WebView>(R.id.webview).settings.setGeolocationEnabled(true)
        findViewById<WebView>(R.id.webview).settings.setAppCacheMaxSize(java.lang.Long.MAX_VALUE)
        findViewById<WebView>(R.id.webview).settings.pluginState = WebSettings.PluginState.ON_DEMAND
        findViewById<WebView>(R.id.webview).settings.defaultTextEncodingName = "utf-8"
        findViewById<WebView>(R.id.webview).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.webview).settings.blockNetworkLoads = false
        findViewById<WebView>(R.id.webview).settings.blockNetworkImage = false
        findViewById<WebView>(R.id.webview).settings.javaScriptCanOpenWindowsAutomatically = true
        findViewById<WebView>(R.id.webview).settings.domStorageEnabled = true
        findViewById<WebView>(R.id.webview).settings.databaseEnabled = true
        findViewById<WebView>(R.id.webview).settings.allowFileAccess = true
        findViewById<WebView>(R.id.webview).settings.cacheMode = WebSettings.LOAD_DEFAULT

        // Added before loadUrl below, so the page loaded there sees this object as
        // NativeInterface; onDestroy removes it by the same name.
        findViewById<WebView>(R.id.webview).addJavascriptInterface(jsInterface!!, "NativeInterface")

        findViewById<WebView>(R.id.webview).view.isClickable = true
        findViewById<WebView>(R.id.webview).webChromeClient = object : WebChromeClient() {

        }

        findViewById<WebView>(R.id.webview).webViewClient = object : WebViewClient() {

            // Data is pushed only after the page has loaded, because GetWarningInfo is a function
            // of the page itself; this runs again on every finished load.
            override fun onPageFinished(view: WebView, url: String) {
                dismissProgressDialog()

                var param = getNotificationParam()
                if (Judge.n(param)) {
                    // Falls back to the caller's "json" extra when Judge.n accepts the
                    // notification result. If that extra is also absent, param.toString() yields
                    // the text "null", which is then quoted and passed as a string.
                    param = intent.getStringExtra("json")
                }

                // 参数以转义后的 JS 字符串字面量传入
                findViewById<WebView>(R.id.webview).evaluateJavascript("GetWarningInfo(${JSONObject.quote(param.toString())})", null)

            }
        }

        // 隐藏页面中带“QQ浏览器”字样的视图
        window.decorView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->

            val list = arrayListOf<View>()
            // Runs on every layout change of the whole window, so matching views added later are
            // caught too; only the first match is hidden.
            window.decorView.findViewsWithText(list, "QQ浏览器", View.FIND_VIEWS_WITH_TEXT)
            if (Judge.p(list)) {
                list[0].visibility = View.GONE
            }

        }


        // Loaded last, after the clients and interface are set, so the first onPageFinished
        // already has everything wired.
        findViewById<WebView>(R.id.webview).loadUrl("https://h5.example/#/alarm_trajectory")

    }

    /**
     * 获取推送传递的参数
     */
    private fun getNotificationParam(): String? {
        var jMessageExtra: String? = null
        // The payload is taken from the data URI first, then from the "JMessageExtra" extra, and
        // the first non-empty one wins.
        if (intent.data != null) {
            jMessageExtra = intent.data!!.toString()
        }
        if (TextUtils.isEmpty(jMessageExtra) && intent.extras != null) {
            jMessageExtra = intent.extras!!.getString("JMessageExtra")
        }
        if (TextUtils.isEmpty(jMessageExtra)) {
            return null
        }
        try {
            // Expected shape: msg_id, rom_type and an n_extras object whose extras_index names the
            // key holding the notice. For example, n_extras
            // {"extras_index":"zcs_safe_noti","zcs_safe_noti":{...}} returns that inner object
            // after plate formatting.
            val nObj = JSONObject(jMessageExtra!!)
            val msgId = nObj.optString("msg_id")
            val mRomType = nObj.optInt("rom_type").toByte()
            // The open is reported before the notice is extracted, so payloads rejected later in
            // this method are still reported.
            JPushInterface.reportNotificationOpened(this, msgId, mRomType)
            val extras: JSONObject = nObj.getJSONObject("n_extras")
            val type = extras.getString("extras_index")
            var retStr: String? = null
            // Only these two index values produce data; any other value leaves retStr null.
            if (type.equals("zcs_safe_noti") || type.equals("zcs_fencing_noti")) {
                // optJSONObject gives null when the value is a string rather than an object, which
                // sends it to the string branch below.
                val safeNoti = extras.optJSONObject(type)
                if (safeNoti != null) {
                    formatPlateNumberDisplay(safeNoti)
                    retStr = safeNoti.toString()
                } else {
                    // A fencing notice sent as text is parsed into MsgDeviceRemindBean and
                    // serialized again, so the page receives the bean's fields, or null on a parse
                    // error. Plate formatting is not applied on this path, and a safety notice
                    // sent as text is passed on unchanged.
                    if (type == "zcs_fencing_noti" && Judge.p(extras.optString(type))) {
                        val res = extras.getString(type)

                        val toJsonBean = if (res.isEmpty()) null else try {
                            Gson().fromJson(res, MsgDeviceRemindBean::class.java)
                        } catch (e: JsonParseException) {
                            null
                        }

                        retStr = toJsonBean?.let { JSONObject(Gson().toJson(it)).toString() }
                    } else retStr = extras.optString(type)
                }
            }
            return retStr
        } catch (e: JSONException) {
            // 解析失败时返回 null
        }

        // Reached after a JSONException, e.g. when the payload is not JSON or n_extras or
        // extras_index is missing.
        return null
    }

    /**
     * Rewrites plateNumber in place as "remark（plate）" when a remark exists, otherwise as the
     * plate alone, using the "暂未上牌" placeholder when there is no plate. For example, remark "Dad"
     * with no plateNumber gives "Dad（暂未上牌）".
     */
    private fun formatPlateNumberDisplay(noti: JSONObject) {
        val userRemark = optDisplayString(noti, "carUserRemark")
        var plateNumber = optDisplayString(noti, "plateNumber")
        if (!Judge.p(plateNumber)) {
            plateNumber = "暂未上牌"
        }
        val displayValue = if (Judge.p(userRemark)) {
            "$userRemark（$plateNumber）"
        } else {
            plateNumber
        }
        noti.put("plateNumber", displayValue)
    }

    /**
     * Returns "" for a missing key, a JSON null or the literal text "null", so the caller treats
     * all three as absent.
     */
    private fun optDisplayString(json: JSONObject, key: String): String {
        if (!json.has(key) || json.isNull(key)) {
            return ""
        }
        return json.optString(key).takeIf { it != "null" }.orEmpty()
    }

    /**
     * Everything attached to the web view is detached before destroy(); any exception is only
     * printed, so super.onDestroy still runs.
     */
    override fun onDestroy() {
        try {
            jsInterface = null
            findViewById<WebView>(R.id.webview).stopLoading()
            findViewById<WebView>(R.id.webview).removeJavascriptInterface("NativeInterface")
            findViewById<WebView>(R.id.webview).removeAllViewsInLayout()
            findViewById<WebView>(R.id.webview).removeAllViews()
            findViewById<WebView>(R.id.webview).webViewClient = null
            findViewById<WebView>(R.id.webview).webChromeClient = null
            findViewById<WebView>(R.id.webview).destroy()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }
}
