/*
 * Shows every row as a folder item: each position gets type 0 and only CDFileFolderListItem is
 * registered.
 */
package com.nortanor.cloud.ui.adapter

import com.nortanor.cloud.data.CloudDiskFile

class CDFolderAdapter : CDFileAdapter() {

    override fun getItemType(data: List<CloudDiskFile>, position: Int): Int = 0

    override fun getBaseItemArray(): List<CDFileBaseItem> {
        return arrayListOf(CDFileFolderListItem())
    }
}
