/*
 * Lists share files by picking a row binder for each item. getItemType maps images to 3, videos to
 * 9 and everything else to 6, which match the view types of the three binders in getBaseItemArray.
 */
package com.nortanor.cloud.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.nortanor.cloud.data.ShareFile

class ShareFileAdapter : BaseFileAdapter<ShareFile>() {

    override fun getAdapter(): BaseQuickAdapter<ShareFile, *> {
        return this
    }

    override fun getBaseItemArray(): List<BaseFileBaseItem<ShareFile>> {
        return arrayListOf(ShareFileImageListItem(), ShareFileDefaultListItem(),ShareFileVideoListItem())
    }

    override fun getItemType(data: List<ShareFile>, position: Int): Int {
        val file = data[position]
        // Image is tested first, so a file flagged as both image and video is shown as an image.
        return when {
            file.isImage -> 3
            file.isVideo -> 9
            else -> 6
        }
    }

    /**
     * Returns true at the first item that is both checked and valid; empty data gives false.
     */
    fun isSelectedContainValid(): Boolean {
        val files = data.filterIsInstance<ShareFile>()
        for (file in files) {
            if (file.isChecked && file.isValid) {
                return true
            }
        }
        return false
    }

    companion object {
        private const val TAG = "ShareFileAdapter"
    }
}
