/*
 * Member row for the sectioned account list, built from an OCSUsers record plus an avatar string,
 * and made Parcelable by hand. writeToParcel and createFromParcel must keep the same field order.
 * The nullable Boolean, Long and OCSQuota values each get an int presence flag first.
 */
package com.nortanor.cloud.data

import android.os.Parcel
import android.os.Parcelable
import com.nortanor.nextcloud.data.OCSQuota
import com.nortanor.nextcloud.data.OCSUsers

class BoxAccountInfo(
    var enabled: Boolean?,
    var id: String?,
    var lastLogin: Long?,
    var subadmin: Array<String>?,
    var quota: OCSQuota?,
    var displayname: String?,
    var groups: Array<String>?,
    var avatar: String?
) : BoxAccountBase(), Parcelable {

    companion object CREATOR : Parcelable.Creator<BoxAccountInfo> {
        override fun createFromParcel(parcel: Parcel): BoxAccountInfo {
            // Each nullable value is preceded by a presence flag
            return BoxAccountInfo(
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.createStringArray(),
                if (parcel.readInt() != 0) OCSQuota.CREATOR.createFromParcel(parcel) else null,
                parcel.readString(),
                parcel.createStringArray(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<BoxAccountInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Copies every field of the OCSUsers record; headerName stays empty until it is set.
     */
    constructor(user: OCSUsers, avatar: String?) : this(
        user.enabled,
        user.id,
        user.lastLogin,
        user.subadmin,
        user.quota,
        user.displayname,
        user.groups,
        avatar
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val isEnabled = enabled
        if( isEnabled == null ){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(if(isEnabled) 1 else 0)
        }
        dest.writeString(id)

        val isLastLogin = lastLogin
        if( isLastLogin == null ){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeLong(isLastLogin)
        }

        dest.writeStringArray(subadmin)
        val isQuota = quota
        if( isQuota == null ){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            isQuota.writeToParcel(dest, flags)
        }
        dest.writeString(displayname)
        dest.writeStringArray(groups)
        dest.writeString(avatar)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Group name used by compareTo. It is not written to the parcel, so a round-tripped copy has
     * it empty again.
     */
    var headerName: String = ""
}
