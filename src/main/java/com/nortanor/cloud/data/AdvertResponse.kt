/*
 * Holds one advert record with every field nullable and lets it pass between Android components as
 * a Parcelable. writeToParcel and the private Parcel constructor must keep the same field order,
 * because the parcel has no field names. Each nullable number is preceded by an int flag, 0 for
 * null and 1 for present, so the reader knows whether a value follows. CREATOR is what the
 * platform calls to rebuild instances.
 */
package com.nortanor.cloud.data

import android.os.Parcel
import android.os.Parcelable

data class AdvertResponse(
    var id: Long? = null,//广告ID
    var status: Int? = null,//广告状态
    var createdTime: String? = null,
    var createBy: String? = null,
    var type: Int? = null//广告类型
    , var attachment: String? = null//广告图片URL
    , var url: String? = null//广告链接URL
) : Parcelable {
    /**
     * Reads each flag first and then the value only if the flag is non-zero, so id 5 arrives as 1
     * then 5L, while a null id is a lone 0.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt().let { if (it == 0) null else parcel.readLong() },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeLong(id!!)
        }
        if (status == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(status!!)
        }
        // Strings need no flag, because writeString and readString carry null themselves.
        parcel.writeString(createdTime)
        parcel.writeString(createBy)
        if (type == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(type!!)
        }
        parcel.writeString(attachment)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AdvertResponse> {
        override fun createFromParcel(parcel: Parcel): AdvertResponse {
            return AdvertResponse(parcel)
        }

        override fun newArray(size: Int): Array<AdvertResponse?> {
            return arrayOfNulls(size)
        }
    }
}
