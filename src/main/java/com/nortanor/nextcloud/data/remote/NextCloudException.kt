/*
 * Turns a Nextcloud OCS error into a runtime exception whose message is the meta message. The
 * companion helpers work as a chain: getErrorMeta reads the meta from a Retrofit HttpException's
 * error body, isPasswordTooSimple classifies it, and errorToast uses both to pick which toast to
 * show.
 */
package com.nortanor.nextcloud.data.remote

import com.blankj.utilcode.util.LogUtils
import com.hjq.toast.ToastUtils
import com.squareup.moshi.adapter
import com.nortanor.cloud.R
import com.nortanor.cloud.data.converters.buildMoshi
import com.nortanor.nextcloud.data.OCSBase
import com.nortanor.nextcloud.data.OCSMeta
import retrofit2.HttpException

data class NextCloudException(var meta: OCSMeta?) : RuntimeException(meta?.message) {
    companion object {
        private const val TAG = "NCSAdapterFactory"

        /**
         * Parses the error body as OCSBase JSON with Moshi. Non-HTTP throwables, a missing body
         * and any parse failure all give null. OkHttp's ResponseBody.string() consumes the body,
         * so it can be read only once.
         */
        fun getErrorMeta(throwable: Throwable): OCSMeta? {
            return if (throwable is HttpException) {
                val errorBody = throwable.response()?.errorBody()
                try {
                    if (errorBody != null) {
                        val bean = buildMoshi().adapter<OCSBase<Any>>()
                            .fromJson(errorBody.string())
                        bean?.ocs?.meta
                    } else {
                        null
                    }
                } catch (tr: Throwable) {
                    null
                }
            } else {
                null
            }
        }

        fun isPasswordTooSimple(meta: OCSMeta?): Boolean {
            // A null meta always gives false, so a failed parse never counts as this case.
            return meta != null && (meta.statuscode == 103 || meta.statuscode == 107)
        }

        /**
         * The password check runs first, so an HttpException whose status code is 107 shows the
         * password message instead of errorTip. Any throwable that is neither an HttpException nor
         * a NextCloudException is only logged and shows no toast.
         */
        fun errorToast(throwable: Throwable, errorTip: String) {
            val errorMeta = getErrorMeta(throwable)
            LogUtils.eTag(TAG, "errorToast meta:$errorMeta")
            if (isPasswordTooSimple(errorMeta)) {
                ToastUtils.show(R.string.password_too_simple)
            } else if (throwable is HttpException) {
                ToastUtils.show(errorTip)
            } else if (throwable is NextCloudException) {
                ToastUtils.show(errorTip)
            }
        }
    }
}
