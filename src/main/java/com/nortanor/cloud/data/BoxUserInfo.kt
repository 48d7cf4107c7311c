/*
 * Holds one cloud account's profile as a Room row in box_user, where the unique index lets only
 * one row exist per login phone, device key and account id. The secondary constructor builds a row
 * from a server UserInfo, and reset copies another instance into this one so the existing row
 * keeps its _id. isSync is kept only in memory. equals and hashCode compare the identity and login
 * fields, not the profile text, and the space checks read the optional quota.
 */
package com.nortanor.cloud.data

import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.Entity
import androidx.room.ColumnInfo
import com.owncloud.android.lib.common.Quota
import com.owncloud.android.lib.common.UserInfo

//通过ktx的“字段可选带默认值的主要构造方法”功能，实现无参构造
@Entity(tableName = "box_user", indices = [Index(value = ["login_phone", "device_key", "id"], unique = true)])
data class BoxUserInfo(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "_id") var _id: Long = 0,
    @ColumnInfo(name = "id") var id: String = "",
    @ColumnInfo(name = "password") var password: String = "",
    @ColumnInfo(name = "enabled") var enabled: Boolean = true,
    @ColumnInfo(name = "displayName") var displayName: String = "",
    @ColumnInfo(name = "email") var email: String = "",
    @ColumnInfo(name = "phone") var phone: String = "",
    @ColumnInfo(name = "address") var address: String = "",
    @ColumnInfo(name = "website") var website: String = "",
    @ColumnInfo(name = "twitter") var twitter: String = "",
    @ColumnInfo(name = "quota") var quota: Quota? = null,
    @ColumnInfo(name = "groups") var groups: ArrayList<String> = arrayListOf(),
    @ColumnInfo(name = "login_phone") var loginPhone: String = "",
    @ColumnInfo(name = "device_key") var deviceKey: String = "",
    @ColumnInfo(name = "create_time") var createTime: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "update_time") var updateTime: Long = System.currentTimeMillis(),
) {
    /**
     * Not a column, so it is not saved and starts false on any instance built through the primary
     * constructor; the secondary constructor and reset set it.
     */
    @Ignore var isSync = false


    constructor(
        userInfo: UserInfo,
        loginPhoneNum: String,
        deviceKey: String,
        password: String,
        isSync: Boolean = true
    ) : this() {
        //所有null值全部默认
        this.id = userInfo.id ?: ""
        // A missing enabled flag counts as enabled, and each missing text field becomes "", so no
        // nullable values reach the non-null columns.
        this.enabled = userInfo.enabled ?: true
        this.displayName = userInfo.displayName ?: ""
        this.email = userInfo.email ?: ""
        this.phone = userInfo.phone ?: ""
        this.address = userInfo.address ?: ""
        this.website = userInfo.website ?: ""
        this.twitter = userInfo.twitter ?: ""
        this.quota = userInfo.quota
        // A null group list becomes an empty list, so isAdmin never sees null.
        this.groups = userInfo.groups ?: arrayListOf()
        this.loginPhone = loginPhoneNum
        this.deviceKey = deviceKey
        this.password = password
        this.isSync = isSync
    }


    /**
     * Copies every field except _id, createTime and updateTime, so the row keeps its key and
     * timestamps. The groups list is assigned, not copied, so both objects then share one list.
     * isSync is always set to true.
     */
    fun reset(boxUserInfo: BoxUserInfo) {
        this.id = boxUserInfo.id
        this.enabled = boxUserInfo.enabled
        this.displayName = boxUserInfo.displayName
        this.email = boxUserInfo.email
        this.phone = boxUserInfo.phone
        this.address = boxUserInfo.address
        this.website = boxUserInfo.website
        this.twitter = boxUserInfo.twitter
        this.quota = boxUserInfo.quota
        this.groups = boxUserInfo.groups
        this.loginPhone = boxUserInfo.loginPhone
        this.deviceKey = boxUserInfo.deviceKey
        this.password = boxUserInfo.password
        this.isSync = true
    }

    /**
     * Two instances with different display names, emails or quotas still compare equal if id,
     * enabled, login phone, device key, isSync and password match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BoxUserInfo

        if (id != other.id) return false
        if (enabled != other.enabled) return false
        if (loginPhone != other.loginPhone) return false
        if (deviceKey != other.deviceKey) return false
        if (isSync != other.isSync) return false
        if (password != other.password) return false

        return true
    }

    /**
     * Hashes a subset of the fields equals compares, so objects that are equal always get the same
     * hash.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + enabled.hashCode()
        result = 31 * result + loginPhone.hashCode()
        result = 31 * result + deviceKey.hashCode()
        return result
    }

    /**
     * The JVM name keeps this property getter from clashing with the isAdmin() function's
     * signature.
     */
    val isAdmin: Boolean @JvmName("isAdminValue") get() = isAdmin()
    fun isAdmin(): Boolean {
        return groups.contains(ADMIN_GROUP)
    }

    /**
     * Without a quota the answer is false; with a quota it is true only when free is 0 or less.
     */
    fun noEnoughSpace(): Boolean {
        return this.quota?.let {
            it.free <= 0
        } ?: false
    }

    /**
     * With free = 100, a 150-byte file returns true and a 100-byte file returns false, because
     * only a size strictly above free fails. A null quota always gives false.
     */
    fun noEnoughSpaceByFile(fileSize: Long): Boolean {
        return this.quota?.let {
            val free = it.free
            free <= 0 || fileSize > free
        } ?: false
    }

    companion object {
        const val ADMIN_GROUP = "admin"
    }
}
