/*
 * Binds recognized-photo album covers into the shared cover layout, always shaped as four covers
 * in a 2 by 2 grid. Each cover's thumbUrl is appended to the box base URL and loaded with the
 * shared cover image options.
 */
package com.nortanor.cloud.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.nortanor.cloud.data.BoxFilePhotoRecognition
import com.nortanor.cloud.databinding.ItemMediaAlbumCoverBinding

class MediaAlbumCoverRecognitionItem :
    QuickViewBindingItemBinder<BoxFilePhotoRecognition, ItemMediaAlbumCoverBinding>() {

    override fun onCreateViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemMediaAlbumCoverBinding {
        return ItemMediaAlbumCoverBinding.inflate(layoutInflater, parent, false)
    }

    override fun convert(
        holder: BinderVBHolder<ItemMediaAlbumCoverBinding>,
        data: BoxFilePhotoRecognition
    ) {
        val imacCoverIv = holder.viewBinding.imacCoverIv
        // This is the first equal item's index, so equal entries get the same corners and padding.
        val position = adapter.data.indexOf(data)
        MediaAlbumCoverItem.setIvCorner(holder, position, 4, 2)
        MediaAlbumCoverItem.setRecognitionImage(imacCoverIv, data.thumbUrl, MediaAlbumCoverItem.fileImageOptions)
    }
}
