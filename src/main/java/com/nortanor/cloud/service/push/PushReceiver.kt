/*
 * Receives JPush broadcasts. Custom messages are only logged, and an arriving notification is
 * either removed at once or counted toward the app badge. Tapping a notification brings up
 * SplashActivity. The receiver shares two pieces of state with PushConfig: the stored badge count
 * and the pushList of notification ids.
 */
package com.nortanor.cloud.service.push

import android.app.Application
import android.content.Context
import android.content.Intent
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.ui.SplashActivity
import com.nortanor.cloud.utils.MMKVUtils

class PushReceiver : JPushMessageReceiver() {
    companion object {
        private const val TAG = "PushReceiver"
    }

    override fun onMessage(context: Context?, customMessage: CustomMessage?) {
        super.onMessage(context, customMessage)
        LogUtils.dTag(TAG, "onMessage  $customMessage")
    }

    /**
     * 通知提示
     */
    override fun onNotifyMessageArrived(context: Context?, jPushMessage: NotificationMessage?) {
        super.onNotifyMessageArrived(context, jPushMessage)
        // When isReception() holds, the notification is dropped right away. Otherwise the stored
        // badge count goes up by one (3 becomes 4), and the id is kept so that stopPush can clear
        // it later.
        if (CloudApplication.isReception()) {
            // 如果在首页就直接进行消除推送信息
            // 清除本条推送
            PushConfig.clearNotificationById(context, jPushMessage?.notificationId ?: 0)
        } else {
            // 不在首页,添加消息并记录
            val badgeNumber = MMKVUtils.getBadgeNumber() + 1
            PushConfig.setBadgeNumber(context, badgeNumber)
            PushConfig.pushList.add(jPushMessage?.notificationId ?: 0)
        }

        LogUtils.dTag(TAG, "onNotifyMessageArrived $jPushMessage")
    }

    /**
     * 通知栏打开
     */
    override fun onNotifyMessageOpened(context: Context?, jPushMessage: NotificationMessage?) {
        super.onNotifyMessageOpened(context, jPushMessage)
        try {
            val intent = Intent(context, SplashActivity::class.java)
            // NEW_TASK is needed to start an activity from a non-activity context; CLEAR_TOP
            // removes any activities above an existing SplashActivity in its task.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            (context as Application).startActivity(intent)
            LogUtils.d(TAG, "onNotifyMessageOpened $jPushMessage")
        } catch (e: Exception) {
            // Any exception from building or starting the intent is only logged, so the tap then
            // opens nothing.
            LogUtils.d(TAG, "onNotifyMessageOpened 错误 $e")
        }
    }
}
