/*
 * Gathers shared error handling: a coroutine exception handler that logs uncaught failures, a
 * formatter for the current thread's stack, and a toast for failed network requests chosen by
 * exception type.
 */
package com.nortanor.cloud.utils

import com.blankj.utilcode.util.LogUtils
import com.hjq.toast.ToastUtils
import com.nortanor.cloud.R
import java.net.SocketTimeoutException
import java.text.MessageFormat
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

object ExceptionHandlerUtils {

    private const val TAG = "ThreadUtils"

    /**
     * Added to a coroutine context; it only prints the trace and logs it under the "ThreadUtils"
     * tag, and shows nothing to the user.
     */
    val mErrorHandler: CoroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
            LogUtils.eTag(TAG, "CoroutineExceptionHandler got $exception")
        }
    }

    fun getTracks(): String {
        val traces = Thread.currentThread().stackTrace
        val sb = StringBuffer()
        for (traceElement in traces) {
            if (sb.isNotEmpty()) {
                sb.append(System.getProperty("line.separator"))
            }
            sb.append(
                MessageFormat.format(
                    "{0}.{1}() {2}", traceElement.className,
                    traceElement.methodName, traceElement.lineNumber
                )
            )
        }
        return sb.toString()
    }

    fun requestErrorHandler(throwable: Throwable) {
        // Only a socket timeout gets its own message; any other throwable shows the generic
        // request error.
        if (throwable is SocketTimeoutException) {
            ToastUtils.show(R.string.error_request_timeout)
        } else {
            ToastUtils.show(R.string.error_request)
        }
    }
}
