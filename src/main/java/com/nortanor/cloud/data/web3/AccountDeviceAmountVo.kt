/*
 * Describes one device under a wallet account (today's and yesterday's earnings and points, online
 * state and time, key, wallet address) and makes it Parcelable so Android can pass it between
 * components. writeToParcel writes the fields in a fixed order, and the Parcel constructor reads
 * them back in that same order. CREATOR calls that constructor, and Android finds it under that
 * name. Changing the order or adding a field on only one side would misalign every later read.
 */
package com.nortanor.cloud.data.web3

import android.os.Parcel
import android.os.Parcelable

/**
 * 钱包账户下的设备概览
 */
data class AccountDeviceAmountVo(
    /**
     * 头像
     */
    val avatar: String,

    /**
     * 设备今日收益量
     */
    val cashCommAmount: String,

    /**
     * 设备昨日收益量:数量，货币
     */
    val cashYesterdayAmount: String?,

    /**
     * 设备编码
     */
    val deviceNo: String,

    /**
     * 设备名称
     */
    val deviceUserName: String,

    /**
     * 设备今日推积分量
     */
    val integralCommAmount: String,

    /**
     * 设备昨日推积分量:数量，货币
     */
    val integralYesterdayAmount: String,

    /**
     * 设备状态:（在线：true,离线：false）
     */
    val online: Boolean,

    /**
     * 设备今日在线时长
     */
    val onlineDuration: Double,

    /**
     * 设备密钥
     */
    val secretKey: String,

    /**
     * 钱包地址
     */
    val walletAddress: String

):Parcelable {
    /**
     * Each readString() except cashYesterdayAmount's is forced non-null with !!, so a null in any
     * of those slots throws while reading.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(avatar)
        parcel.writeString(cashCommAmount)
        parcel.writeString(cashYesterdayAmount)
        parcel.writeString(deviceNo)
        parcel.writeString(deviceUserName)
        parcel.writeString(integralCommAmount)
        parcel.writeString(integralYesterdayAmount)
        // Parcel has no boolean writer here, so online is stored as 1 or 0, and the constructor
        // treats any nonzero int as true.
        parcel.writeInt(if (online) 1 else 0)
        parcel.writeDouble(onlineDuration)
        parcel.writeString(secretKey)
        parcel.writeString(walletAddress)
    }

    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AccountDeviceAmountVo> {
        override fun createFromParcel(parcel: Parcel): AccountDeviceAmountVo {
            return AccountDeviceAmountVo(parcel)
        }

        /**
         * Every slot starts null, which is why the element type is nullable.
         */
        override fun newArray(size: Int): Array<AccountDeviceAmountVo?> {
            return arrayOfNulls(size)
        }
    }

}
