/*
 * Binds an image file row with the standard list fields. Loading the thumbnail into the icon view
 * is delegated to ShareFileImageListItem.setImage. View type 3.
 */
package com.nortanor.cloud.ui.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nortanor.cloud.R
import com.nortanor.cloud.data.FavoriteCDFile

class FavoriteCDFileImageListItem : FavoriteCDFileBaseItem() {
    override fun convert(helper: BaseViewHolder, item: FavoriteCDFile) {
        setListTypeDefault(helper, item)
        val imgIv = getIconIv(helper)
        ShareFileImageListItem.Companion.setImage(item, imgIv)
    }

    override val layoutId: Int
        get() = R.layout.item_cloud_disk_file_list
    override val itemViewType: Int
        get() = 3
}
