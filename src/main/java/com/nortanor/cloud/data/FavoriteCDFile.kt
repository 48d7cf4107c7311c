/*
 * Room entity for a row of favorite_cd_file that is also Parcelable. It can be built from a
 * CollectionResponse, from a CloudDiskFile, from a parcel, or by Room through the primary
 * constructor. Each path ends by deriving the non-persisted createTimeStamp from createdTime.
 * updateFile merges a newer copy into an existing instance and reports whether anything changed.
 */
package com.nortanor.cloud.data

import androidx.room.Ignore
import androidx.room.PrimaryKey
import androidx.room.Entity
import androidx.room.ColumnInfo
import android.os.Parcel
import android.os.Parcelable
import com.blankj.utilcode.util.TimeUtils
import com.luck.picture.lib.utils.DateUtils

@Entity(tableName = "favorite_cd_file")
data class FavoriteCDFile(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "_id") var id: Long = 0L, @ColumnInfo(name = "server_id") override var serverId: Long = 0L, @ColumnInfo(name = "account_name") override var accountName: String = "",
    @ColumnInfo(name = "parent") override var parent: String = "", @ColumnInfo(name = "url") override var url: String = "", @ColumnInfo(name = "content_type") override var mimeType: String = "",
    @ColumnInfo(name = "file_name") override var fileName: String = "", @ColumnInfo(name = "size") override var length: Long = 0L, @ColumnInfo(name = "remote_path") override var remotePath: String = "",
    @ColumnInfo(name = "created_time") override var createdTime: String = "", @ColumnInfo(name = "create_by") override var createBy: String = ""
) : ServerFile(), Parcelable {

    @Ignore var createTimeStamp: Long = 0L

    /**
     * Covers the primary constructor, which Room and CREATOR use. The secondary constructors reach
     * this with an empty createdTime, so they call initLocalData again after filling their fields.
     */
    init {
        initLocalData()
    }

    private fun initLocalData() {
        // The stamp is computed only while it is 0, so updateFile resets it to 0 before calling
        // this again after a change to createdTime.
        if (0L == createTimeStamp && createdTime.isNotEmpty()) {
            createTimeStamp = dateStringToTimeStamp(createdTime)
        }
    }

    private fun dateStringToTimeStamp(dataStr: String): Long {
        // Parses the string with TimeUtils and a zero offset, so the parsed date itself is
        // converted to milliseconds.
        return TimeUtils.date2Millis(TimeUtils.getDate(dataStr, 0L, 1))
    }

    /**
     * Nullable response fields fall back to the defaults from this(). remotePath is copied as is.
     */
    constructor(response: CollectionResponse) : this() {
        this.serverId = response.id ?: serverId
        this.accountName = response.accountName ?: accountName
        // parent is replaced only when path is non-null, and then by the value
        // CloudDiskFile.transformRootParent returns for it.
        response.path?.let { this.parent = CloudDiskFile.transformRootParent(it) }
        this.url = response.url ?: url
        this.mimeType = response.contentType ?: mimeType
        this.fileName = response.name ?: fileName
        this.length = response.size ?: length
        this.createdTime = response.createdTime ?: createdTime
        this.createBy = response.createdBy ?: createBy
        this.remotePath = response.remotePath
        initLocalData()
    }

    /**
     * serverId takes favoriteId, so isFavorite follows the disk file's favorite id. accountName
     * and createBy both come from phone, and url keeps its empty default.
     */
    constructor(cdFile: CloudDiskFile) : this() {
        this.serverId = cdFile.favoriteId
        this.accountName = cdFile.phone
        this.parent = cdFile.parent
        this.mimeType = cdFile.mimeType
        this.fileName = cdFile.fileName
        this.length = cdFile.length
        // createdTime holds the string produced from modifiedTime, which initLocalData then parses
        // back into createTimeStamp.
        this.createdTime = DateUtils.getYearDataFormat(cdFile.modifiedTime)
        this.createBy = cdFile.phone
        this.remotePath = cdFile.remotePath
        initLocalData()
    }

    /**
     * Copies fields and returns true only when parent, url, mimeType, fileName, length,
     * createdTime or serverId differs. id, accountName, createBy and remotePath are never compared
     * or copied.
     */
    fun updateFile(newFile: FavoriteCDFile): Boolean {
        val updateFlag = parent != newFile.parent || url != newFile.url ||
                mimeType != newFile.mimeType || fileName != newFile.fileName ||
                length != newFile.length || createdTime != newFile.createdTime ||
                (serverId != newFile.serverId)
        if (updateFlag) {
            parent = newFile.parent
            url = newFile.url
            mimeType = newFile.mimeType
            fileName = newFile.fileName
            length = newFile.length
            createdTime = newFile.createdTime
            createTimeStamp = 0L
            initLocalData()
            serverId = newFile.serverId
        }
        return updateFlag
    }

    val isSystemDir: Boolean @JvmName("isSystemDirValue") get() = isSystemDir()
    /**
     * A system folder sits at the root, with an empty parent, and has a name listed in
     * CloudDiskFile.SYSTEM_CD_FOLDER.
     */
    fun isSystemDir(): Boolean = parent.isEmpty() && CloudDiskFile.SYSTEM_CD_FOLDER.contains(fileName)
    val isFavorite: Boolean @JvmName("isFavoriteValue") get() = isFavorite()
    /**
     * A server id above 0 marks a favourite; the default 0 means not favourited.
     */
    fun isFavorite() = serverId > 0

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the eleven constructor fields in constructor order. createTimeStamp is not written;
     * init rebuilds it on read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(serverId)
        parcel.writeString(accountName)
        parcel.writeString(parent)
        parcel.writeString(url)
        parcel.writeString(mimeType)
        parcel.writeString(fileName)
        parcel.writeLong(length)
        parcel.writeString(remotePath)
        parcel.writeString(createdTime)
        parcel.writeString(createBy)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FavoriteCDFile> = object : Parcelable.Creator<FavoriteCDFile> {
            // Reads in the order writeToParcel wrote. The !! calls rely on every string field
            // being non-null when it was written.
            override fun createFromParcel(parcel: Parcel): FavoriteCDFile {
                return FavoriteCDFile(
                    parcel.readLong(), parcel.readLong(), parcel.readString()!!, parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!, parcel.readString()!!, parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!, parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<FavoriteCDFile?> {
                return arrayOfNulls(size)
            }
        }
    }
}
