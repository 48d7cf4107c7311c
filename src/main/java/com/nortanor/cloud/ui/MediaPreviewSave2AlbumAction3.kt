/*
 * A BaseFile callback that passes the file to the activity's bgSave2AlbumDownloadAction.
 */
package com.nortanor.cloud.ui

import com.nortanor.cloud.data.BaseFile

class MediaPreviewSave2AlbumAction3(
    private val activity: MediaPreviewActivity
) : ((BaseFile) -> Unit) {
    override fun invoke(baseFile: BaseFile) {
        activity.bgSave2AlbumDownloadAction(baseFile)
    }
}
