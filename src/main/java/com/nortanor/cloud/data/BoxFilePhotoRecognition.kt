/*
 * Models one face-recognition photo entry as a parcelable file whose BaseFile remote path is
 * decoded from fileUrl at construction. toBoxFile copies it into a BoxFile for the current box
 * account. Entries sort named groups first, then by face count, and compare equal on group name,
 * group id, thumbnail and file URLs.
 */
package com.nortanor.cloud.data

import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.utils.BoxFilesStorageUtil
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import java.net.URLDecoder

@Parcelize
data class BoxFilePhotoRecognition(
    var groupName: String = "",
    var groupId: Int = 0,
    var faceId: Int = 0,
    var faceCount: Int = 0,
    var thumbUrl: String = "",
    var fileUrl: String = ""
) : BaseFile(
    fileUrlToRemotePath(fileUrl)
), Comparable<BoxFilePhotoRecognition> {
    fun toBoxFile(): BoxFile {
        return BoxFile().apply {
            remotePath = this@BoxFilePhotoRecognition.remotePath
            // Reads the BoxFile's own remotePath, so this must follow the assignment above.
            decryptedPath = remotePath
            length = this@BoxFilePhotoRecognition.length
            mimeType = this@BoxFilePhotoRecognition.mimeType
            fileName = this@BoxFilePhotoRecognition.fileName
            parent = this@BoxFilePhotoRecognition.parent
            accountName = CloudApplication.boxUniqueName
            // An empty storagePath falls back to a default path computed from the BoxFile being
            // built, whose fields above are already set.
            storagePath = if (this@BoxFilePhotoRecognition.storagePath.isEmpty()) {
                BoxFilesStorageUtil.getDefaultSavePathFor(this)
            } else {
                this@BoxFilePhotoRecognition.storagePath
            }
        }
    }

    override fun getFileType(): Int = 0

    @IgnoredOnParcel
    val sameGroupList: MutableList<BoxFilePhotoRecognition> by lazy {
        mutableListOf()
    }

    // Named groups first, then by face count (descending), then by group id
    override fun compareTo(other: BoxFilePhotoRecognition): Int {
        return when {
            groupName.isNotEmpty() && other.groupName.isEmpty() -> -1
            groupName.isEmpty() && other.groupName.isNotEmpty() -> 1
            else -> {
                if (faceCount == other.faceCount) {
                    groupId.compareTo(other.groupId)
                } else {
                    // Swapped operands give descending order: counts 5 and 3 yield 3.compareTo(5)
                    // = -1, so the 5-face entry sorts first.
                    other.faceCount.compareTo(faceCount)
                }
            }
        }
    }

    companion object {
        // Turns a web file link into a decoded remote path
        fun fileUrlToRemotePath(fileUrl: String): String {
            // Example: "/apps/files/?dir=/&scrollto=a%20b.jpg" becomes "//a%20b.jpg", then
            // "/a%20b.jpg", then decodes to "/a b.jpg".
            return URLDecoder.decode(
                fileUrl.replace(
                    "/apps/files/?dir=",
                    ""
                )
                    .replace("&scrollto=", "/")
                    .replace("//", "/")
            )
        }
    }

    /**
     * faceId and faceCount do not affect equality, and hashCode below hashes the same four fields
     * so hashed collections stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (other is BoxFilePhotoRecognition) {
            return groupName == other.groupName
                    && groupId == other.groupId
                    && thumbUrl == other.thumbUrl
                    && fileUrl == other.fileUrl
        }
        return super.equals(other)
    }

    override fun hashCode(): Int {
        var result = groupName.hashCode()
        result = 31 * result + groupId
        result = 31 * result + thumbUrl.hashCode()
        result = 31 * result + fileUrl.hashCode()
        return result
    }
}
