/*
 * Stamps an incoming mode record with the current box user id, stores it through the mode
 * repository, then posts an "initInfo" event on the application-scoped event bus to notify other
 * screens.
 */
package com.nortanor.cloud.service

import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.message.MessageModeInfo
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider

suspend fun JWebSocketClientService.insertModeCoroutine(info: MessageModeInfo) {
    val boxUserId = CloudApplication.boxUserId
    // Without a box user id, nothing is stored or posted.
    if (boxUserId.isNullOrEmpty()) {
        return
    }
    info.primaryKey = boxUserId
    LogUtils.d(JWebSocketClientService.TAG, "模式： $info $boxUserId")
    modeRepositorySource.insertMode(info)
    val message = ImMessageBean("initInfo", info)
    //通知其他界面
    ApplicationScopeViewModelProvider.getApplicationScopeViewModel(
        EventBusCore::class.java
    )
        .postEvent(ImMessageBean::class.java.name, message, 0L)
}
