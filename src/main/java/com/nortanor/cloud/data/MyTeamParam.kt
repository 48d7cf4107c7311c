/*
 * Request parameter that selects team members by type: direct (1) or indirect (2).
 */
package com.nortanor.cloud.data

data class MyTeamParam(
    var type: Int
) {
    companion object {
        /**
         * 直属成员
         */
        const val TYPE_DIRECT = 1

        /**
         * 间接成员
         */
        const val TYPE_INDIRECT = 2
    }
}
