/*
 * Callback contract for reporting bytes read against a response's content length, keyed by URL.
 */
package com.nortanor.cloud.utils

import okhttp3.HttpUrl

interface ResponseProgressListener {
    fun update(url: HttpUrl, bytesRead: Long, contentLength: Long)
}
