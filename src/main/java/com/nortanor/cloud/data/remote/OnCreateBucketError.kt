/*
 * Emits null for a failed bucket creation, then logs the error's full stack trace.
 */
package com.nortanor.cloud.data.remote

import android.util.Log
import com.blankj.utilcode.util.LogUtils
import io.storj.BucketInfo
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<BucketInfo?>.onCreateBucketError(e: Throwable) {
    emit(null)
    LogUtils.eTag(CloudDiskP2PRemote.TAG, Log.getStackTraceString(e))
}
