/*
 * Top-level helpers that format date, time and number strings, read cached car and device lists
 * from shared preferences, and make network calls through the http builder that report back
 * through callbacks. Each request helper sets url, method, tag and sometimes params inside http {
 * }, parses the body in success and passes a result to its listener, while fail passes false or
 * null. State is shared through SharePreferenceUtils with appCtx: cacheProtocols stores the texts
 * that getProtocols fetches, the warning checks compare against stored SafeId and FenceId, and
 * refreshShortcutBadger adds up stored unread counts.
 */
package com.altetro.moyou.common

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.altetro.moyou.api.Interface
import com.altetro.moyou.bean.CarInfo
import com.altetro.moyou.bean.CheckVersionBean
import com.altetro.moyou.bean.ColorTextViewDataBean
import com.altetro.moyou.bean.DeviceBean
import com.altetro.moyou.bean.FileUploadResultBean
import com.altetro.moyou.bean.MsgDeviceWarningBean
import com.altetro.moyou.bean.MsgFenceWarningBean
import com.altetro.moyou.bean.ProtocolBean
import com.altetro.moyou.http.HttpMethod
import com.altetro.moyou.http.http
import com.altetro.moyou.utils.Judge
import com.altetro.moyou.utils.SharePreferenceUtils
import com.altetro.moyou.utils.ToastUtils
import me.leolin.shortcutbadger.ShortcutBadger
import org.json.JSONException
import org.json.JSONObject

/**
 * 获取时间 类似"2010-12-31"
 */
fun getDateStr(time: String?): String = time?.takeIf { it.isNotEmpty() && it.length >= 10 }?.substring(0, 10) ?: ""

/**
 * 获取时间 类似"13:14"
 */
fun getTimeStr(time: String?): String = time?.takeIf { it.isNotEmpty() && it.length >= 16 }?.substring(11, 16) ?: ""

/**
 * 不含小数点
 */
fun getDoubleNoDot(num: Double): String = num.toString().let {
    // Only a trailing ".0" is removed: 3.0 gives "3.0", where ".0" sits at index 1, equal to
    // length minus 2, so the result is "3"; 3.05 finds ".0" at index 1 but length minus 2 is 2, so
    // it stays "3.05".
    if (it.lastIndexOf(".0") == it.length - 2) it.substring(0, it.length - 2)
    else it
}

/**
 * 四舍五入
 */
fun getRound(num: String?): Int = if (num.isNullOrEmpty()) 0 else Math.round(num!!.toFloat())

/**
 * 生成签名
 */
fun getSignFromHead(headJson: JSONObject): String {
    // Builds "k1=v1&k2=v2" in the order keys() returns them, with no sorting, then drops the final
    // "&".
    val sb = StringBuilder()
    val keys = headJson.keys()
    while (keys.hasNext()) {
        val key = keys.next()
        sb.append(key + "=" + headJson.get(key) + "&")
    }
    sb.deleteCharAt(sb.lastIndex)
    return sb.toString()
}

fun suffixURL(url: String, headJson: JSONObject?): String {
    headJson?.length()
    return url
}

/**
 * Each txt is used as a split delimiter, so content "a X b Y c" with txts X and Y gives ["a ", " b
 * ", " c"].
 */
fun getTxtList(content: String, dataList: List<ColorTextViewDataBean>) = dataList.map { it.txt }.toMutableList().run { content.split(*toTypedArray()) }

/**
 * sortedBy is stable, so entries with the same order keep their input order.
 */
fun getOrderedUploadResultList(dataList: List<FileUploadResultBean>) = dataList.sortedBy { it.order }

/**
 * Reads the JSON string stored under "TagCarList"; when nothing is stored, return@apply leaves the
 * list empty.
 */
fun getCacheCarList(): List<CarInfo> = mutableListOf<CarInfo>().apply {
    // The local subclass R of TypeToken keeps the List<CarInfo> element type, so Gson can build
    // typed items.
    addAll(SharePreferenceUtils.getString(appCtx, "TagCarList")?.run { class R: TypeToken<List<CarInfo>>()
    val type = R().type
    Gson().fromJson<List<CarInfo>>(this, type)
    } ?: return@apply)
}

/**
 * Works like getCacheCarList, but uses "TagDeviceList" and DeviceBean.
 */
fun getCacheDeviceList(): List<DeviceBean> = mutableListOf<DeviceBean>().apply {
    addAll(SharePreferenceUtils.getString(appCtx, "TagDeviceList")?.run { class R: TypeToken<List<DeviceBean>>()
    val type = R().type
    Gson().fromJson<List<DeviceBean>>(this, type)
    } ?: return@apply)
}

/**
 * Calls listener(true, list) only when the body's "success" is true, and uses its "data" array as
 * the list. A false flag, a parse error or a failed request gives (false, null), and a failure
 * also shows the message as a toast.
 */
fun getProtocols(tagName: String?, listener: (b: Boolean, list: List<ProtocolBean>?) -> Unit) {
    val url = Interface.Protocols
    val tag = tagName
    val method = HttpMethod.GET
    http { this.url = url; this.method = method; this.tag = tag
        success { s ->
            try {
                JSONObject(s).run {
                    if (getBoolean("success")) {
                        val data = getJSONArray("data").toString()
                        class R: TypeToken<List<ProtocolBean>>()
                        val type = R().type
                        listener(true, Gson().fromJson<List<ProtocolBean>>(data, type))
                    } else listener(false, null)
                }
            } catch (e: Exception) { e.printStackTrace(); listener(false, null) }
        }
        fail { s -> listener(false, null); ToastUtils.showToasts(s) }
    }
}

/**
 * Only protocols with commonType "3" or "4" and a non-empty contentDesc are saved under
 * "protocol3" and "protocol4". A later duplicate type overwrites an earlier one, and listener runs
 * once whether or not the fetch worked.
 */
fun cacheProtocols(listener: () -> Unit) = getProtocols("getProtocols") { b, list ->
    when {
        // The success branch only arrives with a non-null list, which is why list!! is used here.
        b -> list!!.run { forEach { if (it == null || TextUtils.isEmpty(it.contentDesc)) return@forEach
            when (it.commonType) {
                "3" -> SharePreferenceUtils.setString(appCtx, "protocol3", it.contentDesc)
                "4" -> SharePreferenceUtils.setString(appCtx, "protocol4", it.contentDesc) } }; listener() }
        else -> listener()
    }
}

fun getFirstDeviceWarning(lsn: ((b: Boolean) -> Unit)?) {
    var hasUnread = false
    // If Judge.n holds for the stored SafeId, the listener gets false at once and no request is
    // sent.
    if (Judge.n(SharePreferenceUtils.getString(appCtx, "SafeId", ""))) { lsn?.invoke(hasUnread); return }
    val url = "https://app-gateway.example/api/v1/warningforapp/GetWarningList"
    val method = HttpMethod.GET
    val tag = "KotlinMethod getFirstDeviceWarning"
    var paramsJson: JSONObject?
    paramsJson = JSONObject()
    // A page size of 1 asks only for the newest warning, which is then compared with the stored
    // SafeId.
    paramsJson.put("pageIndex", 1)
    paramsJson.put("pageSize", 1)
    paramsJson.put("userId", SharePreferenceUtils.getString(appCtx, "id"))
    http { this.url = url; this.method = method; this.tag = tag; this.paramsJson = paramsJson
        success { s ->
            try {
                JSONObject(s).run {
                    if (has("data")) {
                        val data = getJSONArray("data").toString()
                        class R: TypeToken<List<MsgDeviceWarningBean>>()
                        val type = R().type
                        val list = Gson().fromJson<List<MsgDeviceWarningBean>>(data, type)
                        // 最新一条告警与已读记录不同即为未读
                        if (Judge.p(list)) hasUnread = list[0].id != SharePreferenceUtils.getString(appCtx, "SafeId", "")
                    }
                }
                // hasUnread stays false when "data" is missing or the list fails Judge.p.
                lsn?.invoke(hasUnread)
            } catch (e: JSONException) { lsn?.invoke(false) }
        }
        fail { lsn?.invoke(false) }
    }
}

/**
 * Mirrors getFirstDeviceWarning but uses FenceId. The result comes straight from the run block,
 * with no mutable flag.
 */
fun getFirstFenceWarning(lsn: ((b: Boolean) -> Unit)?) {
    if (Judge.n(SharePreferenceUtils.getString(appCtx, "FenceId", ""))) { lsn?.invoke(false); return }

    val url = "https://app-gateway.example/api/v1/warningforapp/GetFenceList"
    val method = HttpMethod.GET
    val tag = "KotlinMethod getFirstFenceWarning"
    var paramsJson: JSONObject?
    paramsJson = JSONObject()
    paramsJson.put("pageIndex", 1)
    paramsJson.put("pageSize", 1)
    paramsJson.put("userId", SharePreferenceUtils.getString(appCtx, "id"))
    http { this.url = url; this.method = method; this.tag = tag; this.paramsJson = paramsJson
        success { s ->
            try {
                val result = JSONObject(s).run {
                    if (has("data")) {
                        val data = getJSONArray("data").toString()
                        class R: TypeToken<List<MsgFenceWarningBean>>()
                        val type = R().type
                        val list = Gson().fromJson<List<MsgFenceWarningBean>>(data, type)
                        // True only when Judge.p holds for the list and the first item's id
                        // differs from the stored FenceId.
                        Judge.p(list) && list[0].id != SharePreferenceUtils.getString(appCtx, "FenceId", "")
                    } else false
                }
                lsn?.invoke(result)
            } catch (e: JSONException) { lsn?.invoke(false) }
        }
        fail { lsn?.invoke(false) }
    }
}

fun checkVersion(lsn: ((CheckVersionBean?) -> Unit)) {
    val url = "https://external-api.example/app-api/v1/app/last-version"
    val method = HttpMethod.GET
    // function 0 and id 101 are passed unchanged to the http builder.
    val function = 0
    val id = 101
    val tag = "KotlinMethod checkVersion"
    var paramsJson: JSONObject? = JSONObject()
    http { this.url = url; this.method = method; this.id = id; this.tag = tag; this.paramsJson = paramsJson; this.function = function
        success { s ->
            try {
                // getJSONObject throws when "data" is missing or not an object; the catch then
                // passes null.
                JSONObject(s).getJSONObject("data").toString().run {
                    lsn(if (isEmpty()) null else Gson().fromJson(this, CheckVersionBean::class.java))
                }
            } catch (e: Exception) { lsn(null) }
        }
        fail { lsn(null) }
    }
}

/**
 * 保存提醒状态
 */
fun saveLicenseRemindStatus(id: Int, isRemind: Boolean, lsn: ((b: Boolean) -> Unit)) {
    val url = "https://app-gateway.example/api/v1/UserVehicle/setremind"
    val method = HttpMethod.PUT
    val tag = "KotlinMethod saveLicenseRemindStatus"
    val paramsJson: JSONObject?
    paramsJson = JSONObject()
    paramsJson.put("id", id)
    paramsJson.put("isRemind", isRemind)
    // Sends id and isRemind with PUT.
    http { this.url = url; this.method = method; this.tag = tag; this.paramsJson = paramsJson
        success { s ->
            try {
                val json = JSONObject(s)
                // If the body is not JSON or "ret" is not an int, a JSONException is thrown and
                // the listener gets false.
                lsn(Judge.p(json.has("ret")) && Judge.p(json.getInt("ret") == 0))
            } catch (e: JSONException) { lsn(false) }
        }
        fail { s -> lsn(false); ToastUtils.showToasts(s) }
    }
}

fun refreshShortcutBadger(context: Context) {
    // Sets the launcher badge to the sum of five stored unread counts, each 0 when missing, so 2
    // safe, 1 fence and 3 insurance give 6.
    ShortcutBadger.applyCount(context, SharePreferenceUtils.getInt(context, "SafeUnread", 0) +
            SharePreferenceUtils.getInt(context, "FenceUnread", 0) +
            SharePreferenceUtils.getInt(context, "InspectUnread", 0) +
            SharePreferenceUtils.getInt(context, "MaintainUnread", 0) +
            SharePreferenceUtils.getInt(context, "InsuranceUnread", 0)) }
