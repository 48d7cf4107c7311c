/*
 * Binds a folder cell in the recent-files grid, showing the icon that the folder list item picks
 * for this folder and then the folder name.
 */
package com.nortanor.cloud.ui.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nortanor.cloud.data.BoxFile

class RecentlyGridFolderItem(val adapter: RecentlyGirdFileAdapter) :
    RecentlyGridFileBaseItem() {

    override val itemViewType: Int get() {
        return 1
    }

    override fun convert(helper: BaseViewHolder, item: BoxFile) {
        setBgDefaultColor(helper)
        // 设置图标
        val folderIcon =
            BoxFileFolderListItem.getFolderIcon(item, context)
        // A drawable is set here rather than a resource id, because the folder icon comes from
        // getFolderIcon.
        val iconIv = getIconIv(helper)
        iconIv.setImageDrawable(
            folderIcon,
        )
        // 设置文字
        val index = adapter.data.indexOf(item)
        // indexOf returns the first equal element, or -1 when the item is absent from the
        // adapter's data.
        setFg(helper, adapter.recentlyTotalCount, index, item)
    }

}
