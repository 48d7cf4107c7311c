/*
 * Shows folders only: every position maps to type 0, which the single folder list row renders.
 */
package com.nortanor.cloud.ui.adapter

import com.nortanor.cloud.data.BoxFile

class BoxFolderAdapter : BoxFilesAdapter() {
    override fun getBaseItemArray(): MutableList<BoxFileBaseItem> = arrayListOf(
        BoxFileFolderListItem()
    )

    override fun getItemType(data: List<BoxFile>, position: Int): Int = 0
}
