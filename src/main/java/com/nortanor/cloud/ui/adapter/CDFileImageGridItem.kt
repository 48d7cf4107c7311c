/*
 * Renders an image file as a grid cell: the shared grid setup runs first, then the thumbnail is
 * loaded through the image list item's companion loader with its default Glide options.
 */
package com.nortanor.cloud.ui.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nortanor.cloud.R
import com.nortanor.cloud.data.CloudDiskFile

class CDFileImageGridItem : CDFileBaseItem() {

    override val itemViewType: Int get() {
        return 4
    }

    override val layoutId: Int get() {
        return R.layout.item_cloud_disk_file_grid
    }

    override fun convert(helper: BaseViewHolder, item: CloudDiskFile) {
        setGridTypeDefault(helper, item)
        CDFileImageListItem.setImage(item,getIconIv(helper))
    }

}
