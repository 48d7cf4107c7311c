/*
 * Defines the integer codes a completed file transfer can carry. @IntDef restricts Int values
 * annotated with FileCompletedAction to these constants.
 */
package com.nortanor.cloud.data

import androidx.annotation.IntDef

@IntDef(
    FileCompletedAction.NONE_ACTION, FileCompletedAction.BACK_UP_TO_BOX,
    FileCompletedAction.BACK_UP_TO_CLOUD_DISK, FileCompletedAction.SAVE_STATE_TO_ALBUM,
    FileCompletedAction.SHARE_DOWNLOAD, FileCompletedAction.FORWARD_TO_FRIEND,
    FileCompletedAction.UPLOAD_FAIL_NO_ENOUGH_SPACE, FileCompletedAction.BACK_UP_TO_BOX_ALREADY,
    FileCompletedAction.BACK_UP_TO_CLOUD_DISK_ALREADY, FileCompletedAction.SAVE_STATE_TO_ALBUM_ALREADY,
    FileCompletedAction.SHARE_DOWNLOAD_ALREADY, FileCompletedAction.FORWARD_TO_FRIEND_ALREADY
)
/**
 * SOURCE retention keeps the annotation for source-level checks only; it is not stored in compiled
 * classes.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class FileCompletedAction {
    companion object {
        /**
         * The only negative code, used for an upload that fails for lack of space.
         */
        const val UPLOAD_FAIL_NO_ENOUGH_SPACE = -100;
        const val NONE_ACTION = 0
        const val BACK_UP_TO_BOX = 1
        const val BACK_UP_TO_CLOUD_DISK = 2
        const val SAVE_STATE_TO_ALBUM = 3
        const val SHARE_DOWNLOAD = 4
        const val FORWARD_TO_FRIEND = 5
        /**
         * Each _ALREADY code is its base action plus 100; for example, BACK_UP_TO_BOX 1 becomes
         * 101.
         */
        const val BACK_UP_TO_BOX_ALREADY = 101
        const val BACK_UP_TO_CLOUD_DISK_ALREADY = 102
        const val SAVE_STATE_TO_ALBUM_ALREADY = 103
        const val SHARE_DOWNLOAD_ALREADY = 104
        const val FORWARD_TO_FRIEND_ALREADY = 105
    }
}
