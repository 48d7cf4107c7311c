/*
 * Renders an image file row and holds the image loader that the grid item also calls. The loader
 * prefers a complete local download and otherwise builds a remote Glide URL. Once Glide delivers
 * the image, it may copy Glide's disk cache file into the storage path on the IO dispatcher, so
 * later loads can find the local copy.
 */
package com.nortanor.cloud.ui.adapter

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.blankj.utilcode.util.FileUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.data.CloudDiskFile
import com.nortanor.cloud.utils.GlideEngine
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CDFileImageListItem : CDFileBaseItem() {

    override val itemViewType: Int get() {
        return 3
    }

    override val layoutId: Int get() {
        return R.layout.item_cloud_disk_file_list
    }

    override fun convert(helper: BaseViewHolder, item: CloudDiskFile) {
        setListTypeDefault(helper, item)
        setImage(item,getIconIv(helper))
    }

    companion object {

        /**
         * Overload that unpacks the file's length, paths, bucket and phone into the full loader.
         */
        fun setImage(item: CloudDiskFile, imgIv: ImageView, options: RequestOptions = BoxFileImageListItem.fileImageOptions) {
            setImage(item.length, item.remotePath, item.storagePath, imgIv, item.bucketName, item.phone, options)
        }

        fun setImage(
            length: Long,
            remotePath: String,
            storagePath: String,
            imgIv: ImageView,
            bucketName: String = "default",
            phone: String = CloudApplication.loginPhone,
            options: RequestOptions = BoxFileImageListItem.fileImageOptions,
            completedAction: (() -> Unit)? = null,
            errorAction: (() -> Unit)? = null,
        ) {
            // The local download is looked up first with the expected length; a null result falls
            // back to a remote Glide URL built from path, bucket and phone.
            val source: Any = CloudDiskFile.getDownloadFile(storagePath, remotePath, length)
                ?: CloudDiskFile.getGlideUrl(remotePath, bucketName, phone)

            Glide.with(imgIv.context)
                .setDefaultRequestOptions(options)
                .load(source)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        errorAction?.invoke()
                        // Returning false lets Glide go on with its normal failure handling, such
                        // as showing an error placeholder from the options.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Runs on every successful load, including memory or local-file hits; the
                        // existence and length check inside skips the copy when a complete local
                        // file is already there.
                        saveGlideCache2StoragePath(storagePath, remotePath, bucketName, phone, length)
                        completedAction?.invoke()
                        return false
                    }
                }).into(imgIv)
        }

        // Copies Glide's cached image to the storage path when no complete local copy exists
        fun saveGlideCache2StoragePath(storagePath: String, remotePath: String, bucketName: String, phone: String, length: Long) {
            // An empty storagePath falls back to a path derived from remotePath.
            val path = storagePath.ifEmpty { CloudDiskFile.getStoragePath(remotePath) }
            if (!FileUtils.isFileExists(path) || FileUtils.getFileLength(path) != length) {
                // The copy runs in a new, unscoped IO coroutine, so recycling the row's view does
                // not cancel it.
                CoroutineScope(Dispatchers.IO).launch {
                    val cacheFile = GlideEngine.getCacheFile(CloudDiskFile.getGlideUrl(remotePath, bucketName, phone, false))
                    // Copying only when the cached length equals the expected length avoids
                    // writing a partial or different file; for length 2048, only a 2048-byte cache
                    // file is copied.
                    if (FileUtils.isFileExists(cacheFile) && FileUtils.getLength(cacheFile) == length) {
                        FileUtils.copy(cacheFile, File(path))
                    }
                }
            }
        }

    }

}
