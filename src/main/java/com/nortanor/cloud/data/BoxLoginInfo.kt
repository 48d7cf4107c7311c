/*
 * Stores one phone number's login credentials for a device as a Room row, unique per phone, device
 * number and device user. Rows are built from a BoxInfoResponse by the secondary constructor or
 * refreshed in place by reset. They travel between Android components as a Parcelable, and the
 * order writeToParcel writes in must match the order CREATOR reads in. Equality and hashing use
 * only phone, device number, device user and password, with number and user compared ignoring
 * case.
 */
package com.nortanor.cloud.data

import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.Entity
import androidx.room.ColumnInfo
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.toLowerCase

@Entity(tableName = "box_login", indices = [Index(value = ["phone", "device_key", "device_user"], unique = true)])
data class BoxLoginInfo(
    @ColumnInfo(name = "phone") var phone: String = "",
    @ColumnInfo(name = "device_key") var deviceNo: String = "",
    @ColumnInfo(name = "device_user") var deviceUser: String = "",
    @ColumnInfo(name = "device_password") var devicePassword: String = "",
    @ColumnInfo(name = "is_default") var isDefault: Boolean = false,
    @ColumnInfo(name = "remark") var remark: String = "",
    @ColumnInfo(name = "avatar") var avatar: String = "",
    @ColumnInfo(name = "enabled") var enable: Boolean = true,
    @ColumnInfo(name = "create_by") var createBy: String = "",
    @ColumnInfo(name = "create_time") var createTime: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "update_time") var updateTime: Long = 0,
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "_id") val id: Long = 0
) : Parcelable {

    /**
     * Maps a server response onto a new row: missing strings become empty, createTime takes the
     * current time, and id stays 0 so Room assigns one. updateTime is the current time only when
     * isLogin is true, otherwise 0.
     */
    constructor(
        infoResponse: BoxInfoResponse,
        phoneNum: String,
        isLogin: Boolean = false,
    ) : this(
        phoneNum,
        infoResponse.deviceNo.orEmpty(),
        infoResponse.deviceUserName.orEmpty(),
        infoResponse.devicePsWord.orEmpty(),
        infoResponse.isDefaultSet(),
        infoResponse.remark.orEmpty(),
        infoResponse.avatar.orEmpty(),
        infoResponse.isEnable(),
        infoResponse.createBy.orEmpty(),
        updateTime = if (isLogin) System.currentTimeMillis() else 0L,
        )

    /**
     * Overwrites the response-derived columns in place and returns the same object; id, createTime
     * and updateTime keep their values, so a stored row keeps its key when saved again.
     */
    fun reset(
        infoResponse: BoxInfoResponse,
        phoneNum: String,
    ): BoxLoginInfo {
        deviceNo = infoResponse.deviceNo.orEmpty()
        deviceUser = infoResponse.deviceUserName.orEmpty()
        devicePassword = infoResponse.devicePsWord.orEmpty()
        remark = infoResponse.remark.orEmpty()
        avatar = infoResponse.avatar.orEmpty()
        createBy = infoResponse.createBy.orEmpty()
        isDefault = infoResponse.isDefaultSet()
        enable = infoResponse.isEnable()
        phone = phoneNum
        return this
    }

    /**
     * The JvmName stops this getter clashing with the isCanLoginBox() function, which has the same
     * JVM signature.
     */
    val isCanLoginBox: Boolean @JvmName("isCanLoginBoxValue") get() = isCanLoginBox()
    fun isCanLoginBox() = deviceNo.isNotEmpty() && deviceUser.isNotEmpty() && devicePassword.isNotEmpty()

    /**
     * Looser than equals because the password is not compared, so stored and fresh credentials for
     * one phone, device and user still match after a password change.
     */
    fun isSameInfo(info: BoxLoginInfo?): Boolean {
        info ?: return false
        return phone == info.phone && deviceNo.equals(info.deviceNo, true) &&
                deviceUser.equals(info.deviceUser, true)
    }

    /**
     * Ignores id, timestamps and descriptive columns, so a freshly built object equals a stored
     * row holding the same credentials.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BoxLoginInfo

        if (phone != other.phone) return false
        if (!deviceNo.equals(other.deviceNo, true)) return false
        if (!deviceUser.equals(other.deviceUser, true)) return false
        if (devicePassword != other.devicePassword) return false

        return true
    }

    override fun hashCode(): Int {
        var result = phone.hashCode()
        // Each char is upper-cased and then lower-cased, the per-character folding
        // equalsIgnoreCase uses, so values equal ignoring case such as "AB1" and "ab1" hash alike.
        result = 31 * result + deviceNo.map { it.uppercaseChar().lowercaseChar() }.hashCode()
        result = 31 * result + deviceUser.map { it.uppercaseChar().lowercaseChar() }.hashCode()
        result = 31 * result + devicePassword.hashCode()
        return result
    }

    /**
     * Renamed to avoid the same JVM clash, this time with getBoxUniqueName().
     */
    val boxUniqueName: String @JvmName("boxUniqueName") get() = getBoxUniqueName()
    fun getBoxUniqueName(): String{
        return getBoxUniqueName(deviceNo, deviceUser)
    }


    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BoxLoginInfo> {
            override fun createFromParcel(parcel: Parcel): BoxLoginInfo {
                // Arguments follow the primary constructor's order and must be read in exactly the
                // sequence writeToParcel writes them; each boolean comes back from an int, where
                // any nonzero value means true.
                return BoxLoginInfo(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readLong(),
                )
            }

            override fun newArray(size: Int): Array<BoxLoginInfo?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * 获取盒子唯一标识，格式: xxx@uid
         * 用户名统一为小写
         * */
        fun getBoxUniqueName(boxUid: String, boxUser: String): String {
            // Only the user part is lowercased, so user "Admin" with uid "X1" gives "admin@X1".
            return "${boxUser.toLowerCase(Locale.current)}@${boxUid}"
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(phone)
        parcel.writeString(deviceNo)
        parcel.writeString(deviceUser)
        parcel.writeString(devicePassword)
        parcel.writeInt(if (isDefault) 1 else 0)
        parcel.writeString(remark)
        parcel.writeString(avatar)
        parcel.writeInt(if (enable) 1 else 0)
        parcel.writeString(createBy)
        parcel.writeLong(createTime)
        parcel.writeLong(updateTime)
        parcel.writeLong(id)
    }
}
