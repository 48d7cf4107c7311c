package com.nortanor.cloud.event

import com.nortanor.cloud.data.BoxUserInfo

data class BoxUserEvent(val oldInfo: BoxUserInfo?, val newInfo: BoxUserInfo?) {
    /**
     * EVENT_BOX_BOUND when a box user other than the previous one is now set, otherwise
     * EVENT_BOX_NONE.
     */
    val eventType: Int
        get() = if (newInfo != null && newInfo != oldInfo) EVENT_BOX_BOUND else EVENT_BOX_NONE

    companion object {
        const val EVENT_BOX_NONE = 0

        /**
         * 绑定了盒子用户
         */
        const val EVENT_BOX_BOUND = 1
    }
}
