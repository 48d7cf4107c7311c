/*
 * List row for an ordinary file: name, time-and-size line and check mark, then an icon picked from
 * the mime type and file name.
 */
package com.nortanor.cloud.ui.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nortanor.cloud.R
import com.nortanor.cloud.data.BoxFile
import com.nortanor.nextcloud.support.MimeTypeUtil

class BoxFileDefaultListItem:BoxFileBaseItem(){
    override fun convert(helper: BaseViewHolder, item: BoxFile) {
        setListTypeDefault(helper,item)
        val icon = MimeTypeUtil.getFileTypeIconId(
            item.mimeType, item.fileName
        )
        setIcon(getIconIv(helper),icon)
    }

    /**
     * View type 6 keeps it apart from the folder list row, which uses the same layout.
     */
    override val itemViewType: Int get() {
        return 6
    }

    override val layoutId: Int get() {
        return R.layout.item_box_file_default_list
    }
}
