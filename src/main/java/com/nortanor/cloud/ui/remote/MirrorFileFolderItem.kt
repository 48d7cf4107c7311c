/*
 * Renders folder rows with a fixed folder icon and background image on a layout of its own.
 */
package com.nortanor.cloud.ui.remote

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nortanor.cloud.R
import com.nortanor.cloud.data.BoxFile

class MirrorFileFolderItem : MirrorFileBaseItem() {

    override fun convert(helper: BaseViewHolder, item: BoxFile) {
        val nameTv = getNameTv(helper)
        val iconTv = getIconIv(helper)
        val bgIv = getBgIv(helper)
        setName(nameTv, item)

        iconTv.setImageResource(R.drawable.ic_folder_mirror)
        bgIv.setBackgroundResource(R.mipmap.bg_mirror_folder)
    }

    /**
     * Matches the 2 that getItemType returns for files where isFolder() is true.
     */
    override val itemViewType: Int get() = 2

    /**
     * This layout must still contain the three view ids that the base getters look up.
     */
    override val layoutId: Int get() = R.layout.item_mirror_file_folder
}
