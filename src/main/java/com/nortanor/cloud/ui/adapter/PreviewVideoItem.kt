/*
 * Binds video pages: each bound page gets the listener stored here, if one is set, and a player
 * set up with the play address and headers from BasePreviewItem.
 */
package com.nortanor.cloud.ui.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nortanor.cloud.R
import com.nortanor.cloud.data.BaseFile
import com.nortanor.cloud.widget.VideoPlayer

/**
 * Video page of the preview pager. Playback is started by the activity when the page is selected.
 */
class PreviewVideoItem : BasePreviewItem() {

    companion object {
        private const val TAG = "PreviewVideoItem"
    }

    /**
     * One listener serves every page; set it before pages bind, because pages bound earlier keep
     * none.
     */
    private var videoPlayerListener: VideoPlayer.VideoPlayerListener? = null

    fun setVideoPlayerListener(listener: VideoPlayer.VideoPlayerListener) {
        videoPlayerListener = listener
    }

    override val itemViewType: Int
        get() = MediaPreviewAdapter.TYPE_VIDEO

    override val layoutId: Int
        get() = R.layout.item_preview_video

    override fun convert(helper: BaseViewHolder, item: BaseFile) {
        val player: VideoPlayer = helper.getView(R.id.ipv_video_player)
        videoPlayerListener?.let { player.setVideoPlayerListener(it) }
        val url = getPlayUrl(item)
        // The headers are derived from this same url, so a local copy gets none.
        player.setUp(url, true, null, getPlayHeaders(item, url), item.fileName)
    }
}
