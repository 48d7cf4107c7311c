/*
 * Stores one download as a Room row in the web_download table: its source URL, a key and file name
 * derived from that URL, storage path, length, login phone and create, start and end times. The
 * secondary constructor fills a new record from a WebActionController.WebDownloadParam. The class
 * is Parcelable so records can pass between Android components. writeToParcel and CREATOR must
 * keep their field orders identical.
 */
package com.nortanor.cloud.data

import androidx.room.PrimaryKey
import androidx.room.Entity
import androidx.room.ColumnInfo
import android.os.Parcel
import android.os.Parcelable

import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.web.WebActionController

@Entity(tableName = "web_download")
data class WebDownload(@PrimaryKey(autoGenerate = true) @ColumnInfo(name = "_id") var id:Long = 0,
                       @ColumnInfo(name = "url") var url:String = "",
                       @ColumnInfo(name = "url_key") var urlKey:String = "",
                       @ColumnInfo(name = "file_name") var fileName: String = "",
                       @ColumnInfo(name = "storage_path") var storagePath:String = "",
                       @ColumnInfo(name = "file_length") var fileLength:Long = 0,
                       @ColumnInfo(name = "phone") var phone:String = "",
                       @ColumnInfo(name = "create_time") var createTime:Long = 0,
                       @ColumnInfo(name = "start_time") var startTime:Long = 0,
                       @ColumnInfo(name = "end_time") var endTime:Long = 0,
                       @ColumnInfo(name = "id") var keyId:Long = 0): Parcelable {
    /**
     * Copies id and url from the param, then derives urlKey and fileName from that url. It also
     * records the login phone and the current time in milliseconds. storagePath, fileLength,
     * startTime, endTime and keyId keep their defaults of empty or zero.
     */
    constructor(param: WebActionController.WebDownloadParam) : this() {
        this.id = param.id
        this.url = param.url
        this.urlKey = WebActionController.getKeyByUrl(this.url)
        this.fileName = WebActionController.getFileNameByUrl(this.url)
        this.phone = CloudApplication.getLoginPhone()
        this.createTime = System.currentTimeMillis()
    }
    override fun describeContents(): Int {
        return 0;
    }

    /**
     * Writes fields in constructor order: id, url, urlKey, fileName, storagePath, fileLength,
     * phone, createTime, startTime, endTime, keyId.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(this.id)
        out.writeString(this.url)
        out.writeString(this.urlKey)
        out.writeString(this.fileName)
        out.writeString(this.storagePath)
        out.writeLong(this.fileLength)
        out.writeString(this.phone)
        out.writeLong(this.createTime)
        out.writeLong(this.startTime)
        out.writeLong(this.endTime)
        out.writeLong(this.keyId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WebDownload>  = object : Parcelable.Creator<WebDownload> {
            override fun createFromParcel(parcel: Parcel): WebDownload {
                // Reads fields back in the write order and passes them positionally to the primary
                // constructor. Each !! relies on writeToParcel having written a non-null string
                // there.
                return WebDownload(parcel.readLong()
                        ,parcel.readString()!!
                        ,parcel.readString()!!
                        ,parcel.readString()!!
                        ,parcel.readString()!!
                        ,parcel.readLong()
                        ,parcel.readString()!!
                        ,parcel.readLong()
                        ,parcel.readLong()
                        ,parcel.readLong()
                        ,parcel.readLong())
            }

            override fun newArray(size: Int): Array<WebDownload?> {
                return arrayOfNulls(size)
            }
        }
    }
}
