/*
 * Stores one account's login data and lock-screen settings as a Room row in cloud_user, where the
 * unique phone index allows at most one row per phone. The secondary constructor builds a row from
 * a LoginResponse. The class is Parcelable by hand: writeToParcel and CREATOR pass the same
 * seventeen values in the same order, so a new column must be added to both at the same position.
 * isCloudLogin and isLockState are read-only flags derived from token and isLockScreen.
 */
package com.nortanor.cloud.data

import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.Entity
import androidx.room.ColumnInfo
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
@Entity(tableName = "cloud_user", indices = [Index(value = ["phone"], unique = true)])
data class CloudUserInfo constructor(
    @ColumnInfo(name = "nick_name") var nickName: String,
    @ColumnInfo(name = "api_key") var apiKey: String,
    @ColumnInfo(name = "access") var access: String,
    @ColumnInfo(name = "token") var token: String,
    @ColumnInfo(name = "email") var email: String,
    @ColumnInfo(name = "phone") var phone: String,
    @ColumnInfo(name = "password") var password: String,
    @ColumnInfo(name = "create_time") var createTime: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "update_time") var updateTime: Long = System.currentTimeMillis(),
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "_id") val id: Long = 0L,
    @ColumnInfo(name = "lock_screen_time") var lockScreenTime: Int = 0,
    @ColumnInfo(name = "is_lock_screen") var isLockScreen: Int = 0,
    @ColumnInfo(name = "lock_screen_psword") var lockScreenPsWord: String?,
    @ColumnInfo(name = "lock_screen_times") var lockScreenTimes: String?,
    @ColumnInfo(name = "backstage_time") var backstageTime: Long = 0L,
    @ColumnInfo(name = "IS_UN_LOCK") var isUnLock: Int = 0,
    @ColumnInfo(name = "walletAddress") var walletAddress: String? = "",
) : Parcelable {

    /**
     * Builds a row after login, turning any null nikename, apiKey, access, token or email into an
     * empty string. createTime and updateTime take the current time. id stays 0 so Room's
     * autoGenerate assigns the key on insert, and walletAddress keeps its default of "".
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
     * The JvmName is needed because the property's default getter would be isCloudLogin(), the
     * same JVM signature as the function below.
     */
    val isCloudLogin: Boolean @JvmName("isCloudLoginValue") get() = isCloudLogin()
    /**
     * Logged in means a non-empty token, so a row built from a response with a null token gives
     * false.
     */
    fun isCloudLogin() = token.isNotEmpty()

    val isLockState: Boolean @JvmName("isLockStateValue") get() = isLockState()
    /**
     * Only the value 1 counts as locked; 0 or any other number gives false.
     */
    fun isLockState() = isLockScreen == 1

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CloudUserInfo> {
            override fun createFromParcel(parcel: Parcel): CloudUserInfo {
                // Arguments are positional, so each read must match the constructor order and the
                // write order in writeToParcel. The first seven strings come from non-null
                // properties, which lets readString()!! succeed on parcels that writeToParcel
                // produced.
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

            // Returns an array of nulls, which the Parcelable contract allows.
            override fun newArray(size: Int): Array<CloudUserInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes values in constructor order, which createFromParcel relies on. Including id lets a
     * copy rebuilt from the parcel keep the same Room primary key.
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
