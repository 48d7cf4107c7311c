/*
 * Binds share files that are neither images nor videos under view type 6. It fills the default row
 * fields first and then sets an icon chosen from the MIME type and file name.
 */
package com.nortanor.cloud.ui.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nortanor.cloud.R
import com.nortanor.cloud.data.ShareFile
import com.nortanor.nextcloud.support.MimeTypeUtil

class ShareFileDefaultListItem : ShareFileBaseItem() {

    override val itemViewType: Int get() {
        return 6
    }

    override val layoutId: Int get() {
        return R.layout.item_my_share_file
    }

    override fun convert(helper: BaseViewHolder, item: ShareFile) {
        setListTypeDefault(helper, item)
        val iconIv = getIconIv(helper)
        val fileTypeIconId = MimeTypeUtil.getFileTypeIconId(item.mimeType, item.fileName)
        setIcon(iconIv, fileTypeIconId)
    }

}
