/*
 * Renders a generic file row in list layout: the base item's list helper does the shared row setup
 * first, then the icon resource is looked up from the file's MIME type and its name.
 */
package com.nortanor.cloud.ui.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nortanor.cloud.R
import com.nortanor.cloud.data.CloudDiskFile
import com.nortanor.nextcloud.support.MimeTypeUtil

class CDFileDefaultListItem : CDFileBaseItem() {

    override val itemViewType: Int get() {
        return 6
    }

    override val layoutId: Int get() {
        return R.layout.item_cloud_disk_file_list
    }

    override fun convert(helper: BaseViewHolder, item: CloudDiskFile) {
        setListTypeDefault(helper, item)
        val fileResId = MimeTypeUtil.getFileTypeIconId(item.mimeType, item.fileName)
        setIcon(getIconIv(helper), fileResId)
    }
}
