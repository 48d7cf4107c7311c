/*
 * Logs the error's stack trace under the P2P tag and emits it as a failed Result.
 */
package com.nortanor.cloud.data.remote

import android.util.Log
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Result<Boolean>>.onP2pRemoveFilesError(e: Throwable) {
    LogUtils.eTag(CloudDiskP2PRemote.TAG, Log.getStackTraceString(e))
    emit(Result.failure(e))
}
