/*
 * Emits false when ensuring the bucket fails, then logs the error's stack trace.
 */
package com.nortanor.cloud.data.remote

import android.util.Log
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Boolean>.onEnsureBucketError(e: Throwable) {
    emit(false)
    LogUtils.eTag(CloudDiskP2PRemote.TAG, Log.getStackTraceString(e))
}
