/*
 * Logs a failed folder creation's stack trace, then passes the same error on wrapped in a failure
 * Result.
 */
package com.nortanor.cloud.data.remote

import android.util.Log
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Result<Boolean>>.onP2pCreateFolderError(e: Throwable) {
    LogUtils.eTag(CloudDiskP2PRemote.TAG, Log.getStackTraceString(e))
    emit(Result.failure(e))
}
