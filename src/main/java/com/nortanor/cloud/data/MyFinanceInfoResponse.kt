/*
 * Carries one reward record tagged by type and implements Parcelable by hand, so it can be written
 * to and rebuilt from an Android Parcel.
 */
package com.nortanor.cloud.data

import android.os.Parcel
import android.os.Parcelable

data class MyFinanceInfoResponse(
    var id: Long = 0,
    var reward: String = "",
    var countTime: String = "",
    var type: Int = 0
) : Parcelable {
    companion object {
        /**
         * Known type codes; type is a plain Int, so other values pass through unchecked.
         */
        const val TYPE_FINANCE_WEEK = 1
        const val TYPE_FINANCE_MONTH = 2
        const val TYPE_FINANCE_YEAR = 3
        const val TYPE_FINANCE_AD = 4

        @JvmField
        val CREATOR: Parcelable.Creator<MyFinanceInfoResponse> = Creator()
    }

    class Creator : Parcelable.Creator<MyFinanceInfoResponse> {
        /**
         * Fields are read in the order writeToParcel writes them (Long, String, String, Int).
         * Changing one side without the other corrupts the object.
         */
        override fun createFromParcel(parcel: Parcel): MyFinanceInfoResponse {
            return MyFinanceInfoResponse(
                id = parcel.readLong(),
                reward = parcel.readString()!!,
                countTime = parcel.readString()!!,
                type = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<MyFinanceInfoResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(reward)
        parcel.writeString(countTime)
        parcel.writeInt(type)
    }

    override fun describeContents(): Int {
        return 0
    }


}
