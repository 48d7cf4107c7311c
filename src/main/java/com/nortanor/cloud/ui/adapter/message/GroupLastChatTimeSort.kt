/*
 * Orders groups by last chat time, newest first, after parsing lastChattime with the DateUtils
 * Y_M_D_H_M_S pattern.
 */
package com.nortanor.cloud.ui.adapter.message

import com.nortanor.cloud.data.message.GroupInfo
import com.nortanor.cloud.utils.DateUtils
import java.util.Comparator

class GroupLastChatTimeSort : Comparator<GroupInfo> {
    override fun compare(o1: GroupInfo?, o2: GroupInfo?): Int {
        var time1 = DateUtils.getStringToLong(o1?.lastChattime, DateUtils.Y_M_D_H_M_S)
        var time2 = DateUtils.getStringToLong(o2?.lastChattime, DateUtils.Y_M_D_H_M_S)
        // Comparing time2 to time1 reverses the natural order, so a group last active at 10:05
        // sorts before one last active at 09:00.
        return time2.compareTo(time1)
    }
}
