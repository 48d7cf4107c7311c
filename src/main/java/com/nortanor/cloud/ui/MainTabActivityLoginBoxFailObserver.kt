/*
 * Acts on a failed box login only when box login is allowed, the user name matches boxLoginName
 * ignoring case, and the code is UNAUTHORIZED or MAINTENANCE_MODE. Any other failure is only
 * logged.
 */
package com.nortanor.cloud.ui

import com.blankj.utilcode.util.LogUtils
import com.owncloud.android.lib.common.operations.RemoteOperationResult
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.event.LoginBoxFailEvent
import com.nortanor.cloud.ui.MainTabActivity.Companion.TAG

internal val MainTabActivity.loginBoxFailObserver: (LoginBoxFailEvent) -> Unit
    get() = {
        LogUtils.dTag(TAG, "LoginBoxFailEvent:$${it}")
        if (CloudApplication.isCanLoginBox && CloudApplication.boxLoginName.equals(
                it.userName, ignoreCase = true
            ) && (it.code == RemoteOperationResult.ResultCode.UNAUTHORIZED || it.code == RemoteOperationResult.ResultCode.MAINTENANCE_MODE)
        ) {
            // During box binding the user is not shown the tip dialog. The P2P connection state is
            // checked instead.
            if (!linkBoxController.isBindingBox) {
                showLoginBoxFailTipDialog()
            } else {
                checkP2PConnectState(true)
            }
        }
    }
