/*
 * Binds location album covers, each wrapping a BoxFile, into the same cover layout as
 * MediaAlbumCoverItem. Corners and padding are always computed as four covers in a two-column
 * grid, whatever the list size. An image or video thumbnail is then loaded from the wrapped file.
 */
package com.nortanor.cloud.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.nortanor.cloud.databinding.ItemMediaAlbumCoverBinding

class MediaAlbumCoverLocationItem :
    QuickViewBindingItemBinder<BoxLocationCoverFile, ItemMediaAlbumCoverBinding>() {
    override fun onCreateViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemMediaAlbumCoverBinding {
        return ItemMediaAlbumCoverBinding.inflate(layoutInflater, parent, false)
    }

    override fun convert(
        holder: BinderVBHolder<ItemMediaAlbumCoverBinding>,
        data: BoxLocationCoverFile
    ) {
        val imacCoverIv = holder.viewBinding.imacCoverIv
        val position = adapter.data.indexOf(data)
        val file = data.boxFile
        // Size 4 with maxSpanCount 2 gives every cover one column of a 2 by 2 grid, so positions 0
        // to 3 take the four corners. Position 4 or later is clamped into the last row.
        MediaAlbumCoverItem.setIvCorner(holder, position, 4, 2)
        if (file.isImage) {
            BoxFileImageListItem.setImage(
                file.length, file.remotePath, file.storagePath, imacCoverIv,
                false, false, null, null,
                MediaAlbumCoverItem.fileImageOptions
            )
        } else if (file.isVideo) {
            BoxFileVideoListItem.setVideoImage(
                file.remotePath,
                file.storagePath,
                file.length,
                true,
                imacCoverIv,
                -1,
                0
            )
        }
    }
}
