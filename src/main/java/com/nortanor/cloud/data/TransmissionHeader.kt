/*
 * Describes a section header in the transfer list: type picks one of four sections and count is
 * formatted into the title. Headers sort among themselves by type. compareToFile is the inverse of
 * TransmissionFile.compareToHeader, so files and headers can be merged into one ordered list.
 */
package com.nortanor.cloud.data

import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R

/**
 * 下载头部
 */
data class TransmissionHeader(
    val type: Int,
    var count: Int
) : Comparable<TransmissionHeader> {

    /**
     * Ordering by type gives download in progress (0), download done (1), upload in progress (2),
     * upload done (3).
     */
    override fun compareTo(other: TransmissionHeader): Int {
        return type.compareTo(other.type)
    }

    fun compareToFile(file: TransmissionFile) = when {
        // Returns 1, putting the header after the file, when the header is not an in-progress
        // section and the file is not completed; otherwise the header comes first.
        !isProgressType() && !file.isCompleted() -> 1
        else -> -1
    }


    fun isProgressType() = isDownloadProgress() || isUploadProgress()

    fun isCompletedType() = isDownloadCompleted() || isUploadCompleted()

    fun isDownloadProgress() = this.type == TYPE_DOWNLOAD_IN_PROGRESS

    fun isDownloadCompleted() = this.type == TYPE_DOWNLOAD_COMPLETED

    fun isUploadProgress() = this.type == TYPE_UPLOAD_IN_PROGRESS

    fun isUploadCompleted() = this.type == TYPE_UPLOAD_COMPLETED

    val title: String @JvmName("title") get() = getTitle()
    fun getTitle() = getTitleByType(type, count)

    companion object {
        fun getTitleByType(type: Int, count: Int): String {
            val titleRes = when (type) {
                TYPE_DOWNLOAD_IN_PROGRESS -> {
                    R.string.downloading_count_tip
                }
                TYPE_DOWNLOAD_COMPLETED -> {
                    R.string.download_completed_count_tip
                }
                TYPE_UPLOAD_IN_PROGRESS -> {
                    R.string.uploading_count_tip
                }
                TYPE_UPLOAD_COMPLETED -> {
                    R.string.upload_completed_count_tip
                }
                else -> 0
            }
            // An unknown type maps to resource 0 and yields an empty title instead of a resource
            // lookup.
            return if (titleRes != 0) {
                CloudApplication.appContext.getString(titleRes, count)
            } else {
                ""
            }
        }

        const val TYPE_DOWNLOAD_IN_PROGRESS = 0
        const val TYPE_DOWNLOAD_COMPLETED = 1
        const val TYPE_UPLOAD_IN_PROGRESS = 2
        const val TYPE_UPLOAD_COMPLETED = 3
    }
}
