/*
 * Grid cell for video entries, view type 10 on the default grid layout. It fills the shared grid
 * defaults and then loads a video thumbnail through BoxFileVideoListItem.setVideoImage with that
 * method's default arguments.
 */
package com.nortanor.cloud.ui.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nortanor.cloud.R
import com.nortanor.cloud.data.BoxFile

class BoxFileVideoGridItem : BoxFileBaseItem() {
    override val itemViewType: Int get() {
        return 10
    }

    override val layoutId: Int get() {
        return R.layout.item_box_file_default_grid
    }

    override fun convert(helper: BaseViewHolder, item: BoxFile) {
        setGridTypeDefault(helper, item)
        val imgIv = getIconIv(helper)
        BoxFileVideoListItem.setVideoImage(item, imgIv)
    }
}
