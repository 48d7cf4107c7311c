/*
 * Writes the rename error's stack trace to the P2P log, then emits a failure Result.
 */
package com.nortanor.cloud.data.remote

import android.util.Log
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Result<Boolean>>.onRenameObjectError(e: Throwable) {
    LogUtils.eTag(CloudDiskP2PRemote.TAG, Log.getStackTraceString(e))
    emit(Result.failure(e))
}
