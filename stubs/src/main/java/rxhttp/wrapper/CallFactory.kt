// Stand-in for RxHttp CallFactory: something that makes an OkHttp Call (RxHttp requests).
package rxhttp.wrapper

import okhttp3.Call

interface CallFactory {
    fun newCall(): Call

    /**
     * A call that asks for the bytes from [rangeStart] on (when > 0) and reports request-body bytes
     * sent to [onUpload] (sent, total).
     */
    fun newCall(rangeStart: Long, onUpload: ((Long, Long) -> Unit)?): Call = newCall()
}
