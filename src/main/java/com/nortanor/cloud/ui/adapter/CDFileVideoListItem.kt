/*
 * Loads thumbnails for cloud-disk video rows, choosing what Glide loads from. setVideoImage uses a
 * finished local download when there is one. Otherwise, if the video is small enough for the
 * current network type, it loads the remote URL and, once the bitmap is ready, asks
 * CDFileImageListItem to save the Glide cache into the storage path. Failing both, it uses a
 * stored thumbnail file or hands Glide a CloudDiskFile model. Every branch applies a
 * VideoIconTransformation built from the remote path, and convert fills the default row fields
 * before loading the icon.
 */
package com.nortanor.cloud.ui.adapter

import android.graphics.Bitmap
import android.widget.ImageView
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.NetworkUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nortanor.cloud.R
import com.nortanor.cloud.data.CloudDiskFile
import com.nortanor.cloud.p2p.P2PAgentManager
import com.nortanor.cloud.widget.VideoIconTransformation
import com.nortanor.nextcloud.support.MimeTypeUtil
import java.io.File

class CDFileVideoListItem : CDFileBaseItem() {

    companion object {
        const val TAG = "CDFileVideoListItem"

        private const val VIDEO_LOW_SPEED_DOWNLOAD = 1024 * 1024 //1MB，只有不超过这个大小才自动下载视频
        private const val VIDEO_HIGH_SPEED_DOWNLOAD = 5 * 1024 * 1024 //5MB，只有不超过这个大小才自动下载视频

        /**
         * Options for local sources (download file, thumbnail path or file model): the video
         * drawable serves as both placeholder and error image, with a 30-second timeout and centre
         * crop, built once on first use.
         */
        private val videoFileOp by lazy {
            RequestOptions()
                .error(R.drawable.file_video)
                .placeholder(R.drawable.file_video)
                .timeout(30 * 1000)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE) //缓存解码后的图片数据
                .centerCrop()
        }

        /**
         * Remote options come from BoxFileImageListItem, with the video drawable as both
         * placeholder and error image; only the auto-download branch uses them.
         */
        private val videoRemoteOp by lazy {
            BoxFileImageListItem.Companion.getBoxImageOptions(R.drawable.file_video, R.drawable.file_video)
        }

        /**
         * Picks the size limit by network type, 5 MB on Wi-Fi or 5G and 1 MB on any other type, so
         * a 3 MB video qualifies on Wi-Fi but not on 4G.
         */
        private fun autoDownloadCDVideo(length: Long): Boolean {
            val networkType = P2PAgentManager.getNetworkType()
            return if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI || networkType == NetworkUtils.NetworkType.NETWORK_5G) {
                length <= VIDEO_HIGH_SPEED_DOWNLOAD
            } else {
                length <= VIDEO_LOW_SPEED_DOWNLOAD
            }
        }

        /**
         * videoIconSize defaults to 0 and is only passed through to VideoIconTransformation.
         */
        fun setVideoImage(
            length: Long,
            remotePath: String,
            storagePath: String,
            bucketName: String,
            phone: String,
            imgIv: ImageView,
            videoIconSize: Int = 0
        ) {
            val downloadFile = CloudDiskFile.getDownloadFile(storagePath, remotePath, length)
            // imageSource is the local download when getDownloadFile returns one, else a Glide URL
            // for the remote file; the File check below tells the two apart.
            val imageSource: Any = downloadFile ?: CloudDiskFile.getGlideUrl(remotePath, bucketName, phone, false)
            val videoIconTransformation = VideoIconTransformation(CloudDiskFile.transformUnique(remotePath), videoIconSize)
            if (imageSource is File) {
                //已经下载到本地，直接获取本地缓存
                glideLoad(imgIv, videoIconTransformation, imageSource)
            } else {
                if (autoDownloadCDVideo(length)) {
                    val listener = object : RequestListener<Bitmap> {
                        override fun onResourceReady(
                            resource: Bitmap,
                            model: Any,
                            target: Target<Bitmap>,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            /* 使用原生Glide加载的图片缓存，从云盘加载原始图片保存到指定文件夹 */
                            CDFileImageListItem.saveGlideCache2StoragePath(storagePath, remotePath, bucketName, phone, length)
                            // Returning false lets Glide still deliver the bitmap to the ImageView
                            // after the cache is saved.
                            return false
                        }

                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Bitmap>,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning false leaves failure handling to Glide, so the error
                            // drawable from videoRemoteOp is shown and nothing is saved.
                            return false
                        }
                    }
                    Glide.with(imgIv.context)
                        .setDefaultRequestOptions(videoRemoteOp)
                        .asBitmap()
                        .listener(listener)
                        .transform(videoIconTransformation)
                        .load(imageSource)
                        .into(imgIv)
                } else {
                    //检测本地是否包含缩略图，否则从头开始解析第一帧,
                    val path = CloudDiskFile.getVideoThumbnailPath(remotePath)
                    // A zero-length thumbnail file counts as missing, so an empty leftover falls
                    // through to the file model below.
                    if (FileUtils.isFileExists(path) && FileUtils.getFileLength(path) > 0) {
                        //如果存在缩略图，直接使用缩略图
                        glideLoad(imgIv, videoIconTransformation, path)
                    } else {
                        // Rebuilds a CloudDiskFile from the separate arguments so Glide receives a
                        // single model holding the remote path, storage path, length, bucket,
                        // phone and guessed MIME type.
                        val file = CloudDiskFile().also {
                            it.remotePath = remotePath
                            it.storagePath = storagePath
                            it.length = length
                            it.bucketName = bucketName
                            it.phone = phone
                            it.mimeType = MimeTypeUtil.getBestMimeTypeByFilename(it.fileName)
                        }
                        glideLoad(imgIv, videoIconTransformation, file)
                    }
                }
            }
        }

        /**
         * Uses the default icon size of 0.
         */
        fun setVideoImage(item: CloudDiskFile, imgIv: ImageView) {
            setVideoImage(item.length, item.remotePath, item.storagePath, item.bucketName, item.phone, imgIv)
        }

        /**
         * Shared by the local, thumbnail and file-model branches; it attaches no listener, so
         * these loads never trigger saving to the storage path.
         */
        private fun glideLoad(imgIv: ImageView, videoIconTransformation: VideoIconTransformation, imageSource: Any) {
            Glide.with(imgIv.context)
                .setDefaultRequestOptions(videoFileOp)
                .asBitmap()
                .transform(videoIconTransformation)
                .load(imageSource)
                .into(imgIv)
        }
    }

    override val itemViewType: Int get() = 9
    override val layoutId: Int get() = R.layout.item_cloud_disk_file_list

    /**
     * Fills the common row fields first, then loads the video thumbnail into the row's icon view.
     */
    override fun convert(helper: BaseViewHolder, item: CloudDiskFile) {
        setListTypeDefault(helper, item)
        setVideoImage(item, getIconIv(helper))
    }
}
