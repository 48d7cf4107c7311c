/*
 * Sealed Parcelable base for files located by a remote path, whose name, parent and MIME type fall
 * back to values derived from remotePath while their stored field is empty. Each subclass supplies
 * getFileType(), and the isBoxFile/isIMFile/isCDFile checks and the companion's storage lookup all
 * branch on that value against BaseFileType. Paired property and function members use @JvmName so
 * both can exist on the JVM.
 */
package com.nortanor.cloud.data

import android.os.Parcelable
import com.blankj.utilcode.util.FileUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.di.message.ImHttpUtils
import com.nortanor.cloud.utils.BoxFilesStorageUtil
import com.nortanor.nextcloud.support.MimeTypeUtil
import java.io.File

sealed class BaseFile constructor(
    //root / path / 1级目录 / 2级目录 ...
    @Transient
    open var remotePath: String = "",
) : Parcelable {
    /**
     * An empty backing field makes the getter return the last segment of remotePath, so assigning
     * an empty string restores the derived name.
     */
    @Transient
    open var fileName: String = ""
        get() = field.ifEmpty { FileUtils.getFileName(remotePath) }

    @Transient
    open var storagePath: String = ""

    // 上一级目录
    @Transient
    open var parent = ""
        get() = field.ifEmpty { getParentByRemotePath(remotePath) }


    val rootPath: String
        get() {
            return if (isBoxFile()) BoxFile.ROOT_PATH else ""
        }

    @Transient
    open var length: Long = 0

    abstract fun getFileType(): Int
    /**
     * Renamed because the default getter name getFileType would clash with the abstract function
     * above.
     */
    val fileType: Int
        @JvmName("fileType") get() = getFileType()

    @Transient
    open var mimeType: String = ""
        get() = field.ifEmpty {
            MimeTypeUtil.getMimeTypeFromPath(remotePath)
        }

    val isBoxFile: Boolean @JvmName("isBoxFileValue") get() = isBoxFile()
    fun isBoxFile(): Boolean {
        return fileType == BaseFileType.BOX_FILE
    }

    val isIMFile: Boolean @JvmName("isIMFileValue") get() = isIMFile()
    fun isIMFile(): Boolean {
        return fileType == BaseFileType.BOX_IM_FILE
    }

    val isCDFile: Boolean @JvmName("isCDFileValue") get() = isCDFile()
    fun isCDFile(): Boolean {
        return fileType == BaseFileType.CLOUD_DISK_FILE
    }

    val isFolder: Boolean @JvmName("isFolderValue") get() = isFolder()
    open fun isFolder(): Boolean {
        return false
    }

    val isRoot: Boolean @JvmName("isRootValue") get() = isRoot()
    open fun isRoot(): Boolean {
        return false
    }

    @Transient
    var isChecked: Boolean = false

    val isVideo: Boolean
        get() = MimeTypeUtil.isVideo(mimeType, remotePath)
    val isAudio: Boolean
        get() = MimeTypeUtil.isAudio(mimeType, remotePath)
    val isImage: Boolean
        get() = MimeTypeUtil.isImage(mimeType, remotePath)
    /**
     * Unlike the other media checks, documents are judged by fileName rather than remotePath.
     */
    val isDoc: Boolean
        get() = MimeTypeUtil.isDoc(mimeType, fileName)

    /**
     * Recomputed through getStoragePath on every read.
     */
    val existStoragePath: String
        get() = getStoragePath(this)

    companion object {
        // Paths starting with BoxFile.ROOT_PATH get their parent plus a separator, except that the
        // root is returned bare and a missing parent gives an empty string; other paths get a
        // separator only when a parent exists, so "/x/y/z.txt" gives "/x/y/" and "z.txt" gives "".
        fun getParentByRemotePath(remotePath: String): String {
            return if (remotePath.indexOf(BoxFile.ROOT_PATH) == 0) {
                val parent = File(remotePath).parent
                when {
                    parent.isNullOrEmpty() -> ""
                    parent == BoxFile.ROOT_PATH -> parent
                    else -> parent + File.separator
                }
            } else {
                val parent = File(remotePath).parent ?: ""
                if (parent.isNotEmpty()) parent + File.separator else parent
            }
        }

        fun getStoragePath(baseFile: BaseFile): String {
            return if (baseFile.isBoxFile()) {
                // BoxFile and UpDownloadBoxFile carry their own account name; any other box-typed
                // file uses the current box unique name.
                val accountName: String = when (baseFile) {
                    is BoxFile -> {
                        baseFile.accountName
                    }

                    is UpDownloadBoxFile -> {
                        baseFile.accountName
                    }

                    else -> {
                        CloudApplication.getBoxUniqueName()
                    }
                }
                BoxFilesStorageUtil.getDefaultSavePathFor(accountName, baseFile.remotePath)
            } else if (baseFile.isCDFile()) {
                CloudDiskFile.getStoragePath(baseFile.remotePath, CloudApplication.getLoginPhone())
            } else if (baseFile.isIMFile()) {
                return ImHttpUtils.getStoragePath(baseFile.remotePath)
            } else {
                // Types outside the three known ones use whatever storagePath was assigned.
                baseFile.storagePath
            }
        }
    }
}
