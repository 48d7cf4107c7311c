/*
 * Models one cloud-disk entry as a Room row in table cloud_disk_file that can also be passed
 * through a Parcel. Entries are built from a favorite record, an HTTP listing response or a storj
 * ObjectInfo. Later listings are merged in through the two updateFile overloads, which report
 * whether visible data changed. The companion turns a remote path into download URLs, local
 * storage and thumbnail paths, and a token-free string. Folder-ness is read from a trailing
 * separator in remotePath, so every constructor must leave remotePath in that shape for
 * directories.
 */
package com.nortanor.cloud.data

import androidx.room.PrimaryKey
import androidx.room.Entity
import androidx.room.ColumnInfo
import android.os.Parcel
import android.os.Parcelable
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.TimeUtils
import com.bumptech.glide.load.model.GlideUrl
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.di.CloudDiskModule
import com.nortanor.cloud.utils.CDDownloadGlideUrl
import com.nortanor.cloud.utils.DirInfo
import com.nortanor.cloud.utils.HttpInfo
import com.nortanor.nextcloud.support.MimeTypeUtil
import io.storj.ObjectInfo
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

@Entity(tableName = "cloud_disk_file")
data class CloudDiskFile(@ColumnInfo(name = "remote_path") override var remotePath: String = "",
                         @ColumnInfo(name = "storage_path") override var storagePath: String = "",
                         @ColumnInfo(name = "content_type") override var mimeType: String = "",
                         @ColumnInfo(name = "file_name") override var fileName: String = "",
                         @ColumnInfo(name = "parent") override var parent: String = "",
                         @ColumnInfo(name = "file_size") override var length: Long = 0,
                         @ColumnInfo(name = "phone") var phone: String = "",
                         @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "_id") var id: Long = 0,
                         @ColumnInfo(name = "last_modified") var lastModified: String = "",
                         @ColumnInfo(name = "modified_time") var modifiedTime: Long = 0,
                         @ColumnInfo(name = "bucket_name") var bucketName: String = "",
                         @ColumnInfo(name = "favorite") var favorite: Boolean = false,
                         @ColumnInfo(name = "favorite_id") var favoriteId: Long = 0,
                         @ColumnInfo(name = "create_time") var createTime: Long = 0,
                         @ColumnInfo(name = "update_time") var updateTime: Long = 0,
                         @ColumnInfo(name = "sync_time") var syncTime: Long = 0
) : BaseFile(), Parcelable {

    /**
     * Merges a freshly listed entry into this row. Only changes to mime type, modified time or
     * length make it return true; bucket and parent are refreshed without counting as a change.
     */
    fun updateFile(cdFile: CloudDiskFile, bkName: String?): Boolean {
        var isChange = false
        if (mimeType != cdFile.mimeType) {
            mimeType = cdFile.mimeType
            isChange = true
        }

        // An incoming modifiedTime of 0 means unknown, so it never overwrites a known time.
        if (cdFile.modifiedTime > 0 && modifiedTime != cdFile.modifiedTime) {
            modifiedTime = cdFile.modifiedTime
            if (lastModified != cdFile.lastModified) {
                lastModified = cdFile.lastModified
            }
            isChange = true
        }
        if (length != cdFile.length) {
            length = cdFile.length
            isChange = true
        }

        if (bkName != null) {
            bucketName = bkName
        }

        // Parent is recomputed from remotePath rather than copied from cdFile.
        parent = getParentByRemotePath(remotePath)
        // A folder whose incoming copy was already synced takes both syncTime and updateTime from
        // folderSync. Any other entry only has updateTime stamped.
        if (cdFile.syncTime > 0 && isFolder()) {
            folderSync()
        } else {
            updateTime = System.currentTimeMillis()
        }
        return isChange
    }


    companion object {

        const val KEY_CONTENT_TYPE = "content-type"

        /**
         * Holds one lazily built formatter in GMT with English day and month names, so the text
         * round-trips with lastModifiedToTime and timeToLastModifiedTo.
         */
        private val simpleDateFormat by lazy {
            SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH).apply {
                timeZone = TimeZone.getTimeZone("GMT")
            }
        }

        const val BUCKET_DEFAULT_NAME = "default"

        const val OBJECT_DIR_POINT = "."

        const val MIN_SYNC_OUT_DATE_TIME = 300000//同步间隔时间5 分钟

        /**
         * Four fixed top-level folder names checked by isSystemDir.
         */
        val SYSTEM_CD_FOLDER = arrayOf("我的视频",
            "我的音乐",
            "我的图片",
            "我的文档"
        )

        fun getShareRootPath(bucketName: String = BUCKET_DEFAULT_NAME): String {
            return getH5CollectionRootPath(bucketName)
        }

        /**
         * Maps the bucket root, written either as "default/" or "/default", to "". Null also maps
         * to "", and any other parent is returned unchanged.
         */
        fun transformRootParent(parent: String?): String {
            return if (parent == null || parent == getShareRootPath() || parent == getIOSCollectionRootPath()) {
                ""
            } else {
                parent
            }
        }

        fun getH5CollectionRootPath(bucketName: String = BUCKET_DEFAULT_NAME): String {
            return bucketName + File.separator
        }

        fun getIOSCollectionRootPath(bucketName: String = BUCKET_DEFAULT_NAME): String {
            return File.separator + bucketName
        }

        @JvmName("sharedSimpleDateFormat")
        private fun getSimpleDateFormat(): SimpleDateFormat {
            return simpleDateFormat
        }

        /**
         * Text that does not match the "EEE, dd MMM yyyy HH:mm:ss z" pattern yields 0 instead of
         * throwing.
         */
        fun lastModifiedToTime(lastModified: String): Long {
            return runCatching { TimeUtils.date2Millis(getSimpleDateFormat().parse(lastModified)) }.getOrDefault(0)
        }

        fun timeToLastModifiedTo(time: Long): String {
            return runCatching {
                getSimpleDateFormat().format(time)
            }.getOrDefault("")
        }

        /**
         * With phone "p" and remotePath "docs/a.txt", this gives "<disk dir>/p/docs/a.txt", so
         * each account has its own subtree.
         */
        fun getStoragePath(remotePath: String, phone: String = CloudApplication.getLoginPhone()): String {
            return DirInfo.DISK.dirPath + File.separator + phone + File.separator + toLocalRelativePath(remotePath)
        }

        /**
         * Drops every ".." segment, so "a/../b" becomes "a/b" and the path cannot climb out of the
         * phone directory.
         */
        private fun toLocalRelativePath(remotePath: String): String {
            return remotePath.split(File.separator).filterNot { it == ".." }.joinToString(File.separator)
        }

        /**
         * With bucket "default", remotePath "a/b.txt" and token "t", this gives the base URL plus
         * "/minio/download/default/a/b.txt?token=t". An empty bucket name leaves only one
         * separator, and media playback appends "&open=1".
         */
        fun getDownloadUrl(remotePath: String, bucketName: String = BUCKET_DEFAULT_NAME, token: String = CloudApplication.getCloudDiskToken(),
                           isMediaPlay: Boolean = false): String {
            val bucket = if (bucketName.isEmpty()) File.separator else File.separator + bucketName + File.separator
            val isMediaRequest = if (isMediaPlay) "&open=1" else ""
            return HttpInfo.URL.getCloudDiskUrl() + "/minio/download" + bucket + remotePath + DOWN_LOAD_TOKEN_APPEND + token + isMediaRequest
        }

        /**
         * Points at a loopback HTTP server on the configured video port instead of the cloud host.
         */
        fun getVideoP2pUrl(remotePath: String): String {
            return "http://127.0.0.1:" + HttpInfo.Port.cloudDiskVideoPort + File.separator + remotePath
        }

        fun getShareDownloadUrl(remotePath: String, bucketName: String): String {
            return getDownloadUrl(remotePath, bucketName, CloudApplication.getCloudDiskToken(), false)
        }

        /**
         * Uses the current login token through getDownloadUrl's default and attaches the phone and
         * shared headers to the Glide request.
         */
        fun getGlideUrl(remotePath: String, bucketName: String, phone: String, isMediaPlay: Boolean = false): GlideUrl {
            return CDDownloadGlideUrl(getDownloadUrl(remotePath, bucketName, isMediaPlay = isMediaPlay), phone, CloudDiskModule.cloudDiskGlideHeaders)
        }

        /**
         * Cuts a download URL at "?token=" and appends "?" plus the phone. For example,
         * "…/minio/download/default/a.txt?token=t&open=1" becomes
         * "…/minio/download/default/a.txt?p", so the result stays the same when the token or the
         * open flag changes. Other URLs are returned as given.
         */
        fun transformUnique(url: String, phone: String = CloudApplication.getLoginPhone()): String {
            return if (url.startsWith("http")) {
                if (url.contains("/minio/download")) {
                    val i = url.indexOf(DOWN_LOAD_TOKEN_APPEND)
                    if (i >= 0) {
                        val substring = url.substring(0, i)
                        substring + "?" + phone
                    } else {
                        url
                    }
                } else {
                    url
                }
            } else {
                url
            }
        }

        /**
         * Prefers the recorded storagePath when that file exists and otherwise falls back to the
         * derived path. A file is returned only when its size equals length, so a partial or stale
         * copy gives null.
         */
        fun getDownloadFile(storagePath: String, remotePath: String, length: Long): File? {
            val file = if (storagePath.isNotEmpty() && FileUtils.isFileExists(storagePath)) {
                File(storagePath)
            } else {
                File(getStoragePath(remotePath))
            }

            if (file.exists() && file.length() == length) {
                return file
            }
            return null
        }

        /**
         * Has the same shape as getStoragePath but lives under the cache directory and ends in
         * ".jpg".
         */
        fun getVideoThumbnailPath(remotePath: String, phone: String = CloudApplication.getLoginPhone()): String {
            return DirInfo.CACHE.dirPath + File.separator + phone + File.separator + toLocalRelativePath(remotePath) + ".jpg"
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<CloudDiskFile> {
            // Reads fields in exactly the order writeToParcel writes them, with the boolean
            // carried as an int, so both methods must change together.
            override fun createFromParcel(parcel: Parcel): CloudDiskFile? =
                CloudDiskFile(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readLong()
                )

            override fun newArray(size: Int): Array<CloudDiskFile?> = arrayOfNulls(size)
        }

        const val DOWN_LOAD_TOKEN_APPEND = "?token="

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(remotePath)
        parcel.writeString(storagePath)
        parcel.writeString(mimeType)
        parcel.writeString(fileName)
        parcel.writeString(parent)
        parcel.writeLong(length)
        parcel.writeString(phone)
        parcel.writeLong(id)
        parcel.writeString(lastModified)
        parcel.writeLong(modifiedTime)
        parcel.writeString(bucketName)
        parcel.writeInt(if (favorite) 1 else 0)
        parcel.writeLong(favoriteId)
        parcel.writeLong(createTime)
        parcel.writeLong(updateTime)
        parcel.writeLong(syncTime)
    }

    override fun describeContents(): Int = 0

    override fun getFileType() = 1


    /**
     * Copies a favorite into a row in the default bucket. The favorite's creation timestamp serves
     * as both the numeric modifiedTime and the formatted lastModified. The row counts as favorited
     * only when the server id is positive.
     */
    constructor(favoriteCDFile: FavoriteCDFile): this() {
        phone = favoriteCDFile.accountName
        mimeType = favoriteCDFile.mimeType
        lastModified = timeToLastModifiedTo(favoriteCDFile.createTimeStamp)
        modifiedTime = favoriteCDFile.createTimeStamp
        remotePath = favoriteCDFile.remotePath
        fileName = favoriteCDFile.fileName
        length = favoriteCDFile.length
        bucketName = BUCKET_DEFAULT_NAME
        parent = favoriteCDFile.parent
        createTime = System.currentTimeMillis()
        updateTime = createTime
        favorite = favoriteCDFile.serverId > 0
        favoriteId = favoriteCDFile.serverId
    }

    /**
     * Null response fields leave the constructor defaults in place.
     */
    constructor(response: CDFileResponse, bkName: String?, prefix: String?): this() {

        phone = CloudApplication.getLoginPhone()
        response.contentType?.let {
            mimeType = it
        }
        response.lastModified?.let {
            lastModified = it
            modifiedTime = lastModifiedToTime(it)
        }
        response.name?.let {
            remotePath = it
            fileName = File(it).name
        }
        response.size?.let {
            length = it
        }

        bkName?.let {
            bucketName = it
        }

        prefix?.let {
            parent = it
        }

        // A missing content type is guessed from the path extension for files only, since folders
        // keep an empty mime type.
        if (mimeType.isEmpty() && !isFolder()) {
            mimeType = MimeTypeUtil.getMimeTypeFromPath(remotePath)
        }

        // storagePath is recorded only when a local copy at the derived path already has the
        // listed length.
        val storage = getStoragePath(remotePath)
        if (FileUtils.isFileExists(storage) && FileUtils.getFileLength(storage) == length) {
            storagePath = storage
        }
        createTime = System.currentTimeMillis()
        updateTime = createTime
    }

    /**
     * Unlike the other overload, this one always stamps updateTime and never touches syncTime. A
     * non-null bucket or prefix is applied without counting as a change.
     */
    fun updateFile(response: CDFileResponse, bkName: String?, prefix: String?): Boolean {
        var isChange = false
        if (remotePath != response.name) {

            response.name?.let {
                remotePath = it
                fileName = File(it).name
            }
            isChange = true
        }

        if (!response.contentType.isNullOrEmpty() && mimeType != response.contentType) {
            response.contentType?.let {
                mimeType = it
            }
            isChange = true
        }

        if (mimeType.isEmpty() && !isFolder()) {
            mimeType = MimeTypeUtil.getMimeTypeFromPath(remotePath)
            isChange = true
        }

        // Only a file whose modifiedTime is still 0 takes the listed date, so a known time is kept
        // across listings.
        if (modifiedTime == 0L && !isFolder() && lastModified != response.lastModified) {
            response.lastModified?.let {
                lastModified = it
                modifiedTime = lastModifiedToTime(it)
            }
            isChange = true
        }
        if (length != response.size) {
            response.size?.let {
                length = it
            }
            isChange = true
        }

        if (bkName != null) {
            bucketName = bkName
        }

        if (prefix != null) {
            parent = prefix
        }
        updateTime = System.currentTimeMillis()
        return isChange
    }

    constructor(info: ObjectInfo, bkName: String): this() {
        phone = CloudApplication.getLoginPhone()
        // A key ending in "/." or "/" denotes a directory object
        val isPoint = info.key.endsWith(File.separator + OBJECT_DIR_POINT)
        val isEnd = info.key.lastIndexOf(File.separator) == info.key.length-1
        // A storj prefix, a key ending in "/." or a key ending in "/" is treated as a directory.
        val isDirType = info.isPrefix || isPoint || isEnd
        // For "dir/." the trailing "." is removed, giving "dir/", so isFolder later sees the
        // trailing separator.
        remotePath = if (!info.isPrefix && isPoint) {
            info.key.substring(0, info.key.length-1)
        } else {
            info.key
        }
        if (isDirType) {
            mimeType = ""
        } else {
            // The content-type key is matched case-insensitively, and if several entries match,
            // the last one wins.
            info.customMetadata.entries.forEach {
                if (it.key.equals(KEY_CONTENT_TYPE, true)) {
                    mimeType = it.value
                }
            }

            if (mimeType.isEmpty()) {
                mimeType = MimeTypeUtil.getMimeTypeFromPath(remotePath)
            }
        }
        fileName = File(remotePath).name
        parent = getParentByRemotePath(remotePath)
        length = info.systemMetadata.contentLength
        bucketName = bkName
        // The object's creation time becomes modifiedTime, and lastModified is that same time
        // written back as GMT text.
        modifiedTime = TimeUtils.date2Millis(info.systemMetadata.created)
        lastModified = timeToLastModifiedTo(modifiedTime)
        createTime = System.currentTimeMillis()
        updateTime = createTime
        val storage = getStoragePath(remotePath)
        if (FileUtils.isFileExists(storage) && FileUtils.getFileLength(storage) == length) {
            storagePath = storage
        }
    }

    /**
     * remotePath must be non-empty, because last() throws on an empty string.
     */
    override fun isFolder() = (remotePath.last().toString() == File.separator)

    /**
     * With the default 300000 ms, a row synced 400000 ms ago needs a sync. A syncTime of 0 always
     * does.
     */
    fun isNeedSync(time: Int = MIN_SYNC_OUT_DATE_TIME) = System.currentTimeMillis() - syncTime > time

    /**
     * The JvmName gives the property's getter a JVM name that does not collide with the
     * isFavoriteValid() function.
     */
    val isFavoriteValid: Boolean @JvmName("isFavoriteValidValue") get() = isFavoriteValid()
    fun isFavoriteValid(): Boolean {
        return favorite && favoriteId > 0
    }

    /**
     * Clears both flags, so isFavoriteValid turns false.
     */
    fun cancelFavorite() {
        favorite = false
        favoriteId = 0
    }

    /**
     * Stamps syncTime and updateTime with the same instant.
     */
    fun folderSync() {
        syncTime = System.currentTimeMillis()
        updateTime = syncTime
    }

    val isSystemDir: Boolean @JvmName("isSystemDirValue") get() = isSystemDir()
    /**
     * Only a top-level entry whose name is one of the four SYSTEM_CD_FOLDER names counts.
     */
    fun isSystemDir(): Boolean {
        return parent.isEmpty() && SYSTEM_CD_FOLDER.contains(fileName)
    }
}
