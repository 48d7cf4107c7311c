/*
 * Shows previewable files in one list, giving each BaseFile to a video, audio or image provider
 * depending on its flags. The three providers are created lazily, but the init block forces all of
 * them into existence and registers them. getItemType then picks the view type for each position,
 * and setVideoItemListener hands the player listener to the shared video provider.
 */
package com.nortanor.cloud.ui.adapter

import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.nortanor.cloud.data.BaseFile
import com.nortanor.cloud.widget.VideoPlayer

class MediaPreviewAdapter :
    BaseProviderMultiAdapter<BaseFile>() {
    private val videoItem: PreviewVideoItem by lazy { PreviewVideoItem() }
    private val audioItem: PreviewAudioItem by lazy { PreviewAudioItem() }
    private val imageItem: PreviewPictureItem by lazy { PreviewPictureItem() }
    private val dataList: ArrayList<BasePreviewItem> by lazy {
        arrayListOf(videoItem, audioItem, imageItem)
    }

    init {
        // Registration order follows dataList: video, then audio, then image.
        for (item in dataList) {
            addItemProvider(item as BaseItemProvider<BaseFile>)
        }
    }

    fun setVideoItemListener(listener: VideoPlayer.VideoPlayerListener) {
        videoItem.setVideoPlayerListener(listener)
    }

    override fun getItemType(data: List<BaseFile>, position: Int): Int {
        // isImage is checked before isVideo, so a file with both flags shows as an image. Any file
        // with neither flag falls through to the audio type.
        return data[position].run {
            when {
                isImage -> TYPE_IMAGE
                isVideo -> TYPE_VIDEO
                else -> TYPE_AUDIO
            }
        }
    }

    companion object {
        private const val TAG = "MediaPreviewAdapter"
        const val TYPE_IMAGE = 0
        const val TYPE_VIDEO = 1
        const val TYPE_AUDIO = 2
    }
}
