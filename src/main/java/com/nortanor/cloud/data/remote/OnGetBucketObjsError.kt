/*
 * Logs the stack trace of a failed bucket object listing, then emits the error as a failure
 * Result.
 */
package com.nortanor.cloud.data.remote

import android.util.Log
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Result<Boolean>>.onGetBucketObjsError(e: Throwable) {
    LogUtils.eTag(CloudDiskP2PRemote.TAG, Log.getStackTraceString(e))
    emit(Result.failure(e))
}
