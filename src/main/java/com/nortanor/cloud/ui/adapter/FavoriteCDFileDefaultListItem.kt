/*
 * Binds an ordinary file row with the standard list fields and an icon chosen from the file's MIME
 * type and name.
 */
package com.nortanor.cloud.ui.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nortanor.cloud.R
import com.nortanor.cloud.data.FavoriteCDFile
import com.nortanor.nextcloud.support.MimeTypeUtil

class FavoriteCDFileDefaultListItem : FavoriteCDFileBaseItem() {
    override fun convert(helper: BaseViewHolder, item: FavoriteCDFile) {
        setListTypeDefault(helper, item)
        val fileTypeIconId = MimeTypeUtil.getFileTypeIconId(item.mimeType, item.fileName)
        setIcon(getIconIv(helper), fileTypeIconId)
    }

    override val layoutId: Int
        get() = R.layout.item_cloud_disk_file_list
    /**
     * Uses the same layout as the image and video rows but has view type 6.
     */
    override val itemViewType: Int
        get() = 6
}
