/*
 * Handles JPush callbacks for this app. A tapped notification is packed into a JSON string under
 * the "JMessageExtra" extra and used to start MainActivity. A failed alias operation schedules a
 * sticky EventBus event after three seconds, so the alias can be set again. Failures are counted
 * in the shared Constant.setAliasCount, which is reset either on success or once the retry limit
 * is passed. Custom messages are passed to the superclass unchanged.
 */
package com.altetro.moyou.jpush

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler

import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageService

import com.altetro.moyou.activity.MainActivity
import com.altetro.moyou.bean.PushSetAliasEvent
import com.altetro.moyou.bean.PushSetLogoutAliasEvent
import com.altetro.moyou.common.Constant
import com.altetro.moyou.utils.Judge
import com.altetro.moyou.utils.SharePreferenceUtils

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * 极光推送回调
 */
class MyJPushMessageService : JPushMessageService() {

    var id: Int = 0
    /**
     * Holds the delayed alias retries; removeCallbacksAndMessages(null) cancels any retry still
     * waiting.
     */
    private var handler: Handler = Handler()

    /**
     * 接收推送自定义消息的回调
     */
    override fun onMessage(context: Context?, customMessage: CustomMessage?) {
        super.onMessage(context, customMessage)
    }


    /**
     * 通知被点击
     * @param context Context
     * @param msg NotificationMessage 通知消息实体
     */
    override fun onNotifyMessageOpened(context: Context?, msg: NotificationMessage?) {
        try {
            if (Judge.p(msg)) {
                if (Judge.p(msg!!.notificationExtras)) {
                    // Rebuilds the notification as a JSON object with n_title, n_content, n_extras
                    // and msg_id, plus a fixed rom_type of 3, and hands it to MainActivity as a
                    // single string.
                    val jsonObject = JSONObject()
                    jsonObject.put("n_title", msg.notificationTitle)
                    jsonObject.put("n_content", msg.notificationContent)
                    // The extras string is parsed as JSON, so malformed extras throw here and no
                    // activity is started.
                    jsonObject.put("n_extras", JSONObject(msg.notificationExtras))
                    jsonObject.put("msg_id", msg.msgId)
                    jsonObject.put("rom_type", 3)
                    val intent = Intent()
                    val bundle = Bundle()
                    bundle.putString("JMessageExtra", jsonObject.toString())
                    intent.putExtras(bundle)
                    val extrasObj =
                        JSONObject(msg.notificationExtras).optString("extras_index") //extrasObj:JPush的自定义字段
                    intent.setClass(context!!, MainActivity::class.java)
                    // A service context has no task of its own, so the activity must be started in
                    // a new task.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 异步方式设置tag和alias回调
     * @param context Context
     * @param message JPushMessage
     */
    override fun onAliasOperatorResult(context: Context?, message: JPushMessage?) {
        super.onAliasOperatorResult(context, message)
        try {
            // A null message throws here, and the exception is silently swallowed below.
            if (message!!.errorCode != 0) {
                // Example: failures one to three each schedule a retry, and the fourth failure
                // makes the count 4, which cancels pending retries and resets the count to 0.
                Constant.setAliasCount++
                if (Constant.setAliasCount <= 3) {
                    handler.postDelayed({
                        // The stored "id" preference decides whether a set-alias or logout-alias
                        // event is posted; a sticky post still reaches subscribers that register
                        // later.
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
                return
            }
            // On success any pending retry is cancelled and the count restarts, so a later failure
            // gets three fresh attempts.
            handler.removeCallbacksAndMessages(null)
            Constant.setAliasCount = 0
        } catch (e: Exception) {
        }
    }
}
