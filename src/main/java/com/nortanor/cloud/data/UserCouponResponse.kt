/*
 * Coupon record that Android can pass between components through a Parcel, writing and reading its
 * three fields by hand.
 */
package com.nortanor.cloud.data

import android.os.Parcel
import android.os.Parcelable

//领取优惠券记录

data class UserCouponResponse(
    var id : Int = 0,
    var amount : String = "",
    var grantTime : String = "",
) : Parcelable {
    companion object  {
        /**
         * Exposes CREATOR as a static Java field, which the Parcelable framework looks up by name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UserCouponResponse> = Creator()
    }
    class Creator : Parcelable.Creator<UserCouponResponse> {

        override fun createFromParcel(parcel: Parcel): UserCouponResponse {
            val id = parcel.readInt()
            val amount = parcel.readString()!!
            val grantTime = parcel.readString()!!
            return UserCouponResponse(id, amount, grantTime)
        }

        override fun newArray(size: Int): Array<UserCouponResponse?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here must match the reads in createFromParcel; the non-null reads there depend
     * on both strings being written.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(amount)
        out.writeString(grantTime)
    }
}
