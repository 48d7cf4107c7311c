/*
 * Maps a file length to an upload part size in three tiers.
 */
package com.nortanor.cloud.workers

enum class P2PUploadMultiPart(val partSize: Long, val fileLength: Long) {
    LOW(16 * 1024 * 1024L, 128 * 1024 * 1024L),
    MID(24 * 1024 * 1024L, 256 * 1024 * 1024L),
    LARGE(32 * 1024 * 1024L, 512 * 1024 * 1024L);

    companion object {
        /**
         * Returns the part size of the largest tier whose fileLength threshold does not exceed the
         * given length; sorting a fresh values() array leaves the enum order alone. Example: 300
         * MiB picks MID (24 MiB), and anything under 128 MiB falls back to LOW (16 MiB).
         */
        fun getPartSize(fileLength: Long): Long {
            val sortedArray = values().apply {
                if (size > 1) {
                    sortByDescending { it.fileLength }
                }
            }
            sortedArray.forEach {
                if (fileLength >= it.fileLength) {
                    return it.partSize
                }
            }
            return LOW.partSize
        }
    }
}
