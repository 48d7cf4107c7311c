/*
 * Parcelable label for a group of downloads, carrying a status code, display text and item count.
 */
package com.nortanor.cloud.data.disdown

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DisDownloadTitle(
    //0=下载中，4=已下载
    var type: Int,
    var title: String,
    var count: Int
) : Parcelable {

    // Titles are identified by their type only
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DisDownloadTitle

        // Only type is compared and hashed, so titles that differ in text or count still match.
        return type == other.type
    }

    override fun hashCode(): Int {
        return type
    }
}
