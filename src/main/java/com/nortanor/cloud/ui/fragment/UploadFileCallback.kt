/*
 * Notifies BoxFilesFragment, with a log of the local path, once an upload is no longer running;
 * updates while it still runs are ignored.
 */
package com.nortanor.cloud.ui.fragment

import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.data.UploadFile

class UploadFileCallback(
    private val fragment: BoxFilesFragment
): (UploadFile) -> Unit {
    override fun invoke(it: UploadFile) {
        if (!it.isRunning) {
            LogUtils.dTag(BoxFilesFragment.TAG, "Upload completed:${it.storagePath}")
            fragment.uploadCallback()
        }
    }
}
