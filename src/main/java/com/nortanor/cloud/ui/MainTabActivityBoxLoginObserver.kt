/*
 * Handles box login changes: with no new login it rechecks the box login list; otherwise it
 * requests cloud account info if cloud login is active, and updates tab state when there was no
 * previous login.
 */
package com.nortanor.cloud.ui

import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.event.BoxLoginEvent
import com.nortanor.cloud.ui.MainTabActivity.Companion.TAG

internal val MainTabActivity.boxLoginObserver: (BoxLoginEvent) -> Unit
    get() = observer@{ userInfo ->
        LogUtils.dTag(TAG, "BoxLoginEvent userInfo :$userInfo")
        // Events that arrive while the activity is finishing are dropped before any view-model
        // call.
        if (isFinishing) return@observer
        if (userInfo.newInfo == null) {
            mViewMode.checkBoxLoginInfoList()
        } else {
            if (CloudApplication.isCloudLogin) {
                mViewMode.requestCloudAccountInfo()
            }
            if (userInfo.oldInfo == null) {
                checkTabStateAnChange(true)
            }
        }
    }
