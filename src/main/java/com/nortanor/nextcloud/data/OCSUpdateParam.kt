/*
 * Defines key and value pairs for updating a user's display name, password or quota.
 * DeleteFilesParam and OCSGroupAddParam are standalone holders that do not extend OCSUpdateParam
 * and carry no key.
 */
package com.nortanor.nextcloud.data

import com.nortanor.cloud.data.AccountQuota

/**
 * nextcloud 更新参数定义
 *
 */
open class OCSUpdateParam(val key: String, val value: String) {

    data class OCSRemarkParam(val remark: String) : OCSUpdateParam(KEY_REMARK, remark)
    data class OCSPasswordParam(val password: String) : OCSUpdateParam(KEY_PASSWORD, password)
    /**
     * The string sent for the quota key is the value of the chosen AccountQuota.
     */
    data class OCSQuotaParam(val quota: AccountQuota) : OCSUpdateParam(KEY_QUOTA, quota.value)
    data class DeleteFilesParam(val deletePaths: Array<String>, val userId: String) {
        // Arrays are compared by content, not by reference
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as DeleteFilesParam

            if (!deletePaths.contentEquals(other.deletePaths)) return false
            if (userId != other.userId) return false

            return true
        }

        override fun hashCode(): Int {
            // contentHashCode keeps hashing consistent with the content-based equals above.
            var result = deletePaths.contentHashCode()
            result = 31 * result + userId.hashCode()
            return result
        }
    }
    data class OCSGroupAddParam(val groupid: String)

    companion object {
        const val KEY_REMARK = "displayname"
        const val KEY_QUOTA = "quota"
        const val KEY_PASSWORD = "password"
        const val FIELD_DISABLE = "disable"
        const val FIELD_ENABLE = "enable"

        /**
         * True maps to "enable" and false to "disable".
         */
        fun getEnableField(enable: Boolean): String =
            if (enable) FIELD_ENABLE else FIELD_DISABLE
    }
}
