/*
 * Holds a parcelable box account and device record; isDefault stores 1 for the default box and 2
 * otherwise, and a null status counts as enabled.
 */
package com.nortanor.cloud.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
open class BoxInfoResponse(
    var accountName: String? = null,
    var deviceNo: String? = null,
    var deviceUserName: String? = null,
    var devicePsWord: String? = null,
    var createdTime: String? = null,
    var createBy: String? = null,
    var remark: String? = null,
    var avatar: String? = null,
    var isDefault: Int? = null,
    var status: Int? = null
) : Parcelable {
    /**
     * Stores the same code getDefaultType returns, so isDefaultSet is true only after
     * setDefault(true) or an isDefault of 1.
     */
    fun setDefault(default: Boolean) {
        isDefault =
            if (default) TYPE_BOX_DEFAULT else TYPE_BOX_NORMAL
    }

    fun isDefaultSet(): Boolean = isDefault == TYPE_BOX_DEFAULT

    /**
     * Only status 2 disables; null, 1 or any other value reports enabled.
     */
    fun isEnable(): Boolean = status?.let {
        it != STATUS_ACCOUNT_DISABLE
    } ?: true

    override fun toString(): String {
        return "BoxInfoResponse(accountName='$accountName', deviceNo='$deviceNo', deviceUserName='$deviceUserName', " +
                "devicePsWord='$devicePsWord', createdTime='$createdTime', createBy='$createBy', remark='$remark', " +
                "avatar='$avatar', isDefault=$isDefault, status=$status)"
    }

    companion object {

        const val TYPE_BOX_DEFAULT = 1
        const val TYPE_BOX_NORMAL = 2

        const val STATUS_ACCOUNT_ENABLE = 1
        const val STATUS_ACCOUNT_DISABLE = 2

        fun getDefaultType(default: Boolean): Int =
            if (default) TYPE_BOX_DEFAULT else TYPE_BOX_NORMAL
    }
}
