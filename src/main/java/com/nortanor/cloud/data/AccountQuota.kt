/*
 * Maps an OCSQuota to one of five fixed byte-size tiers, either as display text or as the matching
 * constant. Both lookups prefer total and fall back to quoTaValue when total is zero.
 */
package com.nortanor.cloud.data

import com.blankj.utilcode.util.ConvertUtils
import com.nortanor.nextcloud.data.OCSQuota

@Suppress("UNINITIALIZED_ENUM_COMPANION", "UNINITIALIZED_VARIABLE") // const values, inlined
enum class AccountQuota(val title: String, val value: String, var selected: Boolean = false, val size: Long) {
    /**
     * selected is a mutable field on a singleton constant, so a change is visible everywhere;
     * LOWER_GB starts selected.
     */
    LITTLE_GB("1 GB", "1 GB", false, LITTLE_SIZE),
    LOWER_GB("10 GB", "10 GB", true, LOWER_SIZE),
    MEDIUM_GB("50 GB", "50 GB", false, MEDIUM_SIZE),
    HIGHER_GB("100 GB", "100 GB", false, HIGHER_SIZE),
    UNLIMITED("无限", "none", false, UN_LIMIT_SIZE),
    ;

    companion object {
        const val LITTLE_SIZE = (1L * 1024 * 1024 * 1024)
        const val LOWER_SIZE = (10L * 1024 * 1024 * 1024)
        const val MEDIUM_SIZE = (50L * 1024 * 1024 * 1024)
        const val HIGHER_SIZE = (100L * 1024 * 1024 * 1024)
        /**
         * 101 GB acts as the cutoff, so sizes at or above it count as UNLIMITED.
         */
        const val UN_LIMIT_SIZE = (101L * 1024 * 1024 * 1024)

        fun getAccountQuotaStr(quotaItem: OCSQuota?, precision: Int = 1): String {
            var quota = quotaItem?.total ?: 0
            if (quota == 0L) {
                quota = quotaItem?.quoTaValue ?: 0
            }
            // Only 1 byte up to just under 101 GB is formatted; zero, negative or larger quotas
            // show UNLIMITED's title.
            if (quota in 1..UN_LIMIT_SIZE - 1) {
                return ConvertUtils.byte2FitMemorySize(quota, precision)
            } else {
                return UNLIMITED.title
            }
        }

        fun getAccountQuota(quotaItem: OCSQuota?): AccountQuota? {
            var quota = quotaItem?.total ?: 0
            // Fall back to the quota value only when no total is reported and it is positive
            val quoTaValue = quotaItem?.quoTaValue ?: 0
            if (quota == 0L && quoTaValue > 0) {
                quota = quoTaValue
            }
            // An unmatched zero or over-101 GB quota returns UNLIMITED on the first pass, while 5
            // GB or a negative value ends in null.
            for (item in values()) {
                if (item.size == quota) {
                    return item
                } else if (quota > UN_LIMIT_SIZE || quota == 0L) {
                    return UNLIMITED
                }
            }
            return null
        }
    }
}
