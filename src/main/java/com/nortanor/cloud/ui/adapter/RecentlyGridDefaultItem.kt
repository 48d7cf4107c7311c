/*
 * Binds a grid cell for any file without a special item: it shows an icon chosen from the MIME
 * type and file name, then the file name.
 */
package com.nortanor.cloud.ui.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nortanor.cloud.data.BoxFile
import com.nortanor.nextcloud.support.MimeTypeUtil

class RecentlyGridDefaultItem(val adapter: RecentlyGirdFileAdapter) :
    RecentlyGridFileBaseItem() {

    override val itemViewType: Int get() {
        return 7
    }

    override fun convert(helper: BaseViewHolder, item: BoxFile) {
        setBgDefaultColor(helper)
        // 设置图标
        setIconRes(
            helper,
            MimeTypeUtil.getFileTypeIconId(item.mimeType, item.fileName),
        )
        // 设置文字
        val position = adapter.data.indexOf(item)
        // indexOf gives the first equal element's position, or -1 if the item is not in the
        // adapter's data.
        setFg(helper, adapter.recentlyTotalCount, position, item)
    }

}
