/*
 * Carries bank card details returned by the server and makes them Parcelable so they can pass
 * between Android components.
 */
package com.nortanor.cloud.data

import android.os.Parcel
import android.os.Parcelable

data class BankCardInfoResponse(
    var bankName: String = "",//开户行
    var bankCard: String = "",//银行卡号
    var bankHolder: String = "",//持卡人
    var bankBranch: String = ""//支行
) : Parcelable {
    /**
     * Reads the four strings in the order writeToParcel writes them. The non-null assertions throw
     * if the parcel holds a null string, but writeToParcel never writes one because every field is
     * non-null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bankName)
        parcel.writeString(bankCard)
        parcel.writeString(bankHolder)
        parcel.writeString(bankBranch)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BankCardInfoResponse> {
        override fun createFromParcel(parcel: Parcel): BankCardInfoResponse {
            return BankCardInfoResponse(parcel)
        }

        override fun newArray(size: Int): Array<BankCardInfoResponse?> {
            return arrayOfNulls(size)
        }
    }
}
