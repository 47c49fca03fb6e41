/*
 * Handles JPush callbacks for alias results, notification taps and custom messages. A failed alias
 * operation is retried up to three times, 3000 ms apart, by posting a sticky EventBus event. The
 * retries share the global counter Constant.setAliasCount and this receiver's Handler. A success,
 * or running out of retries, clears any pending callbacks and resets the counter. Tapping a
 * notification whose extras pass Judge.p opens MainActivity with the message packed as one JSON
 * extra.
 */
package com.altetro.moyou.jpush

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler

import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver

import com.altetro.moyou.activity.MainActivity
import com.altetro.moyou.bean.PushSetAliasEvent
import com.altetro.moyou.bean.PushSetLogoutAliasEvent
import com.altetro.moyou.common.Constant
import com.altetro.moyou.utils.Judge
import com.altetro.moyou.utils.SharePreferenceUtils

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * 自定义接收器
 */
class PushMessageReceiver : JPushMessageReceiver() {

    var id = 0
    /**
     * A no-argument Handler binds to the looper of the thread that builds the receiver, so delayed
     * retries run there, and removeCallbacksAndMessages(null) cancels every one still pending.
     */
    private var handler = Handler()

    /**
     * 极光推送服务别名回调
     */
    override fun onAliasOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        super.onAliasOperatorResult(context, jPushMessage)
        try {
            // A null jPushMessage throws here, and the catch below ends the callback with no retry
            // and no counter change.
            if (jPushMessage!!.errorCode != 0) {
                val logs = "别名设置失败" + jPushMessage
                // Because the counter is global, failures 1, 2 and 3 each schedule one retry. The
                // fourth failure takes the else branch, cancels pending retries and resets the
                // counter to 0.
                Constant.setAliasCount++
                if (Constant.setAliasCount <= 3) {
                    // The event is sticky, so a subscriber that registers within or after the 3000
                    // ms delay still receives it. Judge.p on the stored "id" decides whether the
                    // login alias event or the logout alias event is posted.
                    handler.postDelayed({
                        if (Judge.p(SharePreferenceUtils.getString(context, "id"))) {
                            EventBus.getDefault().postSticky(PushSetAliasEvent())
                        } else {
                            EventBus.getDefault().postSticky(PushSetLogoutAliasEvent())
                        }
                    }, 3000)
                } else {
                    handler.removeCallbacksAndMessages(null)
                    Constant.setAliasCount = 0
                }
            } else {
                // Any success ends the retry cycle, so a later failure starts counting again from
                // 1.
                handler.removeCallbacksAndMessages(null)
                Constant.setAliasCount = 0
            }
        } catch (e: Exception) {
            e.message.toString()
        }

    }

    /**
     * 极光推送服务，点击通知栏回调
     */
    override fun onNotifyMessageOpened(context: Context?, msg: NotificationMessage?) {
        msg?.notificationContent;
        try {
            "[onNotifyMessageOpened] ${msg?.notificationExtras}";
            // Nothing opens unless Judge.p accepts both the message and its extras.
            if (Judge.p(msg)) {
                if (Judge.p(msg?.notificationExtras)) {
                    // Title, content, parsed extras, message id and rom_type 3 go into a single
                    // JSON string under the "JMessageExtra" key, so MainActivity reads only one
                    // extra.
                    val jsonObject = JSONObject()
                    jsonObject.put("n_title", msg?.notificationTitle)
                    jsonObject.put("n_content", msg?.notificationContent)
                    // If the extras string is not valid JSON, the JSONObject constructor throws,
                    // the catch below prints the trace and no activity is started.
                    jsonObject.put("n_extras", JSONObject(msg?.notificationExtras))
                    jsonObject.put("msg_id", msg?.msgId)
                    jsonObject.put("rom_type", 3)
                    val intent = Intent()
                    val bundle = Bundle()
                    bundle.putString("JMessageExtra", jsonObject.toString())
                    intent.putExtras(bundle)
                    val extrasIndex = JSONObject(msg?.notificationExtras).optString("extras_index")
                    intent.setClass(context!!, MainActivity::class.java);
                    // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
                    // receiver context, not from an Activity.
                    intent.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK

                    //打开自定义的Activity
                    context.startActivity(intent)

                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * 极光推送服务自定义 消息回调
     */
    override fun onMessage(context: Context?, customMessage: CustomMessage?) {
        // Custom messages get only the base-class handling; nothing is dispatched from here.
        super.onMessage(context, customMessage)
        "[onMessage] $customMessage";
    }
}
