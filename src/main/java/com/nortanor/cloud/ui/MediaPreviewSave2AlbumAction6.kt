/*
 * A shared BaseFile callback that ignores the file and shows the download-failed toast.
 */
package com.nortanor.cloud.ui

import com.hjq.toast.ToastUtils
import com.nortanor.cloud.R
import com.nortanor.cloud.data.BaseFile

object MediaPreviewSave2AlbumAction6 : ((BaseFile) -> Unit) {
    override fun invoke(baseFile: BaseFile) {
        ToastUtils.show(R.string.download_fail)
    }
}
