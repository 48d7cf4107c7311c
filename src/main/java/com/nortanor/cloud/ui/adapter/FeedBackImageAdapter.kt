/*
 * Shows feedback images as a list of Glide-loaded thumbnails, one per FeedBackUpload entry, read
 * from the entry's local path.
 */
package com.nortanor.cloud.ui.adapter

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.nortanor.cloud.R
import com.nortanor.cloud.databinding.ItemFeedbackImgBinding

class FeedBackImageAdapter :
    BaseQuickAdapter<FeedBackImageAdapter.FeedBackUpload, BaseViewBindingHolder<ItemFeedbackImgBinding>>(R.layout.item_feedback_img) {

    /**
     * This adapter loads only localPath.
     */
    data class FeedBackUpload(var localPath: String = "", var url: String)

    /**
     * Built once on first use and shared by every row. 30 * 1000 ms gives a 30-second timeout, the
     * placeholder also shows on error, the disk cache is skipped, and images are center-cropped.
     */
    private val imageOptions: RequestOptions by lazy {
        RequestOptions().timeout(30 * 1000)
            .placeholder(R.drawable.ic_pic_placeholder)
            .error(R.drawable.ic_pic_placeholder)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .centerCrop()
    }

    override fun onItemViewHolderCreated(viewHolder: BaseViewBindingHolder<ItemFeedbackImgBinding>, viewType: Int) {
        val bind = ItemFeedbackImgBinding.bind(viewHolder.itemView)
        viewHolder.setViewBinding(bind)
    }

    override fun convert(holder: BaseViewBindingHolder<ItemFeedbackImgBinding>, item: FeedBackUpload) {
        holder.viewBinding.let {
            // The shared options become the defaults of the request manager before the load
            // starts.
            Glide.with(context)
                .setDefaultRequestOptions(imageOptions)
                .load(item.localPath)
                .into(it.ifiPhotoIv)
        }
    }
}
