/*
 * Renders a folder cell in grid layout, reusing the file grid layout; every folder gets the same
 * fixed folder drawable instead of a type-based icon, then the base grid helper fills the rest.
 */
package com.nortanor.cloud.ui.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nortanor.cloud.R
import com.nortanor.cloud.data.CloudDiskFile

class CDFileFolderGridItem : CDFileBaseItem() {

    override val itemViewType: Int get() {
        return 1
    }

    override val layoutId: Int get() {
        return R.layout.item_cloud_disk_file_grid
    }

    override fun convert(helper: BaseViewHolder, item: CloudDiskFile) {
        val folderDrawable = ContextCompat.getDrawable(context,R.drawable.folder_new)
        getIconIv(helper).setImageDrawable(folderDrawable)
        setGridTypeDefault(helper, item)
    }

}
