/*
 * Mutable holder for user-center account, reward and team data, with a default for every field so
 * an instance can be built with no arguments. Because one field is an Array, equals and hashCode
 * are written by hand so image lists compare and hash by their elements. Both methods must list
 * the same fields, or equal objects could get different hashes.
 */
package com.nortanor.cloud.data

/**
 * 个人中心信息
 */
data class UserCenterResponse(
    var userId: Long = 0,
    var account: String = "",
    var userLevel: Int = 0,
    var agentLevel: Int = 0,
    var deviceSn: String = "",
    var qrCode: String = "",
    var channel : Int = 0,
    var sumReward : String = "",
    var weekReward : String = "",
    var monthReward : String = "",
    var yearReward : String = "",
    var onRate : String = "",
    var teamCount : Int = 0,
    var expireTime : String = "",
    var buyTime : String = "",
    var teamSales : String = "",
    var shareURL : String = "",
    var bgImageList : Array<String> = emptyArray()

) {
    // Compares the image list by content rather than by array reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Rejects null and objects of any other runtime class before the cast below.
        if (javaClass != other?.javaClass) return false

        other as UserCenterResponse

        if (userId != other.userId) return false
        if (account != other.account) return false
        if (userLevel != other.userLevel) return false
        if (agentLevel != other.agentLevel) return false
        if (deviceSn != other.deviceSn) return false
        if (qrCode != other.qrCode) return false
        if (channel != other.channel) return false
        if (sumReward != other.sumReward) return false
        if (weekReward != other.weekReward) return false
        if (monthReward != other.monthReward) return false
        if (yearReward != other.yearReward) return false
        if (onRate != other.onRate) return false
        if (teamCount != other.teamCount) return false
        if (expireTime != other.expireTime) return false
        if (buyTime != other.buyTime) return false
        if (teamSales != other.teamSales) return false
        if (shareURL != other.shareURL) return false
        // Element-wise check: two responses holding separate arrays with the same strings in the
        // same order count as equal.
        if (!bgImageList.contentEquals(other.bgImageList)) return false

        return true
    }

    /**
     * Folds each field into the running result as result*31 + fieldHash, in the same field order
     * as equals. For a default instance, every Long, Int and String part gives 0 and the empty
     * array adds its content hash of 1, so the result is 1. Since all fields are var, changing one
     * after the object is stored in a hash set or used as a map key changes this value.
     */
    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + account.hashCode()
        result = 31 * result + userLevel
        result = 31 * result + agentLevel
        result = 31 * result + deviceSn.hashCode()
        result = 31 * result + qrCode.hashCode()
        result = 31 * result + channel
        result = 31 * result + sumReward.hashCode()
        result = 31 * result + weekReward.hashCode()
        result = 31 * result + monthReward.hashCode()
        result = 31 * result + yearReward.hashCode()
        result = 31 * result + onRate.hashCode()
        result = 31 * result + teamCount
        result = 31 * result + expireTime.hashCode()
        result = 31 * result + buyTime.hashCode()
        result = 31 * result + teamSales.hashCode()
        result = 31 * result + shareURL.hashCode()
        result = 31 * result + bgImageList.contentHashCode()
        return result
    }
}
