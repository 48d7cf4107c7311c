package com.nortanor.cloud.data.message

import android.os.Parcelable
import com.blankj.utilcode.util.FileUtils
import com.nortanor.cloud.data.TransmissionFile
import com.nortanor.cloud.di.message.ImHttpUtils
import com.nortanor.nextcloud.support.MimeTypeUtil
import kotlinx.parcelize.Parcelize

/**
 * Parcelable so it can be passed between Android components. thumb has no default, so every call
 * to the primary constructor must supply it, even if only as null.
 */
@Parcelize
data class MessageUploadFileInfo(
    var fileId: String,
    override var remotePath: String = "",
    //which account this file is uploaded to.
    var accountName: String = "",
    override var storagePath: String = "",
    override var length: Long = 0,
    var decryptedPath: String = "",
    override var parent: String = "",
    override var mimeType: String = "",
    var uri: String = "",

    override var progress: Int = 0,
    override var currentSize: Long = 0,
    override var createTime: Long = 0,
    override var startTime: Long = 0,
    override var endTime: Long = 0,
    override var state: Int = 0,

    var thumb: String?
) : TransmissionFile(false), Parcelable {
    /**
     * Builds an upload entry from a chat message. fileId takes the message id, and a null
     * localFile gives an empty storagePath. accountName, decryptedPath, parent and uri keep their
     * empty defaults. createTime defaults to the current time here, not to 0 as in the primary
     * constructor.
     */
    constructor(
        chatInfo: ChatInfo,
        progress: Int = 0,
        currentSize: Long = 0,
        createTime: Long = System.currentTimeMillis(),
        startTime: Long = 0,
        endTime: Long = 0,
        state: Int = 0
    ) : this(
        fileId = chatInfo.msgId,
        remotePath = ImHttpUtils.getMessageRelativePath(FileUtils.getFileName(chatInfo.localFile)),
        storagePath = chatInfo.localFile ?: "",
        length = chatInfo.localFileSize,
        mimeType = MimeTypeUtil.getBestMimeTypeByFilename(FileUtils.getFileName(chatInfo.localFile)),

        progress = progress,
        currentSize = currentSize,
        createTime = createTime,
        startTime = startTime,
        endTime = endTime,
        state = state,

        thumb = ""
    )

    /**
     * Always 2 for this class, whatever the mime type.
     */
    override fun getFileType(): Int {
        return 2
    }

    // thumb is left out of the text form
    override fun toString(): String {
        return "MessageUploadFileInfo(fileId='$fileId', remotePath='$remotePath', accountName='$accountName', " +
                "storagePath='$storagePath', length=$length, decryptedPath='$decryptedPath', parent='$parent', " +
                "mimeType='$mimeType', uri='$uri', progress=$progress, currentSize=$currentSize, " +
                "createTime=$createTime, startTime=$startTime, endTime=$endTime, state=$state)"
    }
}
