// Stand-in for RxHttp SimpleParser: checks the status, then reads the body as String or as JSON of the given type (Gson).
package rxhttp.wrapper.parse

import com.google.gson.Gson
import java.lang.reflect.Type
import okhttp3.Response
import rxhttp.wrapper.exception.HttpStatusCodeException

open class SimpleParser<T>(private val type: Type) : Parser<T> {

    @Suppress("UNCHECKED_CAST")
    override fun onParse(response: Response): T {
        val body = response.body?.string() ?: ""
        if (!response.isSuccessful) throw HttpStatusCodeException(response, body)
        if (type == String::class.java) return body as T
        return gson.fromJson<T>(body, type) ?: throw IllegalStateException("Empty body for $type")
    }

    companion object {
        private val gson = Gson()
    }
}
