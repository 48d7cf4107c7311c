/*
 * Holds one record of a file or folder in the cloud drive. It is stored by Room in box_files,
 * passed between Android components as a Parcelable, and shown as a section item in adapters. The
 * two companion factories copy a server listing entry (RemoteFile or BoxRemoteFile) into a new or
 * existing instance. They normalise folder paths to end with a separator, compute parent and
 * names, and link an already downloaded local copy when its size matches. Equality, hashing and
 * sorting rely on remotePath, parent, mimeType and fileName, so those fields must be filled before
 * instances are compared or put in sets.
 */
package com.nortanor.cloud.data

import androidx.room.Ignore
import androidx.room.PrimaryKey
import androidx.room.Entity
import androidx.room.ColumnInfo
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.blankj.utilcode.util.FileUtils
import com.chad.library.adapter.base.entity.SectionEntity
import com.owncloud.android.lib.common.network.WebdavEntry
import com.owncloud.android.lib.resources.files.model.RemoteFile
import com.owncloud.android.lib.resources.shares.ShareeUser
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.ui.adapter.BoxMediaAdapter
import com.nortanor.cloud.utils.BoxFilesStorageUtil
import com.nortanor.nextcloud.data.BoxRemoteFile
import com.nortanor.nextcloud.support.AlphanumComparator
import kotlinx.parcelize.parcelableCreator
import java.io.File

/**
 *  网盘中的文件/文件夹记录
 */
@Entity(tableName = "box_files")
open class BoxFile(
    @ColumnInfo(name = "remote_path") override var remotePath: String = "",

    /**
     * 文件/文件夹在服务器端的ID
     */
    @ColumnInfo(name = "remote_id") var remoteId: String = "",                          // BoxRemoteFile
    /**
     * 文件/文件夹的创建时间(Unix 时间戳), 毫秒数
     */
    @ColumnInfo(name = "creation_time_stamp") var creationTimestamp: Long = 0,                    // BoxRemoteFile
    @ColumnInfo(name = "mime_type") override var mimeType: String = "",
    /**
     * 是否为加密文件夹(仅用于文件夹)
     */
    @ColumnInfo(name = "encrypted") var encrypted: Boolean = false,                     // BoxRemoteFile
    @ColumnInfo(name = "etag") var etag: String = "",

    /**
     * 是否为收藏
     */
    @ColumnInfo(name = "favorite") var favorite: Boolean = false,                      // BoxRemoteFile
    @ColumnInfo(name = "has_preview") var hasPreview: Boolean = false,
    @ColumnInfo(name = "length") override var length: Long = 0,                      // BoxRemoteFile

    /**
     * 文件/文件夹的修改时间(Unix 时间戳) 毫秒数
     */
    @ColumnInfo(name = "modified_timestamp") open var modificationTimestamp: Long = 0,
    @ColumnInfo(name = "mount_type") var mountType: WebdavEntry.MountType = WebdavEntry.MountType.INTERNAL,  // 内部存储设备/外部存储设备
    @ColumnInfo(name = "note") var note: String = "",
    @ColumnInfo(name = "owner_display_name") var ownerDisplayName: String = "",
    @ColumnInfo(name = "owner_id") var ownerId: String = "",                   // nextcloud user owner id
    @ColumnInfo(name = "sharees") var sharees: ArrayList<ShareeUser> = arrayListOf(),
    @ColumnInfo(name = "is_share") var isShare: Boolean = false,               // BoxRemoteFile

    /**
     * 设备图片地址信息
     */
    @ColumnInfo(name = "photo_location") var photoLocation: BoxFilePhotoLocation? = null,
    @ColumnInfo(name = "photo_recognition") var photoRecognitions: List<BoxFilePhotoRecognition>? = null,

    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "file_id") var fileId: Long = NONE_FILE_ID,
    @ColumnInfo(name = "decrypted_path") var decryptedPath: String = "",
    @ColumnInfo(name = "parent") override var parent: String = "",
    @ColumnInfo(name = "file_name") override var fileName: String = "",
    @ColumnInfo(name = "encrypted_file_name") var encryptedName: String = "",
    @ColumnInfo(name = "storage_path") override var storagePath: String = "",

    /**
     * 上次同步时的etag
     */
    @ColumnInfo(name = "etag_synced") var etagSynced: String = "",
    @ColumnInfo(name = "account_name") var accountName: String = "",
    @ColumnInfo(name = "properties_check_time") var propertiesCheckTime: Long = 0

): BaseFile(), Comparable<BoxFile>, Parcelable, SectionEntity {

    // Used only by the section adapter; @Ignore keeps it out of the table and writeToParcel does
    // not write it, so it is lost after a parcel round trip.
    @Ignore open var headerTitle = ""

    companion object {
        private const val TAG = "BoxFile"

        /**
         * The root folder's remotePath; isRoot and isDefaultFolder compare against it.
         */
        val ROOT_PATH: String = File.separator
        /**
         * fillByRemoteFile marks an entry as shared when its permission string is exactly one of
         * these values or starts with the same two-letter prefix.
         */
        private val SHARE_PERMISSIONS :Array<String> by lazy { arrayOf("MGNVCK","MGDNVW") }

        private const val DOWNLOAD_OFFLINE_PATH_NAME = "我的下载"
        val DEFAULT_FOLDER_NAMES: Array<String> by lazy { arrayOf(
            DOWNLOAD_OFFLINE_PATH_NAME,
            "视频", "图片", "文档", "我的手机"
        )}
        /**
         * Room's autoGenerate treats 0 as "not yet inserted", so a fileId equal to this means the
         * row has no database id yet; fileExists relies on it.
         */
        const val NONE_FILE_ID: Long = 0L
        /**
         * Wrapped in separators so it equals the parent value of direct children of the offline
         * download folder, because folder remotePaths end with a separator.
         */
        const val OFFLINE_DOWNLOAD_PATH = "/${DOWNLOAD_OFFLINE_PATH_NAME}/"
        /**
         * Ten minutes in milliseconds (600000); isNeedSync uses it as the default age limit for
         * propertiesCheckTime.
         */
        const val MIN_SYNC_OUT_DATE_TIME = 10 * 60 * 1000 // 上次同步时间超过该时间间隔，重新同步一次

        /**
         * Exposed as a static Java field because Android locates a Parcelable's creator through
         * the static CREATOR field.
         */
        @JvmField val CREATOR: Parcelable.Creator<BoxFile> = Creator()

        /**
         * Reuses file when it is given, so its fileId and storagePath survive the refresh;
         * otherwise it builds a new record. parentBoxFile, when passed, supplies parent directly
         * instead of deriving it from the path.
         */
        fun fillByRemoteFile(remote: RemoteFile, file: BoxFile? = null, parentBoxFile: BoxFile? = null, isEtagSynced: Boolean = false): BoxFile {
            val boxFile = file ?: BoxFile(remote.remotePath)

            boxFile.remotePath = remote.remotePath
            boxFile.remoteId = remote.remoteId
            boxFile.creationTimestamp = remote.creationTimestamp
            boxFile.mimeType = remote.mimeType
            // mimeType is assigned on the line above, so isFolder already reflects the remote
            // entry here; files never take the encrypted flag.
            if (boxFile.isFolder()) {
                boxFile.encrypted = remote.isEncrypted
            }
            boxFile.etag = remote.etag
            boxFile.favorite = remote.isFavorite
            boxFile.hasPreview = remote.isHasPreview
            // 文件夹取 size，且路径以分隔符结尾
            if ("DIR".equals(remote.mimeType, true)) {
                // Folders take size and files take length from the remote entry. A folder path
                // such as /a/b becomes /a/b/, which matches how parent values and
                // OFFLINE_DOWNLOAD_PATH are formed.
                boxFile.length = remote.size
                if (!boxFile.remotePath.endsWith(File.separator)) {
                    boxFile.remotePath += File.separator
                }
            } else {
                boxFile.length = remote.length
            }
            boxFile.modificationTimestamp = remote.modifiedTimestamp
            boxFile.note = remote.note
            // A missing mount type falls back to internal storage, which is also the constructor
            // default.
            boxFile.mountType = remote.mountType ?: WebdavEntry.MountType.INTERNAL

            boxFile.ownerDisplayName = remote.ownerDisplayName
            boxFile.ownerId = remote.ownerId
            // Builds a new list, so later changes to the remote entry's sharees do not reach this
            // record.
            boxFile.sharees = ArrayList(remote.sharees.toList())

            boxFile.decryptedPath = remote.remotePath
            // For example, a permission string beginning with the prefix is shared even when it is
            // not one of the two listed values.
            boxFile.isShare = ( remote.permissions.startsWith("MG") || remote.permissions in SHARE_PERMISSIONS )
            // fileName comes from the path before the separator was appended. java.io.File drops a
            // trailing separator, so "/a/b" and "/a/b/" both yield "b".
            boxFile.fileName = File(boxFile.decryptedPath).name
            boxFile.encryptedName = File(boxFile.remotePath).name
            boxFile.accountName = CloudApplication.getBoxUniqueName()
            boxFile.propertiesCheckTime = System.currentTimeMillis()

            boxFile.parent = if (parentBoxFile != null) {
                parentBoxFile.remotePath
            } else {
                getParentByRemotePath(boxFile.remotePath)
            }

            // A folder's etagSynced is updated only when the caller says its contents were synced.
            // Otherwise it keeps the old value, and isNeedSync keeps reporting true while it
            // differs from the new etag.
            if (isEtagSynced || !boxFile.isFolder()) {
                boxFile.etagSynced = remote.etag
            }

            // Only files that have no known local copy probe the default save path. For example,
            // remote length 2048 and a local file of 1024 bytes leaves storagePath empty.
            if (!boxFile.isFolder() && (boxFile.storagePath.isEmpty())) {
                val savePath = BoxFilesStorageUtil.getDefaultSavePathFor(boxFile)
                val savedFile = File(savePath)
                if (savedFile.exists() && savedFile.length() == remote.length) {
                    boxFile.storagePath = savePath
                } else {
                    boxFile.storagePath = ""
                }
            }

            return boxFile
        }

        /**
         * Unlike fillByRemoteFile, this always overwrites etagSynced and always derives parent
         * from the path. Nullable remote fields default to empty strings or zero.
         */
        fun fillByBoxRemoteFile(remote: BoxRemoteFile, file: BoxFile? = null): BoxFile {
            val boxFile = file ?: BoxFile(remote.boxRemotePath)

            boxFile.remotePath = remote.boxRemotePath
            boxFile.remoteId = remote.remoteId ?: ""
            // The remote timestamps are seconds and the fields hold milliseconds, so 1500 becomes
            // 1500000; a null value becomes 0.
            boxFile.creationTimestamp = (remote.creationTimestamp ?: 0) * 1_000
            boxFile.mimeType = remote.mimeType ?: ""
            // Normalised to "DIR" so both factories store the same folder mime type, although
            // isFolder accepts either value.
            if (boxFile.mimeType.equals("httpd/unix-directory", true)) {
                boxFile.mimeType = "DIR"
            }
            // The remote flags are integers, and only the value 1 counts as true.
            if (boxFile.isFolder()) {
                boxFile.encrypted = (remote.encrypted == 1)
            }
            boxFile.etag = remote.etag ?: ""
            boxFile.favorite = (remote.favorite == 1)
            boxFile.hasPreview = (remote.preview == 1)

            // 文件夹路径以分隔符结尾
            if (boxFile.isFolder()) {
                boxFile.length = remote.size ?: 0
                if (!boxFile.remotePath.endsWith(File.separator)) {
                    boxFile.remotePath += File.separator
                }
            } else {
                boxFile.length = remote.size ?: 0
            }
            boxFile.modificationTimestamp = (remote.modifiedTimestamp ?: 0) * 1_000

            boxFile.isShare = (remote.isShare == 1)
            boxFile.mountType = remote.getWebdavMountType()

            boxFile.decryptedPath = remote.boxRemotePath
            // The root folder gets an empty name rather than whatever File.name returns for the
            // separator path.
            boxFile.fileName = if (boxFile.isRoot()) "" else File(boxFile.decryptedPath).name
            boxFile.encryptedName = boxFile.fileName
            boxFile.accountName = CloudApplication.getBoxUniqueName()
            boxFile.propertiesCheckTime = System.currentTimeMillis()

            boxFile.parent = getParentByRemotePath(boxFile.remotePath)

            // Set for folders too, so a record built here counts as synced for its current etag.
            boxFile.etagSynced = remote.etag ?: ""

            // Same local-copy check as in fillByRemoteFile, comparing the local file length with
            // the remote size.
            if (!boxFile.isFolder() && (boxFile.storagePath.isEmpty())) {
                val savePath = BoxFilesStorageUtil.getDefaultSavePathFor(boxFile)
                val savedFile = File(savePath)
                if (savedFile.exists() && savedFile.length() == remote.size) {
                    boxFile.storagePath = savePath
                } else {
                    boxFile.storagePath = ""
                }
            }

            return boxFile
        }

        /**
         * Uses storagePath when that file exists; otherwise it uses the default save path for the
         * current account. It returns the file only when it exists and its length equals length
         * exactly, and null otherwise.
         */
        fun getDownloadFile(storagePath: String, remotePath: String, length: Long): File? {
            val downloadFile = if (storagePath.isNotEmpty() && FileUtils.isFileExists(storagePath)) {
                    File(storagePath)
                } else {
                    File(BoxFilesStorageUtil.getDefaultSavePathFor(
                        CloudApplication.getBoxUniqueName(), remotePath)
                    )
                }
            return if (downloadFile.exists() && downloadFile.length() == length) {
                downloadFile
            } else {
                null
            }
        }
    }

    // Accepts both folder mime types, so records that were not normalised by fillByBoxRemoteFile
    // still count as folders.
    override fun isFolder(): Boolean {
        return "DIR" == mimeType || "httpd/unix-directory" == mimeType
    }

    // Root means a folder whose remotePath is exactly the separator; a file with that path is not
    // root.
    override fun isRoot(): Boolean {
        return isFolder() && ROOT_PATH == remotePath
    }

    // Keeps the first eight characters of remoteId and strips leading zeros. For example,
    // "00012345abcd" gives "12345". An empty remoteId gives "".
    fun getLocalId() = if (TextUtils.isEmpty(remoteId)) {
        ""
    } else {
        remoteId.substring(0, 8).replace(Regex("^0*"), "")
    }

    // True once Room has assigned an id, meaning the record has been inserted or was loaded from
    // the table.
    fun fileExists(): Boolean {
        return fileId != NONE_FILE_ID
    }

    // A name starting with a dot counts as hidden; an empty name does not.
    fun isHidden() = if (TextUtils.isEmpty(fileName)) false else fileName[0] == '.'

    // @JvmName renames the property getter so it does not clash on the JVM with the function of
    // the same name; the same pattern applies to the other paired properties.
    val isSharedFolder: Boolean @JvmName("isSharedFolderValue") get() = isSharedFolder()
    fun isSharedFolder(): Boolean {
        return isFolder() && isShare
    }

    val isDefaultFolder: Boolean @JvmName("isDefaultFolderValue") get() = isDefaultFolder()
    // Only direct children of the root qualify: one of the listed folder names, or any shared
    // folder there.
    fun isDefaultFolder(): Boolean {
        return (parent == ROOT_PATH
                && (fileName in DEFAULT_FOLDER_NAMES || isSharedFolder()) )
    }

    // Returns true if the last property check is older than time, or if the etag has never been
    // synced or has changed. For example, a check made 660000 ms ago exceeds the default 600000.
    fun isNeedSync(time: Int = MIN_SYNC_OUT_DATE_TIME): Boolean {
        return (System.currentTimeMillis() - propertiesCheckTime > time
                || etagSynced.isEmpty() || etagSynced != etag)
    }

    val isMaybeEmptyDir: Boolean @JvmName("isMaybeEmptyDirValue") get() = isMaybeEmptyDir()
    fun isMaybeEmptyDir(): Boolean {
        // note: will be true if webdav client is not return directory length.
        return length == 0L
    }

    fun isInternal() = mountType == WebdavEntry.MountType.INTERNAL

    /**
     * 文件夹排在前面，同类之间按名称自然排序
     * */
    override fun compareTo(other: BoxFile): Int {
        // Folders come before files whatever their names. Two folders or two files are ordered by
        // AlphanumComparator on fileName, and a new comparator is created on each call.
        return if (isFolder() && other.isFolder()) {
            AlphanumComparator<String>().compare(fileName, other.fileName)
        } else {
            if ( isFolder() ) {
                -1
            } else if (other.isFolder() ) {
                1
            } else {
                AlphanumComparator<String>().compare(fileName, other.fileName)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class must match, so a subclass instance never equals a plain BoxFile with the
        // same paths.
        if (other == null || javaClass != other.javaClass) return false
        return (other is BoxFile && remotePath == other.remotePath && parent == other.parent)
    }

    // Uses the same two fields as equals, so equal records hash alike. Changing remotePath or
    // parent while a record sits in a hash set breaks lookups.
    override fun hashCode(): Int {
        return 31 * remotePath.hashCode() + parent.hashCode()
    }


    // Copies server and database fields but leaves storagePath, encrypted, propertiesCheckTime and
    // headerTitle as they are on this object.
    fun update(newBoxFile: BoxFile) {
        this.remotePath = newBoxFile.remotePath
        this.decryptedPath = newBoxFile.decryptedPath
        this.fileId = newBoxFile.fileId
        this.fileName = newBoxFile.fileName
        this.accountName = newBoxFile.accountName
        this.etag = newBoxFile.etag
        this.etagSynced = newBoxFile.etagSynced
        this.mimeType = newBoxFile.mimeType
        this.parent = newBoxFile.parent
        this.remoteId = newBoxFile.remoteId
        this.encryptedName = newBoxFile.encryptedName
        this.creationTimestamp = newBoxFile.creationTimestamp
        this.favorite = newBoxFile.favorite
        this.hasPreview = newBoxFile.hasPreview
        this.length = newBoxFile.length
        this.modificationTimestamp = newBoxFile.modificationTimestamp
        this.mountType = newBoxFile.mountType
        this.note = newBoxFile.note
        this.ownerDisplayName = newBoxFile.ownerDisplayName
        this.ownerId = newBoxFile.ownerId
        this.isShare = newBoxFile.isShare
        // Assigns the same list reference, so both records share one sharees list afterwards.
        this.sharees = newBoxFile.sharees
        this.photoLocation = newBoxFile.photoLocation
        this.photoRecognitions = newBoxFile.photoRecognitions
    }

    override fun toString(): String {
        return "BoxFile(remotePath='$remotePath', remoteId='$remoteId', parent='$parent')"
    }

    // Headers use the adapter's header type; every other record uses the three-column grid item
    // type.
    override val itemType: Int
        get() = if (isHeader) SectionEntity.HEADER_TYPE else BoxMediaAdapter.GridInfo.GRID_3.itemTyp

    val isFilterFile: Boolean @JvmName("isFilterFileValue") get() = isFilterFile()
    // Matches only a file named .lastmodified directly inside the offline download folder.
    fun isFilterFile(): Boolean {
        return parent == OFFLINE_DOWNLOAD_PATH && fileName == ".lastmodified"
    }

    // A record with an empty remotePath is a header, which includes one built with the default
    // constructor arguments.
    override val isHeader: Boolean
        get() = remotePath.isEmpty()

    override fun getFileType(): Int = 0

    override fun describeContents() = 0
    // The write order must match the read order in Creator.createFromParcel exactly. Nullable and
    // list fields are preceded by an int marker or count so the reader knows how much to consume.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(remotePath)
        parcel.writeString(remoteId)
        parcel.writeLong(creationTimestamp)
        parcel.writeString(mimeType)
        parcel.writeInt(if (encrypted) 1 else 0)
        parcel.writeString(etag)
        parcel.writeInt(if (favorite) 1 else 0)
        parcel.writeInt(if (hasPreview) 1 else 0)
        parcel.writeLong(length)
        parcel.writeLong(modificationTimestamp)
        parcel.writeString(mountType.name)
        parcel.writeString(note)
        parcel.writeString(ownerDisplayName)
        parcel.writeString(ownerId)
        // The count comes first so the reader knows how many sharees follow.
        parcel.writeInt(sharees.size)
        sharees.forEach {
            parcel.writeParcelable(it, flags)
        }
        parcel.writeInt(if (isShare) 1 else 0)
        // 0 means null and 1 means a value follows; the reader checks the same marker before using
        // the BoxFilePhotoLocation creator.
        if (photoLocation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            photoLocation!!.writeToParcel(parcel, flags)
        }
        if (photoRecognitions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(photoRecognitions!!.size)
            photoRecognitions!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeLong(fileId)
        parcel.writeString(decryptedPath)
        parcel.writeString(parent)
        parcel.writeString(fileName)
        parcel.writeString(encryptedName)
        parcel.writeString(storagePath)
        parcel.writeString(etagSynced)
        parcel.writeString(accountName)
        parcel.writeLong(propertiesCheckTime)
    }

    // Reads values positionally into the constructor, whose parameter order matches the order
    // writeToParcel writes them.
    class Creator : Parcelable.Creator<BoxFile> {
        override fun createFromParcel(parcel: Parcel): BoxFile {
            return BoxFile(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readLong(),
                parcel.readLong(),
                WebdavEntry.MountType.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                arrayListOf<ShareeUser>().apply {
                    // Reads the count written before the sharees, then that many parcelables using
                    // this class's class loader.
                    val length = parcel.readInt()
                    repeat(length) {
                        add(parcel.readParcelable(BoxFile::class.java.classLoader)!!)
                    }
                },
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else BoxFilePhotoLocation.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else arrayListOf<BoxFilePhotoRecognition>().apply {
                    // Reached only when the presence marker was nonzero; it then reads the count
                    // and that many recognitions.
                    val length = parcel.readInt()
                    repeat(length) {
                        add(parcelableCreator<BoxFilePhotoRecognition>().createFromParcel(parcel))
                    }
                },
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong()
            )
        }

        /**
         * Returns an array of nulls for the platform to fill with unparcelled records.
         */
        override fun newArray(size: Int) = arrayOfNulls<BoxFile>(size)
    }
}
