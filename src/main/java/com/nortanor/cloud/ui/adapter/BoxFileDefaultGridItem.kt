/*
 * Grid row for an ordinary file: common grid fields first, then an icon picked from the mime type
 * and file name.
 */
package com.nortanor.cloud.ui.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nortanor.cloud.R
import com.nortanor.cloud.data.BoxFile
import com.nortanor.nextcloud.support.MimeTypeUtil

class BoxFileDefaultGridItem :BoxFileBaseItem(){
    override fun convert(helper: BaseViewHolder, item: BoxFile) {
        setGridTypeDefault(helper,item)
        val icon = MimeTypeUtil.getFileTypeIconId(
            item.mimeType, item.fileName
        )
        setIcon(getIconIv(helper),icon)
    }

    /**
     * Each provider needs its own view type; 7 marks this one.
     */
    override val itemViewType: Int get() {
        return 7
    }

    override val layoutId: Int get() {
        return R.layout.item_box_file_default_grid
    }
}
