/*
 * A completion callback that saves the local file to the album, passing along the mime type of the
 * BaseFile.
 */
package com.nortanor.cloud.ui

import com.nortanor.cloud.data.BaseFile
import java.io.File

class MediaPreviewSave2AlbumAction2(
    private val activity: MediaPreviewActivity
) : ((BaseFile, File) -> Unit) {
    override fun invoke(baseFile: BaseFile, file: File) {
        activity.save2Album(file, baseFile.mimeType)
    }
}
