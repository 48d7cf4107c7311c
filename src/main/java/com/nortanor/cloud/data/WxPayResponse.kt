/*
 * Holds the parameters of a pay request: package, nonce string, app id, sign, partner id, prepay
 * id and timestamp. It implements Parcelable so the whole set can travel in an Intent or Bundle.
 */
package com.nortanor.cloud.data

import android.os.Parcel
import android.os.Parcelable

/**
 * package is a Kotlin keyword, so the property needs backticks, and it defaults to Sign=WXPay.
 */
data class WxPayResponse(var `package`: String = "Sign=WXPay", var noncestr: String = "", var appid: String = "", var sign: String = "", var partnerid: String = "", var prepayid: String = "", var timestamp: Long = 0): Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.`package`)
        out.writeString(this.noncestr)
        out.writeString(this.appid)
        out.writeString(this.sign)
        out.writeString(this.partnerid)
        out.writeString(this.prepayid)
        out.writeLong(this.timestamp)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WxPayResponse> = object : Parcelable.Creator<WxPayResponse> {
            // Reads six strings and then one long, matching the order in which writeToParcel wrote
            // them.
            override fun createFromParcel(parcel: Parcel): WxPayResponse = WxPayResponse(parcel.readString()!!
                    , parcel.readString()!!
                    , parcel.readString()!!
                    , parcel.readString()!!
                    , parcel.readString()!!
                    , parcel.readString()!!
                    , parcel.readLong())
            override fun newArray(size: Int): Array<WxPayResponse?> = arrayOfNulls(size)
        }
    }
}
