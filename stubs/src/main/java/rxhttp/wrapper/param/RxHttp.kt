// Stand-in for RxHttp's generated RxHttp class: builds GET / JSON POST / PUT-body requests for OkHttp.
package rxhttp.wrapper.param

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import okhttp3.Call
import okhttp3.Headers
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.BufferedSink
import okio.Buffer
import okio.ForwardingSink
import okio.buffer
import rxhttp.RxHttpPlugins
import rxhttp.wrapper.CallFactory

/**
 * Only GET with query parameters, JSON POST and PUT with a raw body can be built in this stub,
 * unlike RxHttp, which also offers form, multipart and other request kinds.
 */
class RxHttp private constructor(
    private val method: String,
    private val url: String,
    private val kind: Kind,
) : CallFactory {

    private enum class Kind { QUERY, JSON, BODY }

    private val headers = Headers.Builder()
    private val params = LinkedHashMap<String, Any?>()
    private var jsonBody: JsonObject? = null
    private var body: RequestBody? = null
    private var okClient: OkHttpClient? = null

    fun addHeader(key: String, value: String): RxHttp = apply { headers.add(key, value) }

    fun setHeader(key: String, value: String): RxHttp = apply { headers.set(key, value) }

    fun addAllHeader(headers: Map<String, String>): RxHttp = apply {
        headers.forEach { (k, v) -> this.headers.add(k, v) }
    }

    fun add(key: String, value: Any?): RxHttp = apply { params[key] = value }

    fun addAll(map: Map<String, *>): RxHttp = apply { params.putAll(map) }

    /** Merges the fields of a JSON object text into the JSON body. */
    fun addAll(jsonObject: String): RxHttp = apply {
        val obj = JsonParser.parseString(jsonObject).asJsonObject
        val target = jsonBody ?: JsonObject().also { jsonBody = it }
        obj.entrySet().forEach { (k, v) -> target.add(k, v) }
    }

    fun setBody(file: File): RxHttp = apply {
        body = file.asRequestBody(guessType(file.name))
    }

    fun setBody(file: File, contentType: MediaType?): RxHttp = apply { body = file.asRequestBody(contentType) }

    fun setBody(requestBody: RequestBody): RxHttp = apply { body = requestBody }

    fun setOkClient(client: OkHttpClient): RxHttp = apply { okClient = client }

    fun getOkHttpClient(): OkHttpClient = okClient ?: RxHttpPlugins.getOkHttpClient()

    fun getUrl(): String = url

    fun buildRequest(): Request = buildRequest(0L, null)

    private fun buildRequest(rangeStart: Long, onUpload: ((Long, Long) -> Unit)?): Request {
        val builder = Request.Builder().headers(headers.build())
        if (rangeStart > 0) builder.header("Range", "bytes=$rangeStart-")
        when (kind) {
            Kind.QUERY -> {
                val httpUrl = url.toHttpUrl().newBuilder()
                params.forEach { (k, v) -> httpUrl.addQueryParameter(k, v?.toString()) }
                builder.url(httpUrl.build()).method(method, null)
            }
            Kind.JSON -> {
                val obj = jsonBody?.deepCopy() ?: JsonObject()
                params.forEach { (k, v) -> obj.add(k, gson.toJsonTree(v)) }
                builder.url(url).method(method, gson.toJson(obj).toRequestBody(JSON))
            }
            Kind.BODY -> {
                val b = body ?: ByteArray(0).toRequestBody(null)
                builder.url(url).method(method, if (onUpload != null) CountingBody(b, onUpload) else b)
            }
        }
        return builder.build()
    }

    override fun newCall(): Call = getOkHttpClient().newCall(buildRequest())

    override fun newCall(rangeStart: Long, onUpload: ((Long, Long) -> Unit)?): Call =
        getOkHttpClient().newCall(buildRequest(rangeStart, onUpload))

    private class CountingBody(private val delegate: RequestBody, private val onUpload: (Long, Long) -> Unit) :
        RequestBody() {
        override fun contentType() = delegate.contentType()
        override fun contentLength() = delegate.contentLength()
        override fun isOneShot() = delegate.isOneShot()
        override fun writeTo(sink: BufferedSink) {
            val total = contentLength()
            var sent = 0L
            val counting = object : ForwardingSink(sink) {
                override fun write(source: Buffer, byteCount: Long) {
                    super.write(source, byteCount)
                    sent += byteCount
                    onUpload(sent, total)
                }
            }.buffer()
            delegate.writeTo(counting)
            counting.flush()
        }
    }

    companion object {
        private val gson = Gson()
        private val JSON = "application/json; charset=utf-8".toMediaType()

        private fun format(url: String, args: Array<out Any?>): String =
            if (args.isEmpty()) url else String.format(url, *args)

        private fun guessType(name: String): MediaType? {
            val ext = name.substringAfterLast('.', "").lowercase()
            val type = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
            return (type ?: "application/octet-stream").toMediaTypeOrNull()
        }

        @JvmStatic
        fun get(url: String, vararg formatArgs: Any?): RxHttp = RxHttp("GET", format(url, formatArgs), Kind.QUERY)

        @JvmStatic
        fun postJson(url: String, vararg formatArgs: Any?): RxHttp = RxHttp("POST", format(url, formatArgs), Kind.JSON)

        @JvmStatic
        fun putBody(url: String, vararg formatArgs: Any?): RxHttp = RxHttp("PUT", format(url, formatArgs), Kind.BODY)
    }
}
