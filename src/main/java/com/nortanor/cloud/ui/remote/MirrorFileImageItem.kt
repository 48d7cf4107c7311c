/*
 * Binds an image entry in the mirror grid: it sets the name, hides the type icon and loads the
 * picture into the background view, using the mirror placeholder.
 */
package com.nortanor.cloud.ui.remote

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nortanor.cloud.R
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.ui.adapter.BoxFileImageListItem

class MirrorFileImageItem : MirrorFileBaseItem() {

    /**
     * Built lazily on first bind and reused for every row this item binds afterwards.
     */
    private val imageOptions by lazy {
        BoxFileImageListItem.getBoxImageOptions(
            R.drawable.ic_mirror_file_pic_placeholder,
            R.drawable.ic_mirror_file_pic_placeholder
        )
    }

    override val itemViewType: Int get() {
        return 5
    }

    override fun convert(helper: BaseViewHolder, item: BoxFile) {
        val nameTv = getNameTv(helper)
        val iconIv = getIconIv(helper)
        val bgIv = getBgIv(helper)
        setName(nameTv, item)
        iconIv.visibility = View.GONE
        BoxFileImageListItem.setImage(item, bgIv, imageOptions)
    }
}
