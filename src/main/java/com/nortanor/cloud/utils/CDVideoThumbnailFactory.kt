/*
 * Factory that Glide calls to create CDVideoThumbModelLoader instances; it passes its file opener
 * along and uses no other loaders from multiFactory.
 */
package com.nortanor.cloud.utils

import com.bumptech.glide.load.model.FileLoader
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.nortanor.cloud.data.CloudDiskFile

class CDVideoThumbnailFactory<Data>(private val fileOpener: FileLoader.FileOpener<Data>) : ModelLoaderFactory<CloudDiskFile, Data> {

    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<CloudDiskFile, Data> {
        return CDVideoThumbModelLoader(fileOpener)
    }

    /**
     * Holds no resources, so there is nothing to release.
     */
    override fun teardown() {

    }
}
