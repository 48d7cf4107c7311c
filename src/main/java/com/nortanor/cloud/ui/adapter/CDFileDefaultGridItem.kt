/*
 * Binds a generic cloud disk file as a grid cell under view type 7: it sets the shared grid name
 * and check state, then an icon that MimeTypeUtil picks from the mime type and file name.
 */
package com.nortanor.cloud.ui.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nortanor.cloud.R
import com.nortanor.cloud.data.CloudDiskFile
import com.nortanor.nextcloud.support.MimeTypeUtil

class CDFileDefaultGridItem : CDFileBaseItem() {
    override fun convert(helper: BaseViewHolder, item: CloudDiskFile) {
        setGridTypeDefault(helper, item)
        val type = MimeTypeUtil.getFileTypeIconId(item.mimeType, item.fileName)
        setIcon(getIconIv(helper), type)
    }

    override val layoutId: Int get() = R.layout.item_cloud_disk_file_grid

    override val itemViewType: Int get() = 7
}
