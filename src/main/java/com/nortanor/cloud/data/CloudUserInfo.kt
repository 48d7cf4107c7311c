package com.nortanor.cloud.data

import android.os.Parcel
import android.os.Parcelable

/**
 * 用户信息
 * @param nickName 昵称
 * @param access accessKey
 * @param createTime 创建时间
 * @param updateTime 修改时间
 * @param lockScreenTime 通用设置 黑屏时间
 * @param isLockScreen 通用设置 是否锁屏：0否 1是
 * @param lockScreenPsWord 通用设置 锁屏密码
 * @param lockScreenTimes 锁屏密码输入次数
 * @param backstageTime 后台超时退出时间
 * @param isUnLock 是否解锁
 */
data class CloudUserInfo constructor(
    var nickName: String,
    var apiKey: String,
    var access: String,
    var token: String,
    var email: String,
    var phone: String,
    var password: String,
    var createTime: Long = System.currentTimeMillis(),
    var updateTime: Long = System.currentTimeMillis(),
    val id: Long = 0L,
    var lockScreenTime: Int = 0,
    var isLockScreen: Int = 0,
    var lockScreenPsWord: String?,
    var lockScreenTimes: String?,
    var backstageTime: Long = 0L,
    var isUnLock: Int = 0,
    var walletAddress: String? = "",
) : Parcelable {

    /**
     * Builds from a login response, mapping null response fields to empty strings. Timestamps take
     * the current time, id is 0 and walletAddress is empty.
     */
    constructor(
        loginResponse: LoginResponse,
        phone: String,
        password: String,
        lockScreenTime: Int = 0,
        isLockScreen: Int = 0,
        lockScreenPsWord: String? = "",
        lockScreenTimes: String? = "",
        backstageTime: Long = 0L,
        isUnLock: Int = 0
    ) :
            this(
                loginResponse.nikename ?: "",
                loginResponse.apiKey ?: "",
                loginResponse.access ?: "",
                loginResponse.token ?: "",
                loginResponse.email ?: "",
                phone,
                password,
                lockScreenTime = lockScreenTime,
                isLockScreen = isLockScreen,
                lockScreenPsWord = lockScreenPsWord,
                lockScreenTimes = lockScreenTimes,
                backstageTime = backstageTime,
                isUnLock = isUnLock
            )

    /**
     * True only when token is non-empty; a null response token becomes "" and counts as logged
     * out.
     */
    fun isCloudLogin() = token.isNotEmpty()

    /**
     * Only the value 1 means locked; any other value returns false.
     */
    fun isLockState() = isLockScreen == 1

    companion object {
        /**
         * Exposes CREATOR as a static Java field, which the Parcelable framework requires.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<CloudUserInfo> {
            override fun createFromParcel(parcel: Parcel): CloudUserInfo {
                // Reads fields in the same order writeToParcel writes them. The first seven
                // strings are non-null here, and a null read there throws.
                return CloudUserInfo(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<CloudUserInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcel data is positional, so this write order must match the read order in createFromParcel
     * exactly. Adding or moving a field means changing both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nickName)
        parcel.writeString(apiKey)
        parcel.writeString(access)
        parcel.writeString(token)
        parcel.writeString(email)
        parcel.writeString(phone)
        parcel.writeString(password)
        parcel.writeLong(createTime)
        parcel.writeLong(updateTime)
        parcel.writeLong(id)
        parcel.writeInt(lockScreenTime)
        parcel.writeInt(isLockScreen)
        parcel.writeString(lockScreenPsWord)
        parcel.writeString(lockScreenTimes)
        parcel.writeLong(backstageTime)
        parcel.writeInt(isUnLock)
        parcel.writeString(walletAddress)
    }
}
