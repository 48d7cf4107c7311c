/*
 * Error carrying the envelope's code and message; isSuccess accepts only 200.
 */
package com.nortanor.cloud.data.remote

data class CloudChainException(
    val code: Int,
    val msg: String?,
) : RuntimeException(msg) {

    companion object {
        const val CODE_SUCCESS = 200

        fun isSuccess(code: Int) = code == CODE_SUCCESS
    }

}
