/*
 * Grid row for a folder, reusing the folder icon lookup of BoxFileFolderListItem and the same grid
 * layout as ordinary files.
 */
package com.nortanor.cloud.ui.adapter

import android.graphics.drawable.Drawable
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nortanor.cloud.R
import com.nortanor.cloud.data.BoxFile

class BoxFileFolderGridItem : BoxFileBaseItem() {

    override fun convert(helper: BaseViewHolder, item: BoxFile) {
        val drawable: Drawable = BoxFileFolderListItem.getFolderIcon(item, context)

        getIconIv(helper).setImageDrawable(drawable)
        setGridTypeDefault(helper,item)
    }

    /**
     * View type 1 separates it from the default grid row despite the shared layout.
     */
    override val itemViewType: Int get() {
        return 1
    }

    override val layoutId: Int get() {
        return R.layout.item_box_file_default_grid
    }

}
