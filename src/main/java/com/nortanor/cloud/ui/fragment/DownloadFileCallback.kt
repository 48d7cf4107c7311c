/*
 * Forwards each DownloadFile update unchanged to BoxFilesFragment.downloadCallback.
 */
package com.nortanor.cloud.ui.fragment

import com.nortanor.cloud.data.DownloadFile

class DownloadFileCallback(
    private val fragment: BoxFilesFragment
): (DownloadFile) -> Unit {
    override fun invoke(it: DownloadFile) {
        fragment.downloadCallback(it)
    }
}
