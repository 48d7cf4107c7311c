/*
 * Shows each string item as a preview picture loaded through Glide, with a progress bar during the
 * load. A view binding is attached once when each holder is created. convert reuses it on every
 * bind, showing the bar before the request starts and hiding it from the request listener on
 * success or failure.
 */
package com.nortanor.cloud.ui.adapter

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseQuickAdapter
import com.nortanor.cloud.R
import com.nortanor.cloud.databinding.ItemPreviewPictureBinding

class WebImageAdapter : BaseQuickAdapter<String, BaseViewBindingHolder<ItemPreviewPictureBinding>>(R.layout.item_preview_picture) {
    /**
     * Built once per adapter: a 30000 ms timeout, the same placeholder drawable for loading and
     * for errors, full disk caching and fitCenter scaling.
     */
    private val defaultImageOptions by lazy {
        RequestOptions()
            .timeout(30000)
            .placeholder(R.drawable.ic_pic_placeholder_max)
            .error(R.drawable.ic_pic_placeholder_max)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .fitCenter()
    }

    override fun onItemViewHolderCreated(viewHolder: BaseViewBindingHolder<ItemPreviewPictureBinding>, viewType: Int) {
        viewHolder.setViewBinding(ItemPreviewPictureBinding.bind(viewHolder.itemView))
    }

    override fun convert(holder: BaseViewBindingHolder<ItemPreviewPictureBinding>, item: String) {
        val ippPreviewImage = holder.viewBinding.ippPreviewImage
        val ippPreviewPb = holder.viewBinding.ippPreviewPb
        // Shown on every bind because holders are recycled and may carry a bar hidden by an
        // earlier item.
        ippPreviewPb.visibility = View.VISIBLE
        // The options are set as defaults on the RequestManager that Glide returns for this
        // context.
        Glide.with(context)
            .setDefaultRequestOptions(defaultImageOptions)
            .load(item)
            .listener(object : RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean,
                ): Boolean {
                    ippPreviewPb.visibility = View.GONE
                    // Returning false lets Glide still deliver the resource or the error drawable
                    // to the target.
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean,
                ): Boolean {
                    ippPreviewPb.visibility = View.GONE
                    return false
                }

            })
            .into(ippPreviewImage)
    }
}
