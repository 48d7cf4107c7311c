// Stand-in for RxHttp HttpStatusCodeException: thrown for a response whose status is not 2xx.
package rxhttp.wrapper.exception

import java.io.IOException
import okhttp3.Response

class HttpStatusCodeException(response: Response, val result: String? = null) :
    IOException("${response.code} ${response.message}") {
    val statusCode: Int = response.code
    val requestMethod: String = response.request.method
    val requestUrl: String = response.request.url.toString()
    val responseHeaders = response.headers

    override fun getLocalizedMessage(): String = statusCode.toString()

    override fun toString(): String =
        "<------ $requestMethod $requestUrl $statusCode ${message ?: ""}\n${result ?: ""}"
}
