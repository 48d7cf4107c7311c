/*
 * Binds video entries in the recent-files grid the same way as images: an index lookup and setFg,
 * then a video thumbnail with a video placeholder, under view type 10.
 */
package com.nortanor.cloud.ui.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nortanor.cloud.R
import com.nortanor.cloud.data.BoxFile

class RecentlyGridVideoItem(val adapter: RecentlyGirdFileAdapter) : RecentlyGridFileBaseItem() {
    override fun convert(helper: BaseViewHolder, item: BoxFile) {
        val position = adapter.data.indexOf(item)
        setFg(helper, adapter.recentlyTotalCount, position, item)
        BoxFileVideoListItem.setVideoImage(item, getBgIv(helper), 0, R.drawable.ic_video_placeholder)
    }

    override val itemViewType: Int get() {
        return 10
    }
}
