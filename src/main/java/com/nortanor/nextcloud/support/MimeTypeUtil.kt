package com.nortanor.nextcloud.support

import android.content.Context
import android.graphics.drawable.Drawable
import android.webkit.MimeTypeMap
import androidx.core.content.ContextCompat
import com.owncloud.android.lib.common.network.WebdavEntry
import com.nortanor.cloud.R
import java.util.Locale

/**
 * MIME types of file names, the file kinds the app treats apart (image, video, audio, document)
 * and the icon for each kind.
 */
object MimeTypeUtil {

    const val MIME_TYPE_DEFAULT = "application/octet-stream"
    private const val MIME_TYPE_FOLDER = "DIR"
    private const val MIME_TYPE_UNIX_DIRECTORY = "httpd/unix-directory"

    /** Types MimeTypeMap does not know or gets wrong on some devices. */
    private val extraMimeTypes = mapOf(
        "apk" to "application/vnd.android.package-archive",
        "mkv" to "video/x-matroska",
        "flv" to "video/x-flv",
        "rmvb" to "application/vnd.rn-realmedia-vbr",
        "m4a" to "audio/mp4",
        "flac" to "audio/flac",
        "heic" to "image/heic",
        "webp" to "image/webp",
        "7z" to "application/x-7z-compressed",
        "rar" to "application/x-rar-compressed",
        "md" to "text/markdown"
    )

    private val docExtensions = setOf(
        "doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt", "epub"
    )
    private val docMimeTypes = setOf(
        "application/msword",
        "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
        "application/vnd.ms-excel",
        "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
        "application/vnd.ms-powerpoint",
        "application/vnd.openxmlformats-officedocument.presentationml.presentation",
        "application/pdf",
        "text/plain",
        "application/epub+zip"
    )

    private fun extension(path: String?): String {
        val name = path?.substringAfterLast('/') ?: return ""
        val index = name.lastIndexOf('.')
        return if (index >= 0 && index < name.length - 1) name.substring(index + 1).lowercase(Locale.ROOT) else ""
    }

    /**
     * The MIME type of a file name, from its extension; MIME_TYPE_DEFAULT when unknown.
     */
    @JvmStatic
    fun getBestMimeTypeByFilename(filename: String?): String {
        val ext = extension(filename)
        if (ext.isEmpty()) {
            return MIME_TYPE_DEFAULT
        }
        return extraMimeTypes[ext] ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext) ?: MIME_TYPE_DEFAULT
    }

    /**
     * The MIME type of a path or url, from the extension of its last segment.
     */
    @JvmStatic
    fun getMimeTypeFromPath(path: String?): String {
        return getBestMimeTypeByFilename(path?.substringBefore('?'))
    }

    /** The given type, or the one of the name when the given one is empty or generic. */
    private fun resolve(mimeType: String?, filename: String?): String {
        val type = mimeType?.lowercase(Locale.ROOT) ?: ""
        return if (type.isEmpty() || type == MIME_TYPE_DEFAULT || type == "*/*") getBestMimeTypeByFilename(filename) else type
    }

    @JvmStatic
    fun isImage(mimeType: String?, filename: String?): Boolean = resolve(mimeType, filename).startsWith("image/")

    @JvmStatic
    fun isVideo(mimeType: String?, filename: String?): Boolean {
        val type = resolve(mimeType, filename)
        return type.startsWith("video/") || type == "application/vnd.rn-realmedia-vbr"
    }

    @JvmStatic
    fun isAudio(mimeType: String?, filename: String?): Boolean = resolve(mimeType, filename).startsWith("audio/")

    /** Images, videos and audio: the kinds the media preview plays. */
    @JvmStatic
    fun isMedia(mimeType: String?, filename: String?): Boolean =
        isImage(mimeType, filename) || isVideo(mimeType, filename) || isAudio(mimeType, filename)

    /** Office documents, PDF, plain text and EPUB: the kinds the document reader opens. */
    @JvmStatic
    fun isDoc(mimeType: String?, filename: String?): Boolean {
        return docExtensions.contains(extension(filename)) || docMimeTypes.contains(resolve(mimeType, filename))
    }

    @JvmStatic
    fun isFolder(mimeType: String?): Boolean =
        MIME_TYPE_FOLDER.equals(mimeType, ignoreCase = true) || MIME_TYPE_UNIX_DIRECTORY.equals(mimeType, ignoreCase = true)

    /**
     * The folder icon: encrypted before shared, shared (with users or by link) before external
     * or group mounts, else the plain folder.
     */
    @JvmStatic
    fun getFolderTypeIcon(
        isSharedViaUsers: Boolean, isSharedViaLink: Boolean, isEncrypted: Boolean,
        mountType: WebdavEntry.MountType?, context: Context
    ): Drawable {
        val res = when {
            isEncrypted -> R.drawable.folder_encrypted
            isSharedViaUsers || isSharedViaLink -> R.drawable.folder_shared
            mountType == WebdavEntry.MountType.EXTERNAL || mountType == WebdavEntry.MountType.GROUP -> R.drawable.folder_external
            else -> R.drawable.folder_new
        }
        return ContextCompat.getDrawable(context, res)!!
    }

    /**
     * The drawable for a file of this type and name.
     */
    @JvmStatic
    fun getFileTypeIconId(mimeType: String?, filename: String?): Int {
        if (isFolder(mimeType)) {
            return R.drawable.folder_new
        }
        val type = resolve(mimeType, filename)
        return when {
            type.startsWith("image/") -> R.drawable.file_image
            isVideo(type, filename) -> R.drawable.file_video
            type.startsWith("audio/") -> R.drawable.file_audio
            type == "application/pdf" -> R.drawable.file_pdf
            type == "application/msword" || type.contains("wordprocessingml") -> R.drawable.file_word
            type == "application/vnd.ms-excel" || type.contains("spreadsheetml") -> R.drawable.file_excel
            type == "application/vnd.ms-powerpoint" || type.contains("presentationml") -> R.drawable.file_ppt
            type.startsWith("text/") -> R.drawable.file_text
            type == "application/zip" || type == "application/x-7z-compressed" || type == "application/x-rar-compressed" ||
                    type == "application/x-tar" || type == "application/gzip" -> R.drawable.file_zip
            type == "application/vnd.android.package-archive" -> R.drawable.file_apk
            else -> R.drawable.file_unknown
        }
    }
}
