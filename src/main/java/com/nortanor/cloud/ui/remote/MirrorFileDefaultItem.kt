/*
 * Renders rows that get the adapter's fallback type: a fixed background colour plus an icon chosen
 * from the file's MIME type and name.
 */
package com.nortanor.cloud.ui.remote

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nortanor.cloud.R
import com.nortanor.cloud.data.BoxFile
import com.nortanor.nextcloud.support.MimeTypeUtil

class MirrorFileDefaultItem : MirrorFileBaseItem() {

    /**
     * Resolved from context on first access, during the first bind, then reused for every later
     * row.
     */
    private val bgColor: Int by lazy { context.getColor(R.color.mirror_file_bg) }

    override fun convert(helper: BaseViewHolder, item: BoxFile) {
        val nameTv = getNameTv(helper)
        val iconTv = getIconIv(helper)
        val bgIv = getBgIv(helper)
        setName(nameTv, item)
        bgIv.setBackgroundColor(bgColor)
        iconTv.setImageResource(
            MimeTypeUtil.getFileTypeIconId(
                item.mimeType,
                item.fileName
            )
        )
    }

    /**
     * Must equal the adapter's fallback type 8 so that unmatched files are drawn here.
     */
    override val itemViewType: Int get() = 8
}
