/*
 * Pairs an id with a label, which the wheel picker shows as the item's text.
 */
package com.nortanor.cloud.widget.lock

import com.github.gzuliyujiang.wheelview.contract.TextProvider

data class HoursMinutesBean(val tid: Int, val timeType: String) :
    TextProvider {
    override fun provideText(): String {
        return timeType
    }

}
