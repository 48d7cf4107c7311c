package com.nortanor.cloud.ui.message

import android.net.Uri
import android.widget.TextView
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nortanor.cloud.di.message.ImHttpUtils
import com.nortanor.cloud.ui.adapter.message.MultiItemChatAdapter

/**
 * Tap on a voice message. Whatever plays is stopped first; a tap on the playing row only stops it.
 * Otherwise the voice plays from the local copy, or from the box with the IM headers, and the
 * player's prepared listener starts the countdown.
 */
class OnClickAudioHandler(
    private val activity: MessageChatActivity,
    private val adapter: MultiItemChatAdapter
) : (String?, String?, Int, Int, TextView, BaseViewHolder, Long, Int) -> Unit {

    override fun invoke(
        audioUrl: String?,
        localFile: String?,
        position: Int,
        layoutPosition: Int,
        tvVoice: TextView,
        holder: BaseViewHolder,
        voiceSize: Long,
        voiceType: Int
    ) {
        val player = activity.mMediaPlayer
        activity.job?.cancel()
        if (player.isPlaying) {
            player.stop()
        }
        player.reset()
        if (position == layoutPosition) {
            adapter.endVoice()
            adapter.notifyDataSetChanged()
            return
        }

        // voiceType 1 marks a received voice not yet heard.
        if (voiceType == 1) {
            val index = layoutPosition - adapter.headerLayoutCount
            adapter.data.getOrNull(index)?.let {
                it.voiceType = 0
                activity.mViewModel.updateChatVoiceType(it.uid, 0, index)
            }
        }

        activity.audioSize = voiceSize
        try {
            if (!localFile.isNullOrEmpty() && FileUtils.isFileExists(localFile)) {
                player.setDataSource(localFile)
            } else if (!audioUrl.isNullOrEmpty()) {
                player.setDataSource(activity, Uri.parse(audioUrl), ImHttpUtils.getImHeader().headers)
            } else {
                return
            }
            adapter.startVoice(layoutPosition)
            player.prepareAsync()
        } catch (e: Exception) {
            LogUtils.eTag(MessageChatActivity.TAG, "play voice fail:$e")
            adapter.endVoice()
        }
        adapter.notifyDataSetChanged()
    }
}
