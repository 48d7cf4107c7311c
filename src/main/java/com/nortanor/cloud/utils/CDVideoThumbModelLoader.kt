/*
 * Glide model loader for CloudDiskFile entries that accepts only video files and hands fetching to
 * CDVideoThumbFetcher with the given file opener.
 */
package com.nortanor.cloud.utils

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.FileLoader
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.signature.ObjectKey
import com.nortanor.cloud.data.CloudDiskFile

class CDVideoThumbModelLoader<Data>(private val fileOpener: FileLoader.FileOpener<Data>) : ModelLoader<CloudDiskFile, Data> {

    override fun handles(model: CloudDiskFile): Boolean {
        return model.isVideo
    }

    override fun buildLoadData(model: CloudDiskFile, width: Int, height: Int, options: Options): ModelLoader.LoadData<Data>? {
        // The key depends only on remotePath and ignores width, height and options.
        return ModelLoader.LoadData(ObjectKey(CloudDiskFile.transformUnique(model.remotePath)),
            CDVideoThumbFetcher(model, fileOpener))
    }
}
