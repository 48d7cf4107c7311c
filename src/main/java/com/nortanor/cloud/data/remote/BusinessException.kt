/*
 * Carries a numeric error code and optional message from a business call, shows that message as a
 * toast (falling back to the app's generic server-error string when it is null or empty), and
 * offers checks of the code against the constants in the companion object.
 */
package com.nortanor.cloud.data.remote

import com.hjq.toast.ToastUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R

/**
 * 业务相关Exception
 * @property code Int 错误码
 * @property msg String?
 * @constructor
 */
data class BusinessException(
    val code: Int,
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

    val isTokenInValid: Boolean @JvmName("isTokenInValidValue") get() = isTokenInValid()
    fun isTokenInValid(): Boolean = code == CODE_TOKEN_INVALID

    val isVerificationCodeMax: Boolean @JvmName("isVerificationCodeMaxValue") get() = isVerificationCodeMax()
    fun isVerificationCodeMax(): Boolean = code == CODE_GET_VERIFICATION_CODE_TO_MUCH_ERROR

    fun isBoxAlreadyBind(): Boolean = code == CODE_ERROR_BOX_ALREADY_BIND

    /**
     * Shows the toast for every code except CODE_TOKEN_INVALID (500201).
     */
    fun errorToastTokenValid() {
        if (!isTokenInValid()) {
            errorToast()
        }
    }

    companion object {
        const val CODE_SUCCESS = 200
        const val CODE_ERROR_DEFAULT = 400

        /**
         * 密码错误
         */
        const val CODE_ERROR_PASSWORD_WRONG = 403

        const val CODE_TOKEN_INVALID = 500201

        /**
         * 获取验证码过多错误
         */
        const val CODE_GET_VERIFICATION_CODE_TO_MUCH_ERROR = 410

        /**
         * 获取验证码错误
         */
        const val CODE_GET_VERIFICATION_CODE_ERROR = 411

        /**
         * 手机号码错误
         */
        const val CODE_GET_PHONE_ERROR = 412

        const val CODE_ERROR_BOX_ALREADY_BIND = 444
    }

}
