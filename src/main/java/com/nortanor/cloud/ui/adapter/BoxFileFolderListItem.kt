/*
 * List row for a folder: the common list fields plus a folder drawable, with the icon lookup kept
 * in the companion so the grid folder row can share it.
 */
package com.nortanor.cloud.ui.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nortanor.cloud.R
import com.nortanor.cloud.data.BoxFile
import com.nortanor.nextcloud.support.MimeTypeUtil

class BoxFileFolderListItem : BoxFileBaseItem(){

    companion object{
        /**
         * The drawable is chosen from the folder's shared flag, encrypted flag and mount type,
         * with the second flag always passed as false.
         */
        fun getFolderIcon(item: BoxFile, context: Context):Drawable{
            val drawable: Drawable = MimeTypeUtil.getFolderTypeIcon(
                item.isSharedFolder, false, item.encrypted,
                item.mountType, context
            )
            return drawable
        }
    }

    override fun convert(helper: BaseViewHolder, item: BoxFile) {
        setListTypeDefault(helper,item)
        val drawable: Drawable = getFolderIcon(item,context)
        getIconIv(helper).setImageDrawable(drawable)
    }

    override val itemViewType: Int get() {
        return 0
    }

    override val layoutId: Int get() {
        return R.layout.item_box_file_default_list
    }


}
