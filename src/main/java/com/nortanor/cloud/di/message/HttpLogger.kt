package com.nortanor.cloud.di.message

import com.blankj.utilcode.util.LogUtils
import okhttp3.logging.HttpLoggingInterceptor

class HttpLogger: HttpLoggingInterceptor.Logger {
    /**
     * Logs a String message.
     *
     * @param message the message to be logged
     */
    override fun log(message: String) {
        // Each line from the logging interceptor is written at debug level under the HttpLogger
        // tag.
        LogUtils.dTag("HttpLogger","http : $message")
    }
}
