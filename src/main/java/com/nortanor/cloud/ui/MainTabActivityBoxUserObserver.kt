/*
 * While a box is linked, each BoxUserEvent reinitialises the IM service. If the id or deviceKey
 * differs between old and new info and new info exists, it first starts pre-sync and
 * upload/download checks. It then logs out the previous user's IM push alias. With no linked box
 * the event is only logged.
 */
package com.nortanor.cloud.ui

import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.event.BoxUserEvent
import com.nortanor.cloud.service.JWebSocketClientService
import com.nortanor.cloud.ui.MainTabActivity.Companion.TAG

internal val MainTabActivity.boxUserObserver: (BoxUserEvent) -> Unit
    get() = { boxUserEvent ->
        LogUtils.dTag(
            TAG, "BoxUserEvent isLinkBox:${CloudApplication.isLinkBox} boxUserEvent:${boxUserEvent}"
        )
        if (CloudApplication.isLinkBox) {
            /* 首次或切换盒子链接，才会做以下操作 */
            if (boxUserEvent.newInfo?.id != boxUserEvent.oldInfo?.id || boxUserEvent.newInfo?.deviceKey != boxUserEvent.oldInfo?.deviceKey) {
                if (boxUserEvent.newInfo != null) {
                    startPreSyncWork() // 启动自动sync备份组
                    checkUpDownloadWork()  // 启动上传、下载检查
                    boxUserEvent.oldInfo?.let { // 取消上一个IM登录别名
                        JWebSocketClientService.logoutIMPush(it.deviceKey, it.id)
                    }
                }
            }
            // WebSocket - IM
            initImService(10000L)
        }
    }
