/*
 * Handles the "ZCGJ_ActionNotificationDelete" broadcast by reading how many notifications are
 * active. Other actions are ignored, and a null intent throws at the action check.
 */
package com.altetro.moyou.receiver

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class NotificationDeleteReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent!!.action == "ZCGJ_ActionNotificationDelete") {
            "[onReceive] 数量：${(context!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).activeNotifications.size}"
        }
    }
}
