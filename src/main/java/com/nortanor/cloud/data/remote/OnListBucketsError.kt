/*
 * Logs a failed bucket listing's stack trace, then emits null in place of the bucket iterator.
 */
package com.nortanor.cloud.data.remote

import android.util.Log
import com.blankj.utilcode.util.LogUtils
import io.storj.BucketIterator
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<BucketIterator?>.onListBucketsError(e: Throwable) {
    LogUtils.eTag(CloudDiskP2PRemote.TAG, Log.getStackTraceString(e))
    emit(null)
}
