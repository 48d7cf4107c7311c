/*
 * Binds a video file row with the standard list fields. ShareFileVideoListItem.setVideoImage fills
 * the icon view. View type 9, same layout as the other file rows.
 */
package com.nortanor.cloud.ui.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nortanor.cloud.R
import com.nortanor.cloud.data.FavoriteCDFile

class FavoriteCDFileVideoListItem : FavoriteCDFileBaseItem() {
    override fun convert(helper: BaseViewHolder, item: FavoriteCDFile) {
        setListTypeDefault(helper, item)
        ShareFileVideoListItem.Companion.setVideoImage(item, getIconIv(helper))
    }


    override val layoutId: Int
        get() = R.layout.item_cloud_disk_file_list
    override val itemViewType: Int
        get() = 9
}
