// Stand-in for RxHttp RxHttpPlugins: the shared OkHttpClient requests use unless they set their own.
package rxhttp

import okhttp3.OkHttpClient

object RxHttpPlugins {
    @Volatile
    private var okClient: OkHttpClient? = null

    @JvmStatic
    fun init(okHttpClient: OkHttpClient): RxHttpPlugins {
        okClient = okHttpClient
        return this
    }

    @JvmStatic
    fun getOkHttpClient(): OkHttpClient = okClient ?: synchronized(this) {
        okClient ?: OkHttpClient().also { okClient = it }
    }
}
