/*
 * Models one upload or download task with three codes: a state from 0 to 6 set by
 * running/pause/completed/fail/cancel, a completedAction for follow-up work after completion, and
 * a tag for markers. The is*() checks read these codes back. Each has a property twin whose getter
 * gets its own JVM name so it does not clash with the function. compareTo sorts tasks with
 * finished ones last, and compareToHeader places a task against a TransmissionHeader when both
 * share one list.
 */
package com.nortanor.cloud.data

import android.os.Parcel
import android.os.Parcelable

/**
 * 下载和上传文件
 */
open class TransmissionFile(
    @Transient open var isDownload: Boolean
) : BaseFile(), Comparable<TransmissionFile> {


    /**
     * 任务开始时间
     */
    @Transient
    open var startTime: Long = 0
    /**
     * 任务创建时间
     */
    @Transient
    open var createTime: Long = 0


    @Transient
    open var endTime: Long = 0


    @Transient
    open var actionPath: String = ""


    /**
     * 下载/上传进度
     */
    @Transient
    open var progress: Int = 0


    /**
     * 当前下载的大小
     */
    @Transient
    open var currentSize: Long = 0


    /**
     * 下载/上传状态：0准备 1等待 2进行中 3暂停 4完成 5失败 6取消
     */
    @Transient
    open var state: Int = 0


    /**
     * 下载完成状态
     */
    @Transient
    open var completedAction: Int = 0

    @Transient
    open var tag: String = ""


    @Transient
    open var id: Long = 0


    /**
     * 先比较[state]，再比较时间
     */
    override fun compareTo(other: TransmissionFile): Int {
        // With equal states, completed tasks put the later endTime first and all others the later
        // startTime first; e.g. this.endTime 100 against other.endTime 200 returns 1, so the other
        // task comes first.
        return if (state == other.state) {
            if (state == 4) {
                return other.endTime.compareTo(endTime)
            }
            other.startTime.compareTo(startTime)
        } else {
            //完成的排后面
            when {
                // A completed task sorts after any unfinished one; two unfinished tasks in
                // different states fall back to newest startTime first.
                state == 4 -> 1
                other.state == 4 -> -1
                else -> other.startTime.compareTo(startTime)
            }
        }
    }

    fun compareToHeader(other: TransmissionHeader): Int {
        // Returns -1, putting the task above the header, only when the header is not an
        // in-progress type and the task is not completed; every other pairing returns 1.
        return if (other.type != TransmissionHeader.TYPE_DOWNLOAD_IN_PROGRESS
            && other.type != TransmissionHeader.TYPE_UPLOAD_IN_PROGRESS
            && this.state != 4
        ) {
            -1
        } else {
            1
        }
    }


    fun running() {
        state = 2
    }

    fun prepare() {
        state = 0
    }

    fun waiting() {
        state = 1
    }

    fun completed() {
        state = 4
        // Copies length into currentSize and sets progress to 100, so a completed task always
        // reads as full.
        currentSize = length
        progress = 100
        endTime = System.currentTimeMillis()
        // A negative code such as the -100 no-space marker is cleared here; positive follow-up
        // codes are kept.
        if (completedAction < 0) completedAction = 0
    }

    fun pause() {
        state = 3
    }

    fun fail() {
        state = 5
        endTime = System.currentTimeMillis()
    }

    fun cancel() {
        state = 6
    }

    val isRunning: Boolean @JvmName("isRunningValue") get() = isRunning()
    fun isRunning() = state == 2

    val isCanRun: Boolean @JvmName("isCanRunValue") get() = isCanRun()
    /**
     * Prepare, waiting and running count as runnable; paused, completed, failed and cancelled do
     * not.
     */
    fun isCanRun() =
        (state == 2 || state == 0 || state == 1)

    val isCompleted: Boolean @JvmName("isCompletedValue") get() = isCompleted()
    fun isCompleted() = state == 4

    val isFail: Boolean @JvmName("isFailValue") get() = isFail()
    fun isFail() = state == 5

    fun isCancel() = state == 6

    val isPause: Boolean @JvmName("isPauseValue") get() = isPause()
    fun isPause() = state == 3

    val isWaiting: Boolean @JvmName("isWaitingValue") get() = isWaiting()
    fun isWaiting() = state == 1

    fun isPrepare() = state == 0

    val isSaveToAlbum: Boolean @JvmName("isSaveToAlbumValue") get() = isSaveToAlbum()
    fun isSaveToAlbum() = completedAction == 3

    /**
     * Each "already" setter stores the pending code plus 100 (3 becomes 103), so the matching
     * pending check turns false once the action is done.
     */
    fun saveToAlbumAlready() {
        completedAction = 103
    }

    val isBackupToBox: Boolean @JvmName("isBackupToBoxValue") get() = isBackupToBox()
    fun isBackupToBox() = completedAction == 1

    fun backupToBoxAlready() {
        completedAction = 101
    }

    fun isBackupToCloudDisk() = completedAction == 2

    fun backupToCloudDiskAlready() {
        completedAction = 102
    }

    val isShareDownload: Boolean @JvmName("isShareDownloadValue") get() = isShareDownload()
    fun isShareDownload() = completedAction == 4

    val isShareDownloadAlready: Boolean @JvmName("isShareDownloadAlreadyValue") get() = isShareDownloadAlready()
    fun isShareDownloadAlready() =
        completedAction == 104

    val isForwardToFriend: Boolean @JvmName("isForwardToFriendValue") get() = isForwardToFriend()
    fun isForwardToFriend() = completedAction == 5

    val isForwardToFriendAlready: Boolean @JvmName("isForwardToFriendAlreadyValue") get() = isForwardToFriendAlready()
    fun isForwardToFriendAlready() =
        completedAction == 105

    fun shareDownloadAlready() {
        completedAction = 104
    }

    fun forwardToFriendAlready() {
        completedAction = 105
    }

    val isNoEnoughSpaceError: Boolean @JvmName("isNoEnoughSpaceErrorValue") get() = isNoEnoughSpaceError()
    fun isNoEnoughSpaceError() =
        completedAction == -100


    /**
     * Shares completedAction with the follow-up codes, so setting it drops any pending follow-up
     * action.
     */
    fun setNoEnoughSpaceError() {
        completedAction = -100
    }

    val isAutoUpload: Boolean @JvmName("isAutoUploadValue") get() = isAutoUpload()
    fun isAutoUpload() = tag == TAG_AUTO_UPLOAD

    fun setDownloadFileNotFound() {
        // tag holds either the auto-upload marker or the string "404", so marking a file not found
        // also makes isAutoUpload false.
        tag = DOWNLOAD_FILE_NOT_FOUNT.toString()
    }

    val isDownloadFileNotFound: Boolean @JvmName("isDownloadFileNotFoundValue") get() = isDownloadFileNotFound()
    fun isDownloadFileNotFound(): Boolean {
        return DOWNLOAD_FILE_NOT_FOUNT.toString() == tag
    }

    override fun getFileType(): Int {
        return 0
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only isDownload goes into the parcel, as 1 or 0; createFromParcel treats any nonzero as
        // true and leaves every other field at its default.
        parcel.writeInt(if (isDownload) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransmissionFile> =
            object : Parcelable.Creator<TransmissionFile> {
                override fun createFromParcel(parcel: Parcel): TransmissionFile {
                    return TransmissionFile(parcel.readInt() != 0)
                }

                override fun newArray(size: Int): Array<TransmissionFile?> {
                    return arrayOfNulls(size)
                }
            }
        const val TAG_AUTO_UPLOAD = "auto_upload"
        const val DOWNLOAD_FILE_NOT_FOUNT = 404
    }
}
