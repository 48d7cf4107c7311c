/*
 * Coroutine exception handler that logs each uncaught exception under a fixed tag and does nothing
 * else.
 */
package com.nortanor.cloud.utils

import com.blankj.utilcode.util.LogUtils
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class GlobalCoroutineExceptionHandler : CoroutineExceptionHandler {

    private val TAG = "XWC-CoroutineException"

    /**
     * Returns the standard key so the coroutine context finds this object as its exception
     * handler.
     */
    override val key: CoroutineContext.Key<*>
        get() = CoroutineExceptionHandler.Key

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        LogUtils.eTag(TAG, "unhandled coroutine exception:$exception")
    }
}
