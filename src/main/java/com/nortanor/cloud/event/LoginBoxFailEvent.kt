/*
 * Reports a failed box login with the user name and result code.
 */
package com.nortanor.cloud.event

import com.owncloud.android.lib.common.operations.RemoteOperationResult

data class LoginBoxFailEvent(
    val userName: String,
    val code: RemoteOperationResult.ResultCode
)
