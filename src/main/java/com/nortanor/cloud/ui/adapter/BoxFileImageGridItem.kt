/*
 * Grid row for an image file: common grid fields first, then the icon view is handed to
 * BoxFileImageListItem.setImage.
 */
package com.nortanor.cloud.ui.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nortanor.cloud.R
import com.nortanor.cloud.data.BoxFile

class BoxFileImageGridItem:BoxFileBaseItem(){
    override fun convert(helper: BaseViewHolder, item: BoxFile) {
        setGridTypeDefault(helper,item)
        val imageIv = getIconIv(helper)
        BoxFileImageListItem.setImage(item, imageIv)
    }

    /**
     * View type 4 identifies the image grid row.
     */
    override val itemViewType: Int get() {
        return 4
    }

    override val layoutId: Int get() {
        return R.layout.item_box_file_default_grid
    }

}
