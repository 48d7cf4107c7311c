/*
 * Stores a user's auto-upload settings as a Room row and lets the same object travel through a
 * Parcel. writeToParcel and CREATOR.createFromParcel must handle the fields in the same order and
 * with the same types, or every later field is misread. The default phone and account name come
 * from CloudApplication each time an instance is constructed.
 */
package com.nortanor.cloud.data

import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.Entity
import androidx.room.ColumnInfo
import android.os.Parcel
import android.os.Parcelable
import com.nortanor.cloud.CloudApplication
import java.util.LinkedHashSet

/**
 * At most one row may exist for each phone and account name pair.
 */
@Entity(tableName = "user_settings", indices = [Index(value = ["phone", "auto_upload_account_name"], unique = true)])
data class UserSettings(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") var id: Long = 0,
    @ColumnInfo(name = "phone") var phone: String = CloudApplication.loginPhone,
    @ColumnInfo(name = "auto_upload") var autoUpload: Boolean = false,
    @ColumnInfo(name = "auto_upload_type") var autoUploadType: Int = TYPE_AUTO_UPLOAD_BOX,
    @ColumnInfo(name = "auto_upload_account_name") var accountName: String = CloudApplication.boxUniqueName,
    @ColumnInfo(name = "auto_upload_path") var autoUploadPath: String = DEFAULT_AUTO_UPLOAD_BOX_REMOTE_PATH,
    @ColumnInfo(name = "auto_upload_bucket_ids") var autoUploadBucketIds: Set<Long>? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserSettings> = object : Parcelable.Creator<UserSettings> {
            override fun createFromParcel(source: Parcel): UserSettings {
                val id = source.readLong()
                // The strings are read back with !! because writeToParcel writes them from
                // non-null properties.
                val userPhone = source.readString()!!
                val autoUpload = source.readInt() != 0
                val autoUploadType = source.readInt()
                val accountName = source.readString()!!
                val autoUploadPath = source.readString()!!

                // A leading flag of 0 restores null; otherwise a count and that many longs follow,
                // so the set {5, 9} arrives as 1, 2, 5, 9.
                val autoUploadBucketIds = if (source.readInt() == 0) {
                    null
                } else {
                    val count = source.readInt()
                    // LinkedHashSet keeps the ids in the order they were written.
                    LinkedHashSet<Long>(count).apply {
                        repeat(count) {
                            add(source.readLong())
                        }
                    }
                }

                return UserSettings(
                    id,
                    userPhone,
                    autoUpload,
                    autoUploadType,
                    accountName,
                    autoUploadPath,
                    autoUploadBucketIds
                )
            }

            override fun newArray(size: Int): Array<UserSettings?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * 自动上传到设备类型
         */
        const val TYPE_AUTO_UPLOAD_CD = 1

        /**
         * 自动上传到盒子类型
         */
        const val TYPE_AUTO_UPLOAD_BOX = 0

        const val DEFAULT_AUTO_UPLOAD_BOX_REMOTE_PATH = "/我的手机/"
    }

    /**
     * Returns 0 since no file descriptors are written.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(phone)
        dest.writeInt(if (autoUpload) 1 else 0)
        dest.writeInt(autoUploadType)
        dest.writeString(accountName)
        dest.writeString(autoUploadPath)

        // Copied to a local so the null check smart-casts the mutable property.
        val set = autoUploadBucketIds

        // An empty set writes 1 then 0 and is read back as empty, not as null.
        if (set == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(set.size)
            set.forEach {
                dest.writeLong(it)
            }
        }
    }
}
