/*
 * Binds a video entry in the mirror grid: it shows the name and loads a video preview into the
 * background view, with the mirror video placeholder.
 */
package com.nortanor.cloud.ui.remote

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nortanor.cloud.R
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.ui.adapter.BoxFileVideoListItem

class MirrorFileVideoItem : MirrorFileBaseItem() {
    override val itemViewType: Int get() {
        return 11
    }

    override fun convert(helper: BaseViewHolder, item: BoxFile) {
        val nameTv = getNameTv(helper)
        val iconIv = getIconIv(helper)
        val bgIv = getBgIv(helper)
        iconIv.visibility = View.GONE
        setName(nameTv, item)
        // The icon stays hidden unless the first callback runs, which reveals it with the video
        // badge; the second callback does nothing.
        BoxFileVideoListItem.setVideoImage(item, bgIv, -1, R.drawable.ic_mirror_file_video_placeholder, {
            iconIv.visibility = View.VISIBLE
            iconIv.setImageResource(R.drawable.ic_video_mirror)
        }, {})
    }

}
