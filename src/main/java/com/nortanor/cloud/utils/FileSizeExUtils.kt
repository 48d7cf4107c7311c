/*
 * Turns byte counts into short strings with a decimal unit, stepping by 1000 rather than 1024.
 */
package com.nortanor.cloud.utils

object FileSizeExUtils {
    const val BYTE: Int = 1
    const val KB: Int = 1000

    /**
     * 直接定义成常量由编译器直接换成数值
     */
    const val MB: Int = KB * 1000

    /**
     * 直接定义成常量由编译器直接换成数值
     */
    const val GB: Int = MB * 1000

    /**
     * Byte 转换为合适单位(B/KB/MB/GB)的字符串
     *
     * @param precision 保留几位小数
     */
    fun byte2FitMemorySize(byteSize: Long, precision: Int): String {
        require(precision >= 0) { "precision shouldn't be less than zero!" }

        require(byteSize >= 0) { "byteSize shouldn't be less than zero!" }

        // Picks the largest unit not above the size and divides by it; e.g. 1,500,000 bytes with
        // precision 2 gives "1.50MB". Sizes of a GB or more stay in GB, and String.format uses the
        // default locale, so the decimal separator may be a comma.
        return if (byteSize < KB) {
            String.format("%." + precision + "fB", byteSize.toDouble())
        } else if (byteSize < MB) {
            String.format("%." + precision + "fKB", byteSize.toDouble() / KB)
        } else if (byteSize < GB) {
            String.format("%." + precision + "fMB", byteSize.toDouble() / MB)
        } else {
            String.format("%." + precision + "fGB", byteSize.toDouble() / GB)
        }
    }
}
