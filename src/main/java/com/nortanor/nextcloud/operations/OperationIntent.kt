/*
 * Describes each file action the app can request as a small value object that holds its arguments
 * and turns them into a `FlowOperation` when asked. Every subclass implements `operation` as a
 * getter that calls a constructor, so each read builds a new operation instance. Callers should
 * therefore read it once per run rather than cache or share it. `Upload` and `MessageUpload` are
 * the only subclasses that do more than forward their arguments. They also attach their progress
 * listener to the operation before returning it.
 */
package com.nortanor.nextcloud.operations

import com.owncloud.android.lib.common.network.OnDatatransferProgressListener
import com.owncloud.android.lib.resources.files.SearchRemoteOperation
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.data.UploadFile
import com.nortanor.cloud.data.message.MessageUploadFileInfo
import com.nortanor.nextcloud.operations.base.FlowOperation

sealed class OperationIntent {
    /**
     * Subclasses compute this on every access instead of storing it, so two reads never return the
     * same object.
     */
    abstract val operation: FlowOperation<*>

    /**
    * 文件夹同步
    */
    class SyncFolder(private val folder: BoxFile) : OperationIntent() {
        override val operation: FlowOperation<*>
            get() = SyncFolderOperation(folder)
    }

    /**
     * Holds only a path. `SyncFileOperation` looks up the stored record itself and returns
     * `UNKNOWN_ERROR` if no record exists for that path.
     */
    class SyncFile(private val remotePath: String) : OperationIntent() {
        override val operation: FlowOperation<*>
            get() = SyncFileOperation(remotePath)
    }

    /**
     * 检查ETAG
     */
    class CheckEtag(private val folder: BoxFile) : OperationIntent() {
        override val operation: FlowOperation<*>
            get() = CheckEtagOperation(folder)
    }

    /**
     * 创建文件夹
     */
    class CreateFolder(private val remotePath: String, private val parentFileId: Long = 0L) :
        OperationIntent() {
        /**
         * `parentFileId` defaults to `0L` when the caller omits it and is passed through to
         * `CreateFolderOperation` unchanged.
         */
        override val operation: FlowOperation<*>
            get() = CreateFolderOperation(remotePath, parentFileId)
    }

    /**
     * 上传文件
     */
    class Upload(
        private val file: UploadFile,
        private val listener: OnDatatransferProgressListener?,
    ) :
        OperationIntent() {
        override val operation: FlowOperation<*>
            get() {
                // The listener is set on each new instance. Reading `operation` twice therefore
                // gives two uploads that report to the same listener.
                val operation = UploadFileOperation(file)
                operation.setProgressListener(listener)
                return operation
            }
    }


    class MessageUpload(
        private val file: MessageUploadFileInfo,
        private val listener: OnDatatransferProgressListener?,
    ) :
        OperationIntent() {
        override val operation: FlowOperation<*>
            get() {
                // Same pattern as `Upload`, but it builds its operation from message upload info
                // instead of an `UploadFile`.
                val operation = MessageUploadFileOperation(file)
                operation.setProgressListener(listener)
                return operation
            }
    }

    /**
     * 删除文件
     */
    class Remove(private val boxFile: BoxFile) :
        OperationIntent() {
        /**
         * `RemoveFileOperation` deletes the file on the server first and only then clears the
         * local records and copies.
         */
        override val operation: FlowOperation<*>
            get() = RemoveFileOperation(boxFile)
    }

    /**
     * 重命名文件
     */
    class Rename(private val newName: String, private val boxFile: BoxFile) :
        OperationIntent() {
        override val operation: FlowOperation<*>
            get() = RenameFileOperation(newName, boxFile)
    }

    /**
     * 复制文件
     */
    class Copy(
        private val boxFile: BoxFile,
        private val targetFolder: BoxFile,
        private val override: Boolean,
    ) :
        OperationIntent() {
        /**
         * The `override` flag is forwarded as given, and `CopyFileOperation` decides how it is
         * used.
         */
        override val operation: FlowOperation<*>
            get() = CopyFileOperation(boxFile, targetFolder, override)
    }

    /**
     * 移动文件
     */
    class Move(
        private val boxFile: BoxFile,
        private val targetFolder: BoxFile,
        private val override: Boolean,
    ) :
        OperationIntent() {
        override val operation: FlowOperation<*>
            get() = MoveFileOperation(boxFile, targetFolder, override)
    }

    /**
     * 标星文件或文件夹
     */
    class Favorite(private val boxFile: BoxFile) :
        OperationIntent() {
        override val operation: FlowOperation<*>
            get() = FavoriteOperation(boxFile)
    }

    class Search(private val searchQuery: String, private var searchType:SearchRemoteOperation.SearchType) :
        OperationIntent() {
        /**
         * `searchType` is read each time the getter runs, so the operation uses whatever value the
         * field holds at that moment.
         */
        override val operation: FlowOperation<*>
            get() = SearchOperation(searchQuery, searchType)
    }
}
