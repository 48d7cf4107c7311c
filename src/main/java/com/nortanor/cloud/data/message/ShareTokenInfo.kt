/*
 * Stores a share token as a Room row in the share_token table, keyed by primary_key, and can be
 * parcelled in the same two-field order it is read back.
 */
package com.nortanor.cloud.data.message

import androidx.room.Entity
import androidx.room.ColumnInfo
import android.os.Parcel
import android.os.Parcelable
import androidx.room.PrimaryKey

@Entity(tableName = "share_token")
data class ShareTokenInfo(
    @PrimaryKey @ColumnInfo(name = "primary_key") var primaryKey: String = "",    //主要业务 shareToken 非用户的共享id
    @ColumnInfo(name = "share_token") val shareToken: String = "",
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Both strings are non-null, so createFromParcel can read them back with !! in this same
     * order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(primaryKey)
        parcel.writeString(shareToken)
    }

    companion object CREATOR : Parcelable.Creator<ShareTokenInfo> {
        override fun createFromParcel(parcel: Parcel): ShareTokenInfo {
            return ShareTokenInfo(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ShareTokenInfo?> {
            return arrayOfNulls(size)
        }
    }
}
