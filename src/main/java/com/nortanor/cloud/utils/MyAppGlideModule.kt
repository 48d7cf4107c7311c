/*
 * Sends every Glide GlideUrl load through one OkHttp client. Its network interceptor wraps each
 * response body in an OkHttpProgressResponseBody tagged with the request url and with
 * DispatchingProgressListener. Callers register a listener through listenUrl before the load
 * starts. The dispatcher looks that listener up on each update, thins updates by the listener's
 * granualityPercentage and posts them to the main thread. A url's listener and last step are
 * dropped when the body is fully read or when forget is called. CloudDiskFile models get their own
 * InputStream loader, which opens files through StreamFileOpener.
 */
package com.nortanor.cloud.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.FileLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.GlideModule
import com.nortanor.cloud.data.CloudDiskFile
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.util.concurrent.ConcurrentHashMap
import okhttp3.HttpUrl
import okhttp3.OkHttpClient

/**
 * Glide setup of the app, registered through the manifest (meta-data with value "GlideModule"):
 * GlideUrl loads go through an OkHttp client that reports download progress to the listener
 * given for that url by listenUrl, and cloud-disk videos get their thumbnails from
 * CDVideoThumbnailFactory.
 */
@Suppress("DEPRECATION")
class MyAppGlideModule : GlideModule {

    /**
     * Nothing is set on the builder, so Glide's defaults apply.
     */
    override fun applyOptions(context: Context, builder: GlideBuilder) {
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        val client = OkHttpClient.Builder()
            .addNetworkInterceptor { chain ->
                val request = chain.request()
                val response = chain.proceed(request)
                // A response without a body is returned unwrapped, so no progress is reported for
                // it.
                val body = response.body ?: return@addNetworkInterceptor response
                response.newBuilder()
                    .body(OkHttpProgressResponseBody(request.url, body, DispatchingProgressListener))
                    .build()
            }
            .build()
        // replace removes Glide's default GlideUrl loaders, so every GlideUrl load uses this
        // client and its interceptor.
        registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(client))
        // prepend puts this loader ahead of any other CloudDiskFile-to-InputStream loader, so it
        // is tried first.
        registry.prepend(CloudDiskFile::class.java, InputStream::class.java, CDVideoThumbnailFactory(StreamFileOpener))
    }

    /**
     * Opens files as FileInputStream and closes them afterwards; it is handed to
     * CDVideoThumbnailFactory.
     */
    private object StreamFileOpener : FileLoader.FileOpener<InputStream> {
        override fun open(file: File): InputStream = FileInputStream(file)

        override fun close(data: InputStream) = data.close()

        override fun getDataClass(): Class<InputStream> = InputStream::class.java
    }

    /**
     * Passes progress of the urls someone listens to on to the main thread, at most once per
     * granualityPercentage step. A url is forgotten once it has been read to the end.
     */
    private object DispatchingProgressListener : ResponseProgressListener {
        /**
         * Keyed by the request HttpUrl's toString(). The string given to listenUrl must equal that
         * form exactly, or no updates reach the listener.
         */
        private val listeners = ConcurrentHashMap<String, UIonProgressListener>()
        /**
         * Last dispatched step per url: percent divided by granularity, truncated.
         */
        private val progresses = ConcurrentHashMap<String, Long>()
        /**
         * Updates arrive on the network thread, so onProgress is posted to the main looper.
         */
        private val handler = Handler(Looper.getMainLooper())

        fun expect(url: String, listener: UIonProgressListener) {
            listeners[url] = listener
        }

        fun forget(url: String) {
            listeners.remove(url)
            progresses.remove(url)
        }

        override fun update(url: HttpUrl, bytesRead: Long, contentLength: Long) {
            val key = url.toString()
            val listener = listeners[key] ?: return
            // The url is removed before dispatch. The final update still reaches the listener
            // already held here, but later reads of that url find none.
            if (contentLength >= 0L && contentLength <= bytesRead) {
                forget(key)
            }
            if (needsDispatch(key, bytesRead, contentLength, listener.granualityPercentage)) {
                handler.post { listener.onProgress(bytesRead, contentLength) }
            }
        }

        private fun needsDispatch(key: String, current: Long, total: Long, granularity: Float): Boolean {
            // Zero granularity, the first byte, completion and an unknown or zero length always
            // dispatch, which also keeps total out of the division below.
            if (granularity == 0f || current == 0L || total == current || total <= 0L) {
                return true
            }
            val percent = 100f * current / total
            // With granularity 5 and 3,000 of 10,000 bytes read, percent is 30 and the step is 6.
            // Later reads dispatch again only when the step reaches 7, at 35 percent.
            val currentProgress = (percent / granularity).toLong()
            val lastProgress = progresses[key]
            if (lastProgress == null || currentProgress != lastProgress) {
                progresses[key] = currentProgress
                return true
            }
            return false
        }
    }

    companion object {
        /**
         * Must be called before the load starts; updates for urls with no listener are ignored.
         */
        @JvmStatic
        fun listenUrl(url: String, listener: UIonProgressListener) {
            DispatchingProgressListener.expect(url, listener)
        }

        /**
         * Only a full read removes a url by itself, so a load that never reaches its content
         * length stays registered until this is called.
         */
        @JvmStatic
        fun forget(url: String) {
            DispatchingProgressListener.forget(url)
        }
    }
}
