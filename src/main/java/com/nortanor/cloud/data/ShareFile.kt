/*
 * Represents a shared file both as a Room row in share_file and as a Parcelable. Instances come
 * from the primary constructor (Room loads and parcel reads) or from a ShareResponse, and both
 * paths run initLocalData to turn the effectiveDate and createdTime strings into millisecond
 * stamps that are not stored but drive isValid. updateFile merges a freshly fetched copy into an
 * existing one and reports whether anything changed. writeToParcel and createFromParcel must keep
 * the same field order.
 */
package com.nortanor.cloud.data

import androidx.room.ColumnInfo
import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.blankj.utilcode.constant.TimeConstants
import com.blankj.utilcode.util.TimeUtils

private const val EMPTY_STRING = ""

@Entity(tableName = "share_file")
data class ShareFile(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "_id") var id:Long = 0,
    @ColumnInfo(name = "server_id") override var serverId: Long = 0,
    @ColumnInfo(name = "account_name") override var accountName: String = EMPTY_STRING,
    @ColumnInfo(name = "parent") override var parent: String = EMPTY_STRING,
    @ColumnInfo(name = "url") override var url: String = EMPTY_STRING,
    @ColumnInfo(name = "content_type") override var mimeType: String = EMPTY_STRING,
    @ColumnInfo(name = "file_name") override var fileName: String = EMPTY_STRING,
    @ColumnInfo(name = "size") override var length: Long = 0,
    @ColumnInfo(name = "remote_path") override var remotePath: String = EMPTY_STRING,
    @ColumnInfo(name = "group_type") var groupType: String = EMPTY_STRING,
    @ColumnInfo(name = "effective_date") var effectiveDate: String = EMPTY_STRING,
    @ColumnInfo(name = "created_time") override var createdTime: String = EMPTY_STRING,
    @ColumnInfo(name = "create_by") override var createBy: String = EMPTY_STRING
):ServerFile(),Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them; a null string in the parcel
     * makes the !! throw.
     */
    companion object CREATOR : Parcelable.Creator<ShareFile> {
        override fun createFromParcel(parcel: Parcel): ShareFile {
            return ShareFile(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ShareFile?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Not a column, so it is recomputed by initLocalData each time an instance is built.
     */
    @Ignore
    var effectiveDateTime = 0L

    @Ignore
    var createTimeStamp = 0L

    /**
     * Runs after the primary constructor arguments are assigned, so Room and parcel instances get
     * their timestamps here.
     */
    init {
        initLocalData()
    }

    /**
     * Null response fields keep their defaults, while remotePath is copied as given; the delegated
     * this() ran init on empty strings, so the timestamps are derived again at the end.
     */
    constructor(response: ShareResponse): this(){
        response.id?.let { serverId = it }
        response.accountName?.let { accountName = it }
        response.path?.let { parent = CloudDiskFile.transformRootParent(it) }
        response.url?.let { url = it }
        response.contentType?.let { mimeType = it }
        response.name?.let { fileName = it }
        response.size?.let { length = it }
        response.groupType?.let { groupType = it }
        response.effectiveDate?.let { effectiveDate = it }
        response.createdTime?.let { createdTime = it }
        response.createdBy?.let { createBy = it }
        remotePath = response.remotePath

        initLocalData()
    }

    private fun initLocalData(){
        // Only fills a stamp that is still 0 from a non-empty string, so repeated calls do not
        // recompute.
        if (effectiveDateTime == 0L && effectiveDate.isNotEmpty()){
            effectiveDateTime = dateStringToTimeStamp(effectiveDate)
        }
        if (createTimeStamp == 0L && createdTime.isNotEmpty()){
            createTimeStamp = dateStringToTimeStamp(createdTime)
        }
    }
    private fun dateStringToTimeStamp(dataStr: String):Long{
        // 将日期字符串转换为毫秒时间戳
        return TimeUtils.date2Millis(TimeUtils.getDate(dataStr, 0, TimeConstants.MSEC))
    }

    /**
     * Renames the getter's JVM name because it would otherwise clash with the isValid() function.
     */
    val isValid: Boolean @JvmName("isValidValue") get() = isValid()
    fun isValid():Boolean{
        // An empty or unparsed effectiveDate leaves the stamp at 0, so the file counts as invalid.
        return System.currentTimeMillis() < effectiveDateTime
    }

    /**
     * Compares only content fields, not id, serverId, accountName, remotePath or createBy, and
     * copies the derived stamps directly instead of reparsing.
     */
    fun updateFile(newFile:ShareFile):Boolean{
        val updateData = parent != newFile.parent ||
                url != newFile.url ||
                mimeType != newFile.mimeType ||
                fileName != newFile.fileName ||
                length != newFile.length ||
                groupType != newFile.groupType ||
                effectiveDate != newFile.effectiveDate ||
                createdTime != newFile.createdTime

        if (updateData){
            parent  = newFile.parent
            url = newFile.url
            mimeType = newFile.mimeType
            fileName = newFile.fileName
            length = newFile.length
            groupType = newFile.groupType
            effectiveDate = newFile.effectiveDate
            createdTime = newFile.createdTime
            effectiveDateTime = newFile.effectiveDateTime
            createTimeStamp = newFile.createTimeStamp
        }
        return updateData
    }
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the reads in createFromParcel.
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
        parcel.writeString(groupType)
        parcel.writeString(effectiveDate)
        parcel.writeString(createdTime)
        parcel.writeString(createBy)
    }

}
