/*
 * Wraps the JPush SDK in one process-wide object. Notification and badge calls are guarded by a
 * flag that only init sets, so they do nothing until init has run. Notification ids collected in
 * pushList are removed together by stopPush. The badge count is stored through MMKVUtils whether
 * or not push was started. The object also sends the confirm-user callback through the websocket
 * service.
 */
package com.nortanor.cloud.service.push

import android.content.Context
import cn.jiguang.api.utils.JCollectionAuth
import cn.jpush.android.api.JPushInterface
import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.data.message.BaseMsgRequestBean
import com.nortanor.cloud.service.JWebSocketClientService
import com.nortanor.cloud.utils.MMKVUtils

object PushConfig {
    private const val CONFIRM_USER_CALLBACK = "confirmUserCallback"

    /**
     * Ids of notifications collected so that stopPush can remove them one by one; a 0 entry is
     * skipped when clearing.
     */
    var pushList = arrayListOf<Int>()
    /**
     * Stays false until init runs; while it is false, resumePush, stopPush, clearNotificationById
     * and setBadgeNumber return early.
     */
    var isPush = false


    /**
     * 用户同意再进行setAuth , init
     */
    fun setAuth(context: Context, isAuth: Boolean) {
        JCollectionAuth.setAuth(context, isAuth)
    }

    /**
     * 初始化推送 需要区分用户是否同意
     */
    fun init(context: Context) {
        JPushInterface.init(context)
        isPush = true
    }

    fun isPushStopped(context: Context?): Boolean {
        return JPushInterface.isPushStopped(context)
    }

    fun resumePush(context: Context?) {
        if (!isPush) return
        JPushInterface.resumePush(context)
    }

    fun stopPush(context: Context?) {
        if (!isPush) return

        JPushInterface.clearAllNotifications(context)
        JPushInterface.clearLocalNotifications(context)
        pushList.forEach {
            clearNotificationById(context, it)
        }
    }

    fun clearNotificationById(context: Context?, nid: Int = 0) {
        if (!isPush) return

        // Zero is both the default and the fallback for a missing notification, so it is treated
        // as no id at all.
        if (nid != 0) {
            JPushInterface.clearNotificationById(context, nid)
        }
    }

    fun getRid(context: Context): String {
        val rid = JPushInterface.getRegistrationID(context)
        LogUtils.w("jpush rid:$rid")
        return rid
    }

    /**
     * Answers an "addFriend" push: tells the IM server through the running service that the
     * request of friendId has been taken in (type and status as the caller gives them).
     */
    fun confirmUserCallback(service: JWebSocketClientService, friendId: String, type: Int, status: Int) {
        service.sendObjectMsg(
            BaseMsgRequestBean(CONFIRM_USER_CALLBACK, mapOf("friendId" to friendId, "type" to type, "status" to status))
        )
    }

    fun setBadgeNumber(context: Context?, badgeNumber: Int) {
        // The count is saved before the isPush check, so it is kept even when the SDK was never
        // initialised.
        MMKVUtils.saveBadgeNumber(badgeNumber)

        if (!isPush) return

        JPushInterface.setBadgeNumber(context, badgeNumber)
    }

}
