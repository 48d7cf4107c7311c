/*
 * Binds image entries in the recent-files grid. It finds the item's index in the owning adapter's
 * data and passes it with recentlyTotalCount to setFg, then loads the image with placeholder
 * options.
 */
package com.nortanor.cloud.ui.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nortanor.cloud.R
import com.nortanor.cloud.data.BoxFile

class RecentlyGridImageItem(val adapter: RecentlyGirdFileAdapter) : RecentlyGridFileBaseItem() {

    override val itemViewType: Int get() {
        return 4
    }

    private val fileImageOptions by lazy {
        BoxFileImageListItem.getBoxImageOptions(R.drawable.ic_pic_placeholder, R.drawable.ic_pic_placeholder)
    }

    override fun convert(helper: BaseViewHolder, item: BoxFile) {
        // indexOf searches by equality, so it returns -1 for a missing item and the first index
        // when items are equal.
        val position = adapter.data.indexOf(item)
        setFg(helper, adapter.recentlyTotalCount, position, item)
        BoxFileImageListItem.setImage(item, getBgIv(helper), fileImageOptions)
    }
}
