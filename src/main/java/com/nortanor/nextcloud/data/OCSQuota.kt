/*
 * Holds a quota reading with nullable free, used, total and relative fields plus an untyped quota
 * value, and makes it Parcelable. Each nullable number is written as an int flag, 0 for null and 1
 * otherwise, followed by the value when present. The parcel constructor reads flags and values
 * back in the same order, so writeToParcel and the constructor must change together.
 */
package com.nortanor.nextcloud.data

import android.os.Parcel
import android.os.Parcelable

data class OCSQuota(
    var free: Long?,
    var used: Long?,
    var total: Long?,
    var relative: Float?,
    var quota: Any?
) : Parcelable {

    /**
     * Any Number is truncated to Long, so a Double 5.9 gives 5; null, strings and other types give
     * 0.
     */
    val quoTaValue
        get() = if (quota != null && quota is Number) (quota as Number).toLong() else 0L

    /**
     * Each readInt consumes the presence flag before the value is read, matching the order used in
     * writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readFloat(),
        parcel.readValue(OCSQuota::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (free == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(free!!)
        }
        if (used == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(used!!)
        }
        if (total == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(total!!)
        }
        if (relative == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(relative!!)
        }
        // writeValue records the runtime type, so readValue can restore whatever type quota held.
        parcel.writeValue(quota)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OCSQuota> {
        override fun createFromParcel(parcel: Parcel): OCSQuota {
            return OCSQuota(parcel)
        }

        override fun newArray(size: Int): Array<OCSQuota?> {
            return arrayOfNulls(size)
        }
    }
}
