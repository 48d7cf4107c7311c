/*
 * Binds a list row for an image file and loads its picture into the row's icon with Glide. The
 * companion's setImage picks the source. A downloaded local file comes first if there is one;
 * otherwise it uses the server thumbnail URL. When the caller asks, or the network type and file
 * length allow, it loads the full original instead and uses the thumbnail request as the Glide
 * thumbnail. For original-URL loads, download progress goes to the GlideLoadListener registered
 * with listen under the same remote path. That listener is removed when the load finishes or
 * fails, then told the result. After a successful original load, the Glide cache file may be
 * copied into the default save path.
 */
package com.nortanor.cloud.ui.adapter

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.NetworkUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.p2p.P2PAgentManager
import com.nortanor.cloud.utils.BoxFilesStorageUtil
import com.nortanor.cloud.utils.GlideEngine
import com.nortanor.cloud.utils.MyAppGlideModule
import com.nortanor.cloud.utils.NextCloudHttpUtil
import com.nortanor.cloud.utils.UIonProgressListener
import java.io.File
import java.util.WeakHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BoxFileImageListItem : BoxFileBaseItem() {

    override fun convert(helper: BaseViewHolder, item: BoxFile) {
        // Fills the shared default row fields first, then starts the image load into the icon view
        // from the same holder.
        setListTypeDefault(helper, item)

        setImage(item, getIconIv(helper))
    }

    override val layoutId: Int get() {
        return R.layout.item_box_file_default_list
    }

    override val itemViewType: Int get() {
        return 3
    }

    companion object {
        const val TAG = "BoxFileImageListItem"

        // Load state listeners keyed by remote path
        private val LOAD_LISTENERS by lazy { WeakHashMap<String, GlideLoadListener>() }

        // 只有当图片大小不超过512KB时，才自动下载原图
        private const val LOW_SPEED_IMAGE_FILE_LENGTH = 512 * 1024

        // 当WIFI信号和5G网络信号良好时，可以自动下载2M大小的原图
        private const val HIGH_SPEED_IMAGE_FILE_LENGTH = 2 * 1024 * 1024

        /**
         * Built on first use. The file image drawable serves as both placeholder and error image
         * for every call that passes no options.
         */
        val fileImageOptions by lazy {
            getBoxImageOptions(R.drawable.file_image, R.drawable.file_image)
        }

        /**
         * Replaces any listener already stored for this remote path, so only the latest caller
         * hears about that path's load.
         */
        fun listen(remotePath: String, listener: GlideLoadListener) {
            LOAD_LISTENERS[remotePath] = listener
        }

        /**
         * Placeholder and error default to 0. Every request gets a 30 second timeout, caches both
         * source and transformed data on disk, and is center-cropped.
         */
        fun getBoxImageOptions(placeHolderRes: Int = 0, errorRes: Int = 0): RequestOptions {
            return RequestOptions().placeholder(placeHolderRes)
                .error(errorRes)
                .timeout(30 * 1000)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
        }

        /**
         * Decides whether an automatic original download is allowed. On a non-WiFi, non-5G
         * network, a 600 KB file (614400 bytes) is above 524288 and gets false. On WiFi the same
         * file is within 2097152 and gets true. A length of 0 or below always gives false.
         */
        private fun loadBoxImageOriginUrl(fileLength: Long): Boolean {
            val networkType = P2PAgentManager.networkType
            if (networkType != NetworkUtils.NetworkType.NETWORK_WIFI &&
                networkType != NetworkUtils.NetworkType.NETWORK_5G) {
                return fileLength in 1..LOW_SPEED_IMAGE_FILE_LENGTH
            }

            // 当WIFI信号或5G网络信号良好时，可以自动下载2M大小的原图
            return fileLength in 1..HIGH_SPEED_IMAGE_FILE_LENGTH
        }

        /**
         * Acts only when the item has no existing stored file and nothing exists yet at the
         * default save path. The copy runs on an IO coroutine and does not block the Glide
         * callback that calls it.
         */
        fun saveGlideCache2StoragePath(storagePath: String, remotePath: String, length: Long) {
            if (storagePath.isEmpty() || !FileUtils.isFileExists(storagePath)) {
                val defaultSavePath = BoxFilesStorageUtil.getDefaultSavePathFor(CloudApplication.boxUniqueName, remotePath)
                if (!FileUtils.isFileExists(defaultSavePath)) {
                    //save glide cache to storage path
                    CoroutineScope(Dispatchers.IO).launch {
                        val url = BoxFileBaseItem.getGlideUrl(getImageUrl(remotePath))
                        val cacheFile = GlideEngine.getCacheFile(url)
                        // The cache file must exactly match the expected length before it is
                        // copied. A cached thumbnail or a file of a different size is not copied.
                        if (FileUtils.isFileExists(cacheFile) && FileUtils.getLength(cacheFile) == length) {
                            FileUtils.copy(cacheFile, File(defaultSavePath))
                        }
                    }
                }
            }
        }

        fun getImageUrl(remotePath: String): String {
            return NextCloudHttpUtil.getFilesDavUri(remotePath)
        }

        fun getImagePreviewUrl(remotePath: String): String {
            return NextCloudHttpUtil.getThumbnailUrl(remotePath, BoxFileBaseItem.thumbImageSize, BoxFileBaseItem.thumbImageSize)
        }

        fun setImage(item: BoxFile,
                     imgIv: ImageView,
                     options: RequestOptions = fileImageOptions) {
            setImage(item.length, item.remotePath, item.storagePath, imgIv, options = options)
        }

        fun setImage(length: Long,
                     remotePath: String,
                     storagePath: String,
                     imgIv: ImageView,
                     loadOriginUrl: Boolean = false,
                     saveOriginImg: Boolean = true,
                     completedAction: (() -> Unit)? = null,
                     errorAction: (() -> Unit)? = null,
                     options: RequestOptions = fileImageOptions) {

            // A null result means there is no local copy, and the code falls back to network URLs.
            var fileDataUrl: Any? = BoxFile.getDownloadFile(storagePath, remotePath, length)
            var originUrlRequestBuilder: RequestBuilder<Drawable>? = null
            val context = imgIv.context
            var loadOriginImage = loadOriginUrl
            if (fileDataUrl == null) {
                //本地没存储文件,根据尺寸来加载图片
                fileDataUrl = BoxFileBaseItem.getGlideUrl(getImagePreviewUrl(remotePath))
                if (!loadOriginImage) {
                    loadOriginImage = loadBoxImageOriginUrl(length)
                }
                if (loadOriginImage) {
                    // This builder is made from the preview URL before fileDataUrl is switched to
                    // the original. The small preview then shows while the full image downloads.
                    originUrlRequestBuilder = Glide.with(context)
                            .load(fileDataUrl)
                            .timeout(30 * 1000)

                    fileDataUrl = BoxFileBaseItem.getGlideUrl(getImageUrl(remotePath))
                }
            }

            // When a local file was found, fileDataUrl is not a GlideUrl. No progress listener is
            // registered in that case, even if loadOriginUrl was true.
            if (loadOriginImage && fileDataUrl is GlideUrl) {
                MyAppGlideModule.listenUrl(fileDataUrl.toStringUrl(), object : UIonProgressListener {
                    override fun onProgress(bytesRead: Long, expectedLength: Long) {
                        // Listener lookup happens on every progress callback, so a listener
                        // registered after the load started still gets later updates.
                        LOAD_LISTENERS[remotePath]?.loading(fileDataUrl,
                                0, length, remotePath, storagePath, bytesRead, expectedLength)
                    }
                })
            }

            // When no original is loaded, originUrlRequestBuilder stays null and the request has
            // no thumbnail.
            Glide.with(context).setDefaultRequestOptions(options)
                    .load(fileDataUrl)
                    .thumbnail(originUrlRequestBuilder)
                    .listener(object : RequestListener<Drawable> {
                        override fun onResourceReady(resource: Drawable,
                                                     model: Any,
                                                     target: Target<Drawable>,
                                                     dataSource: DataSource,
                                                     isFirstResource: Boolean): Boolean {
                            // Skipped for preview-only loads, because the disk cache then holds a
                            // thumbnail, not the original.
                            if (loadOriginImage && saveOriginImg) {
                                saveGlideCache2StoragePath(storagePath, remotePath, length)
                            }
                            completedAction?.invoke()

                            // Removing the listener before calling it means each registration is
                            // notified of completion at most once.
                            val stateListener = LOAD_LISTENERS.remove(remotePath)
                            stateListener?.loadCompleted(model,0,
                                length, remotePath, storagePath)
                            // Returning false lets Glide put the drawable into the ImageView
                            // itself.
                            return false
                        }

                        override fun onLoadFailed(e: GlideException?,
                                                  model: Any?,
                                                  target: Target<Drawable>,
                                                  isFirstResource: Boolean): Boolean {
                            errorAction?.invoke()

                            val stateListener = LOAD_LISTENERS.remove(remotePath)
                            stateListener?.loadFailed(model,0,
                                length, remotePath, storagePath)
                            // Returning false lets Glide show the error drawable from the request
                            // options.
                            return false
                        }
                    })
                    .into(imgIv)
        }
    }
}
