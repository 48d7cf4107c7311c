/*
 * A no-argument action that shows the activity's loading dialog with the save-to-album message.
 */
package com.nortanor.cloud.ui

import com.nortanor.cloud.R

class MediaPreviewSave2AlbumPreActionRun(
    private val activity: MediaPreviewActivity
) : (() -> Unit) {
    override fun invoke() {
        activity.showLoadingDialog(R.string.save2album_ing)
    }
}
