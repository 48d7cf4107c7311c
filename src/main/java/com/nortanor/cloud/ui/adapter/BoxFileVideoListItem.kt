/*
 * List row for video entries, view type 9, plus companion helpers that load video images into any
 * ImageView with Glide; the grid cell uses them too. setVideoImage picks its source first: a
 * downloaded local file when BoxFile.getDownloadFile finds one, otherwise a server thumbnail URL
 * whose endpoint depends on hasPreview. Each source has its own lazily built request options. It
 * then adds a placeholder and error drawable, optional success and failure callbacks, and an
 * optional centre video icon. setVideoPreviewImage is a plainer variant: fit-centre options, the
 * full-thumbnail URL, and no callbacks or icon.
 */
package com.nortanor.cloud.ui.adapter

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nortanor.cloud.R
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.utils.NextCloudHttpUtil
import com.nortanor.cloud.widget.VideoIconTransformation
import com.nortanor.nextcloud.data.remote.NextCloudServer
import javax.inject.Inject

class BoxFileVideoListItem : BoxFileBaseItem() {

    @Inject
    lateinit var server: NextCloudServer

    override val itemViewType: Int get() {
        return 9
    }

    override val layoutId: Int get() {
        return R.layout.item_box_file_default_list
    }

    override fun convert(helper: BaseViewHolder, item: BoxFile) {
        setListTypeDefault(helper, item)
        val imgIv = getIconIv(helper)
        setVideoImage(item, imgIv)
    }

    var position = 0

    companion object {
        const val TAG = "BoxFileVideoListItem"

        /**
         * Passed unchanged as the icon size to VideoIconTransformation.
         */
        const val AUTO_VIDEO_CENTER_ICON = 0
        /**
         * Makes setVideoImage skip the icon transformation entirely.
         */
        const val NO_VIDEO_CENTER_ICON = -1

        /**
         * Each options object is built once on first use and then shared by every load that picks
         * it.
         */
        val videoThumbnailOp: RequestOptions by lazy {
            getVideoThumbnailOptions()
        }

        val videoFileOp: RequestOptions by lazy {
            getVideoFileOptions()
        }

        val videoFullImageOp: RequestOptions by lazy {
            getVideoFullImageOptions()
        }

        fun getVideoThumbnailOptions(): RequestOptions {
            // Video thumbnails reuse the options the image item builds for its thumbnails.
            return BoxFileImageListItem.getBoxImageOptions()
        }

        /**
         * 30-second timeout. RESOURCE keeps only the decoded result on disk, not the source video.
         * centerCrop fills the view.
         */
        fun getVideoFileOptions(): RequestOptions {
            return RequestOptions()
                .timeout(30 * 1000)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerCrop()
        }

        /**
         * Same as the file options except fitCenter, which shows the whole frame instead of
         * cropping it.
         */
        fun getVideoFullImageOptions(): RequestOptions {
            return RequestOptions()
                .timeout(30 * 1000)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .fitCenter()
        }

        fun setVideoImage(
            item: BoxFile,
            imgIv: ImageView,
            videoIconSize: Int = AUTO_VIDEO_CENTER_ICON,
            placeholderRes: Int = R.drawable.file_video,
            completedAction: (() -> Unit)? = null,
            errorAction: (() -> Unit)? = null
        ) {
            // Unpacks the item's fields so callers that have only paths and sizes can use the
            // overload below.
            setVideoImage(
                item.remotePath,
                item.storagePath,
                item.length,
                item.hasPreview,
                imgIv,
                videoIconSize,
                placeholderRes,
                completedAction,
                errorAction
            )
        }

        fun setVideoImage(
            remotePath: String,
            storagePath: String,
            length: Long,
            hasPreview: Boolean,
            imgIv: ImageView,
            videoIconSize: Int,
            placeholderRes: Int,
            completedAction: (() -> Unit)? = null,
            errorAction: (() -> Unit)? = null
        ) {
            // Prefer the already downloaded local file, otherwise load a thumbnail from the server
            val context = imgIv.context
            // A null result means no local copy, and the server thumbnail is used instead.
            val downloadFile = BoxFile.getDownloadFile(storagePath, remotePath, length)
            // Typed Any because Glide takes either the local file or a URL model here.
            var model: Any
            val requestOptions: RequestOptions

            if (downloadFile != null) {
                model = downloadFile
                requestOptions = videoFileOp
            } else {
                requestOptions = videoThumbnailOp
                // With a server preview the preview endpoint is used, otherwise the full-thumbnail
                // one. Both request a square of thumbImageSize.
                if (hasPreview) {
                    model = getGlideUrl(
                        NextCloudHttpUtil.getThumbnailUrl(
                            remotePath,
                            thumbImageSize,
                            thumbImageSize
                        )
                    )
                } else {
                    model = getGlideUrl(
                        NextCloudHttpUtil.getFullThumbnailUrl(
                            remotePath,
                            thumbImageSize,
                            thumbImageSize
                        )
                    )
                }
            }

            // The options chosen above become this request manager's defaults before the bitmap
            // request is built.
            val builder = Glide.with(context)
                .setDefaultRequestOptions(requestOptions)
                .asBitmap()
                .listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>,
                        isFirstResource: Boolean
                    ): Boolean {
                        errorAction?.invoke()
                        // Returning false lets Glide go on to show the error drawable after
                        // errorAction runs.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any,
                        target: Target<Bitmap>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        completedAction?.invoke()
                        // Returning false lets Glide put the bitmap into the view after
                        // completedAction runs.
                        return false
                    }
                })
                .placeholder(placeholderRes)
                .error(placeholderRes)

            // A size of -1 skips the icon. The default 0, or any other value, adds
            // VideoIconTransformation with remotePath and that size.
            if (videoIconSize != NO_VIDEO_CENTER_ICON) {
                builder.transform(VideoIconTransformation(remotePath, videoIconSize))
            }
            builder.load(model)
                .into(imgIv)
        }

        fun setVideoPreviewImage(
            remotePath: String,
            storagePath: String,
            length: Long,
            imgIv: ImageView
        ) {
            val context = imgIv.context
            val downloadFile = BoxFile.getDownloadFile(storagePath, remotePath, length)
            // When no local file exists, the full-thumbnail URL is used whatever the preview flag
            // is.
            val model = downloadFile ?: getGlideUrl(
                NextCloudHttpUtil.getFullThumbnailUrl(
                    remotePath,
                    thumbImageSize,
                    thumbImageSize
                )
            )

            // No placeholder, listener or icon is set, so the view stays unchanged until the load
            // finishes.
            Glide.with(context).setDefaultRequestOptions(videoFullImageOp)
                .load(model)
                .into(imgIv)
        }
    }
}
