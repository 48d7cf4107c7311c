package com.nortanor.cloud.utils

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.FileLoader
import com.nortanor.cloud.data.CloudDiskFile
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Gives Glide the first-frame thumbnail of a cloud-disk video. The frame is taken from the
 * finished local download when there is one, otherwise from the remote file, and kept at
 * CloudDiskFile.getVideoThumbnailPath so later loads read the saved file.
 */
class CDVideoThumbFetcher<Data>(private val model: CloudDiskFile, private val fileOpener: FileLoader.FileOpener<Data>) :
    DataFetcher<Data> {

    private var data: Data? = null

    @Volatile
    private var isCancelled = false

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in Data>) {
        try {
            val thumbFile = if (model.phone.isEmpty()) File(CloudDiskFile.getVideoThumbnailPath(model.remotePath))
            else File(CloudDiskFile.getVideoThumbnailPath(model.remotePath, model.phone))
            if (!thumbFile.isFile || thumbFile.length() == 0L) {
                createThumbnail(thumbFile)
            }
            if (isCancelled) {
                callback.onLoadFailed(IOException("cancelled"))
                return
            }
            val opened = fileOpener.open(thumbFile)
            data = opened
            callback.onDataReady(opened)
        } catch (e: Exception) {
            callback.onLoadFailed(e)
        }
    }

    private fun createThumbnail(thumbFile: File) {
        val retriever = MediaMetadataRetriever()
        try {
            val localFile = CloudDiskFile.getDownloadFile(model.storagePath, model.remotePath, model.length)
            if (localFile != null) {
                retriever.setDataSource(localFile.absolutePath)
            } else {
                val glideUrl = CloudDiskFile.getGlideUrl(model.remotePath, model.bucketName, model.phone, true)
                    ?: throw IOException("no url for ${model.remotePath}")
                retriever.setDataSource(glideUrl.toStringUrl(), glideUrl.headers)
            }
            val frame = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                ?: throw IOException("no frame for ${model.remotePath}")
            thumbFile.parentFile?.mkdirs()
            FileOutputStream(thumbFile).use {
                frame.compress(Bitmap.CompressFormat.JPEG, 90, it)
            }
            frame.recycle()
        } catch (e: Exception) {
            // A half-written thumbnail would be read as valid next time.
            thumbFile.delete()
            throw e
        } finally {
            retriever.release()
        }
    }

    override fun cleanup() {
        data?.let {
            try {
                fileOpener.close(it)
            } catch (e: IOException) {
                // Ignored: nothing else can be done with a stream that fails to close.
            }
        }
    }

    override fun cancel() {
        isCancelled = true
    }

    override fun getDataClass(): Class<Data> = fileOpener.dataClass

    override fun getDataSource(): DataSource = DataSource.REMOTE
}
