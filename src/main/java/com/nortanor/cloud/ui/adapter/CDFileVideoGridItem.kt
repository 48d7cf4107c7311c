/*
 * Renders a video file as a grid cell: the shared grid setup runs first, then the thumbnail comes
 * from the video list item's setVideoImage helper.
 */
package com.nortanor.cloud.ui.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nortanor.cloud.R
import com.nortanor.cloud.data.CloudDiskFile

class CDFileVideoGridItem : CDFileBaseItem() {

    override val itemViewType: Int get() {
        return 10
    }

    override val layoutId: Int get() {
        return R.layout.item_cloud_disk_file_grid
    }

    override fun convert(helper: BaseViewHolder, item: CloudDiskFile) {
        setGridTypeDefault(helper, item)
        CDFileVideoListItem.setVideoImage(item,getIconIv(helper))
    }

}
