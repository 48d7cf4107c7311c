/*
 * Wraps an OkHttp response body so that each read reports the bytes read so far, the content
 * length and the request URL to a ResponseProgressListener. Type and length pass straight through
 * to the wrapped body, and source() builds the counting stream once and returns that same instance
 * afterwards.
 */
package com.nortanor.cloud.utils

import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer
import okio.Source

class OkHttpProgressResponseBody(
    private val url: HttpUrl,
    private val responseBody: ResponseBody,
    private val progressListener: ResponseProgressListener,
) : ResponseBody() {

    private var bufferedSource: BufferedSource? = null

    override fun contentType(): MediaType? = responseBody.contentType()

    override fun contentLength(): Long = responseBody.contentLength()

    override fun source(): BufferedSource {
        if (bufferedSource == null) {
            bufferedSource = source(responseBody.source()).buffer()
        }
        return bufferedSource!!
    }

    /**
     * The running total lives in this wrapper, so it counts only bytes read through the one source
     * that source() caches; the listener is called on every read, including the final one that
     * returns -1.
     */
    private fun source(source: Source): Source = object : ForwardingSource(source) {
        var totalBytesRead = 0L

        override fun read(sink: Buffer, byteCount: Long): Long {
            val bytesRead = super.read(sink, byteCount)
            val contentLength = responseBody.contentLength()
            // At end of stream the total is forced to contentLength. When the length is unknown
            // (-1), the cumulative total is kept.
            if (bytesRead == -1L) {
                if (contentLength != -1L) totalBytesRead = contentLength
            } else {
                totalBytesRead += bytesRead
            }
            progressListener.update(url, totalBytesRead, contentLength)
            return bytesRead
        }
    }
}
