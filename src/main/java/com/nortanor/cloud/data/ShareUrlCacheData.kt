/*
 * A cached share URL for a file, keyed by its remote path plus validity period, and stale one hour
 * after createTime.
 */
package com.nortanor.cloud.data

data class ShareUrlCacheData(val cdFile: CloudDiskFile, val timeValid: Long, val createTime: Long, val shareUrl: String?) {
    val key: Int
        get() = getKey(cdFile.remotePath, timeValid)

    fun isValidUrl(): Boolean {
        // 分享地址 1 小时有效
        return System.currentTimeMillis() - createTime < 1000 * 60 * 60L
    }

    companion object {
        fun getKey(remotePath: String, timeValid: Long): Int {
            // The key joins the two with a hyphen, so path /a with timeValid 7 hashes the string
            // "/a-7".
            return (remotePath + "-" + timeValid).hashCode()
        }
    }
}
