/*
 * Picks an image loader for one preview page according to where the file is stored, and shows the
 * image in a zoomable PhotoView. convert takes the PhotoView and ProgressBar from the holder and
 * hands them to one of three private loaders. All three loaders share one lazily built
 * RequestOptions, and each passes error and completion callbacks that hide the bar. If the file
 * matches none of the three origin checks, nothing is loaded and the bar keeps showing.
 */
package com.nortanor.cloud.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.blankj.utilcode.util.FileUtils
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.photoview.PhotoView
import com.nortanor.cloud.R
import com.nortanor.cloud.data.BaseFile
import com.nortanor.cloud.data.MediaDataIM
import com.nortanor.cloud.di.message.ImHttpUtils
import com.nortanor.cloud.utils.GlideEngine

/**
 * Picture page of the preview pager. The image loader is chosen by where the file lives, and the
 * progress bar is hidden once loading ends, completed or failed.
 */
class PreviewPictureItem : BasePreviewItem() {

    companion object {
        private const val TAG = "PreviewPictureItem"
    }

    /**
     * The adapter uses this type to pick the provider, so it must not match the type of any other
     * item registered with the same pager adapter.
     */
    override val itemViewType: Int get() {
        return 0
    }

    override val layoutId: Int get() {
        return R.layout.item_preview_picture
    }

    override fun convert(helper: BaseViewHolder, item: BaseFile) {
        val imageView: PhotoView = helper.getView(R.id.ipp_preview_image)
        val progressBar = helper.getView<ProgressBar>(R.id.ipp_preview_pb)
        // The checks run in order and the first match wins, so a file that passes several checks
        // is loaded as a box file.
        if (item.isBoxFile()) {
            setBoxMediaImage(item, imageView, progressBar)
        } else if (item.isCDFile()) {
            setCDMediaImage(item, imageView, progressBar)
        } else if (item.isIMFile()) {
            setBoxIMImage(item, imageView, progressBar)
        }
    }

    /**
     * Built on first use and then reused by every loader of this item: a 30 000 ms timeout, the
     * same drawable for placeholder and error, and DiskCacheStrategy.ALL, which caches both the
     * source data and the transformed result.
     */
    private val defaultImageOptions by lazy {
        RequestOptions()
            .timeout(30_000)
            .placeholder(R.drawable.ic_pic_placeholder_max)
            .error(R.drawable.ic_pic_placeholder_max)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .fitCenter()
    }

    private fun setBoxMediaImage(
        item: BaseFile,
        imgIv: PhotoView,
        pbPreview: ProgressBar,
    ) {
        // Size, remote path and local path are passed through as they are, and the box helper
        // decides the source from them.
        BoxFileImageListItem.setImage(
            item.length,
            item.remotePath,
            item.storagePath,
            imgIv,
            true,
            errorAction = { pbPreview.visibility = View.GONE },
            completedAction = { pbPreview.visibility = View.GONE },
            options = defaultImageOptions
        )
    }

    private fun setBoxIMImage(
        item: BaseFile,
        imgIv: PhotoView,
        pbPreview: ProgressBar,
    ) {
        //优先加载本地图片
        if (item.storagePath.isNotEmpty() && FileUtils.isFileExists(item.storagePath)) {

            // The same local path serves as both the full image and the thumbnail.
            GlideEngine.ImageThumb(
                context,
                item.storagePath,
                item.storagePath,
                imgIv,
                defaultImageOptions,
                errorAction = { pbPreview.visibility = View.GONE },
                completedAction = { pbPreview.visibility = View.GONE },
            )

        } else if (item.remotePath.isNotEmpty()) {

            // Inline thumbs are used only when the item is a MediaDataIM with non-empty thumbs,
            // wrapped as UrlBase64. A plain BaseFile with a remotePath gets a server thumbnail URL
            // built from that path instead.
            val imThumbSource = (item as? MediaDataIM)?.thumbs?.takeIf { it.isNotEmpty() }
                ?.let { GlideEngine.UrlBase64(it) }
                ?: ImHttpUtils.imImageUrl(ImHttpUtils.getImThumbnailUrl(item.remotePath))

            // The full image comes from the DAV URI of remotePath, while the thumbnail source
            // chosen above is shown first.
            GlideEngine.ImageThumb(
                context,
                //原始地址
                ImHttpUtils.imImageUrl(ImHttpUtils.getImFilesDavUri(item.remotePath)),
                //缩略图地址
                imThumbSource,
                imgIv,
                defaultImageOptions,
                errorAction = { pbPreview.visibility = View.GONE },
                completedAction = { pbPreview.visibility = View.GONE },
                )

        } else {
            // Reached when remotePath is empty and the local file is missing or unset; storagePath
            // is still passed as both sources.
            GlideEngine.ImageThumb(
                context,
                item.storagePath,
                item.storagePath,
                imgIv,
                defaultImageOptions,
                errorAction = { pbPreview.visibility = View.GONE },
                completedAction = { pbPreview.visibility = View.GONE },
            )
        }
    }

    private fun setCDMediaImage(item: BaseFile, imgIv: PhotoView, pbPreview: ProgressBar) {
        // The options argument is passed by name here, so argument order differs from the box call
        // without changing meaning.
        CDFileImageListItem.setImage(
            item.length,
            item.remotePath,
            item.storagePath,
            imgIv,
            options = defaultImageOptions,
            errorAction = { pbPreview.visibility = View.GONE },
            completedAction = { pbPreview.visibility = View.GONE },
        )
    }

}
