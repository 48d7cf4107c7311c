package com.nortanor.nextcloud.data

/**
 * Response of the NextCloud extension service: code 200 is success, msg the message and data the
 * payload.
 */
data class BaseResponse<T>(
    var code: Int? = null,
    var msg: String? = null,
    var data: T? = null
) {
    val isSuccess: Boolean
        @JvmName("isSuccessValue") get() = isSuccess()

    fun isSuccess(): Boolean = code == 200
}
