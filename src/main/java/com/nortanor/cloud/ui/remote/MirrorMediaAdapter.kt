/*
 * Renders a sectioned grid of BoxFile entries, with header rows titled from the item and file rows
 * showing the encrypted name plus an image or video thumbnail loaded into the background view. The
 * header layout goes to the constructor, and file rows are registered in init under item type
 * -100. Each file bind hides the icon first, sets the name, then branches on media type. For
 * videos, the icon appears only once the thumbnail load completes. The adapter also plugs in a
 * custom load-more footer and serves as its own SelectionAdapter target.
 */
package com.nortanor.cloud.ui.remote

import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nortanor.cloud.R
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.ui.adapter.BoxFileImageListItem
import com.nortanor.cloud.ui.adapter.BoxFileVideoListItem
import com.nortanor.cloud.ui.adapter.SelectionAdapter
import com.nortanor.cloud.widget.BaseFileLoadMoreView

class MirrorMediaAdapter :
    BaseSectionQuickAdapter<BoxFile, BaseViewHolder>(R.layout.item_mirror_media_header, mutableListOf()),
    LoadMoreModule, SelectionAdapter<BoxFile> {

    /**
     * Built lazily, so the options are created once, on the first image bind; the same placeholder
     * drawable is passed for both arguments.
     */
    private val fileImageOptions: RequestOptions by lazy {
        BoxFileImageListItem.getBoxImageOptions(
            R.drawable.ic_mirror_file_pic_placeholder,
            R.drawable.ic_mirror_file_pic_placeholder,
        )
    }

    init {
        // -100: item type of a regular (non-header) file entry
        addItemType(-100, R.layout.item_mirror_file_default)
        // Set at construction so the load-more footer always uses BaseFileLoadMoreView.
        loadMoreModule.loadMoreView = BaseFileLoadMoreView()
    }

    override fun getAdapter(): BaseQuickAdapter<BoxFile, *> = this

    fun getNameTv(helper: BaseViewHolder): TextView = helper.getView(R.id.mirror_file_name_tv)

    fun getIconIv(helper: BaseViewHolder): ImageView = helper.getView(R.id.mirror_file_icon_iv)

    fun getBgIv(helper: BaseViewHolder): ImageView = helper.getView(R.id.mirror_file_bg_iv)

    fun setName(nameTv: TextView, item: BoxFile) {
        nameTv.text = item.encryptedName
    }

    fun setIcon(iconTv: ImageView, iconRes: Int) {
        iconTv.setImageResource(iconRes)
    }

    override fun convert(holder: BaseViewHolder, item: BoxFile) {
        val nameTv = getNameTv(holder)
        val iconIv = getIconIv(holder)
        val bgIv = getBgIv(holder)

        // Holders are recycled, so a video's icon shown on an earlier bind would otherwise stay
        // visible on this row.
        iconIv.isVisible = false

        setName(nameTv, item)

        // Files that are neither image nor video only get their name set.
        when {
            item.isImage -> {
                BoxFileImageListItem.setImage(
                    item = item,
                    imgIv = bgIv,
                    options = fileImageOptions,
                )
            }

            item.isVideo -> {
                BoxFileVideoListItem.setVideoImage(
                    item = item,
                    imgIv = bgIv,
                    videoIconSize = -1,
                    placeholderRes = R.drawable.ic_mirror_file_video_placeholder,
                    completedAction = {
                        iconIv.isVisible = true
                        iconIv.setImageResource(R.drawable.ic_video_mirror)
                    },
                    errorAction = {},
                )
            }
        }
    }

    override fun convertHeader(helper: BaseViewHolder, item: BoxFile) {
        val view = helper.getView<TextView>(R.id.immh_title_tv)
        // Items that are not headers leave the title text unchanged.
        if (item.isHeader) {
            view.text = item.headerTitle
        }
    }

    override fun isGirdType(): Boolean = true
}
