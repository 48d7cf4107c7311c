package com.nortanor.cloud.data.remote

import com.hjq.toast.ToastUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import java.net.SocketTimeoutException
import retrofit2.HttpException

data class CloudDiskException(
    val code: Int?,
    val msg: String?,
) : RuntimeException(msg) {

    fun errorToast() {
        val string = if (msg.isNullOrEmpty()) {
            CloudApplication.appContext.getString(R.string.error_server)
        } else {
            msg
        }
        ToastUtils.show(string)
    }

    /**
     * Only code 0 matches; a null code does not.
     */
    fun isErrorCode(): Boolean {
        return code == 0
    }

    companion object {
        fun isTokenInValid(throwable: Throwable): Boolean {
            // Any HTTP 400, or a msg containing "Bucket not found" (ignoring case), is excluded
            // first. Otherwise HTTP 401 or a CloudDiskException with code 0 means an invalid
            // token.
            return !defaultBucketNotFound(throwable) && (throwable is HttpException && throwable.code() == 401 || (throwable is CloudDiskException) && throwable.isErrorCode())
        }

        /**
         * Only an exact SocketTimeoutException matches; a wrapped one does not.
         */
        fun isSocketTimeoutException(throwable: Throwable): Boolean {
            return throwable is SocketTimeoutException
        }


        /**
         * 默认的存储桶不存在
         * 返回true表示确实不存在
         * 返回false表示存在，错误是别的问题
         * @param throwable Throwable
         * @return Boolean
         */
        fun defaultBucketNotFound(throwable: Throwable): Boolean {
            /**
             * {"jsonrpc":"2.0","result":{},"id":"1655183702986","error":{"code":-32603,"message":"Default bucket not found."}}
             * org.xml.sax.SAXParseException; systemId: inner:///amazonstorage/lib/messages/S3Errors.xml; lineNumber: 1091; columnNumber: 42; <p>Element type "Error" is not declared.</p>
             */
            return throwable is CloudDiskException && throwable.msg?.contains("Bucket not found", ignoreCase = true) == true
                    ||
                    throwable is HttpException && throwable.code() == 400
        }
    }

}
