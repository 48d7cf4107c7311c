/*
 * Holds one download task's display fields, a nested DisDownloadFileInfo and a selection flag that
 * Room does not persist, and reads status codes 1, 2, 3 and 5 as active, waiting, failed and
 * completed. writeToParcel flattens the fields in a fixed order, and CREATOR reads them back in
 * that same order, handing the nested info to DisDownloadFileInfo's own parcel code. Equality and
 * hashing use only data_gid, so two copies of a task with different progress are equal.
 */
package com.nortanor.cloud.data.disdown

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Ignore

data class DisDownAllInfo(
    var data_gid: String = "",
    var actions: String = "",
    var filename: String = "",
    var progress: String? = "",
    var speed: String? = "",
    var status: Int = 0,
    var file_name_title: String? = "",
    var file_size: String? = "",
    var create_time: String? = "",
    var progress_bar: Int = 0,
    var file_info: DisDownloadFileInfo,
    @Ignore var isChecked: Boolean = false,
) : Parcelable {
    constructor() : this("", "", "", "", "", 0, "", "", "", 0, DisDownloadFileInfo(), false)

    /**
     * 是否活跃状态
     */
    val isActive: Boolean
        get() = status == 1

    /**
     * 是否等待状态
     */
    val isWaiting: Boolean
        get() = status == 2

    /**
     * 失败
     */
    val isFail: Boolean
        get() = status == 3

    /**
     * 完成
     */
    val isCompleted: Boolean
        get() = status == 5

    /**
     * This order is the parcel format: any field added or moved must be mirrored in
     * createFromParcel, or every later value lands in the wrong slot.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(data_gid)
        parcel.writeString(actions)
        parcel.writeString(filename)
        parcel.writeString(progress)
        parcel.writeString(speed)
        parcel.writeInt(status)
        parcel.writeString(file_name_title)
        parcel.writeString(file_size)
        parcel.writeString(create_time)
        parcel.writeInt(progress_bar)
        // The nested info is written inline rather than as a Parcelable, so createFromParcel reads
        // it back by calling its CREATOR directly, not readParcelable.
        file_info.writeToParcel(parcel, flags)
        // Stored as 1 or 0, and createFromParcel treats any non-zero int as true.
        parcel.writeInt(if (isChecked) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DisDownAllInfo> {
        override fun createFromParcel(parcel: Parcel): DisDownAllInfo {
            return DisDownAllInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                DisDownloadFileInfo.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<DisDownAllInfo?> {
            return arrayOfNulls(size)
        }
    }

    // equals 和 hashCode 仅基于 data_gid
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as DisDownAllInfo
        return data_gid == other.data_gid
    }

    override fun hashCode(): Int = data_gid.hashCode()
}
