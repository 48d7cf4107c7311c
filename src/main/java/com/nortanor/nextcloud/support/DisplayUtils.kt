package com.nortanor.nextcloud.support

import android.content.Context
import android.text.format.DateUtils
import java.math.BigDecimal
import java.math.RoundingMode

object DisplayUtils {

    private val sizeSuffixes = arrayOf("B", "KB", "MB", "GB", "TB", "PB", "EB")
    private val sizeScales = intArrayOf(0, 0, 1, 2, 2, 2, 2)

    /**
     * A byte count for people: 0 B, 512 B, 1 KB, 1.5 MB, 2.25 GB. Negative counts (unknown size)
     * give "".
     */
    @JvmStatic
    fun bytesToHumanReadable(bytes: Long): String {
        if (bytes < 0) {
            return ""
        }
        var result = bytes.toDouble()
        var suffixIndex = 0
        while (result >= 1024 && suffixIndex < sizeSuffixes.size - 1) {
            result /= 1024.0
            suffixIndex++
        }
        val value = BigDecimal(result).setScale(sizeScales[suffixIndex], RoundingMode.HALF_UP).stripTrailingZeros()
        return value.toPlainString() + " " + sizeSuffixes[suffixIndex]
    }

    /**
     * A time in milliseconds relative to now ("5 minutes ago", "yesterday, 10:30"); times a week
     * or more ago, and times in the future, show as a date and time.
     */
    @JvmStatic
    fun getRelativeTimestamp(context: Context, modificationTimestamp: Long): String {
        return getRelativeDateTimeString(
            context, modificationTimestamp, DateUtils.SECOND_IN_MILLIS, DateUtils.WEEK_IN_MILLIS, 0
        )
    }

    @JvmStatic
    fun getRelativeDateTimeString(
        context: Context, time: Long, minResolution: Long, transitionResolution: Long, flags: Int
    ): String {
        val now = System.currentTimeMillis()
        return if (time > now || now - time >= transitionResolution) {
            DateUtils.formatDateTime(
                context, time,
                DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_NUMERIC_DATE
            )
        } else if (now - time < DateUtils.MINUTE_IN_MILLIS && minResolution == DateUtils.SECOND_IN_MILLIS) {
            DateUtils.getRelativeTimeSpanString(time, now, DateUtils.SECOND_IN_MILLIS, flags).toString()
        } else {
            DateUtils.getRelativeDateTimeString(context, time, minResolution, transitionResolution, flags).toString()
        }
    }
}
