package com.nortanor.cloud.ui.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nortanor.cloud.R
import com.nortanor.cloud.data.BaseFile
import com.nortanor.cloud.widget.AudioPlayer

/**
 * Audio page of the preview pager (and the fallback page for any other file). Playback is
 * started by the activity when the page is selected.
 */
class PreviewAudioItem : BasePreviewItem() {

    companion object {
        private const val TAG = "PreviewAudioItem"
    }

    override val itemViewType: Int
        get() = MediaPreviewAdapter.TYPE_AUDIO

    override val layoutId: Int
        get() = R.layout.item_preview_audio

    override fun convert(helper: BaseViewHolder, item: BaseFile) {
        val player: AudioPlayer = helper.getView(R.id.ipa_audio_player)
        val url = getPlayUrl(item)
        player.setUp(url, true, null, getPlayHeaders(item, url), item.fileName)
        // The cover is a frame of the box file; other sources keep the default cover.
        if (item.isBoxFile()) {
            player.loadCover(item.remotePath)
        }
    }
}
