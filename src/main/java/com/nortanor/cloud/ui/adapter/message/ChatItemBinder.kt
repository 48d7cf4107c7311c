/*
 * Binds SeekChatRecordInfo results as rows showing who a matching chat is with, how many matching
 * records it holds, and a head image. Tapping a row opens SeekChatRecordingActivity for that entry
 * with the current checkText, so whatever owns this binder must set checkText before taps arrive.
 */
package com.nortanor.cloud.ui.adapter.message

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.nortanor.cloud.data.message.SeekChatRecordInfo
import com.nortanor.cloud.databinding.ItemSeekFriendBinding
import com.nortanor.cloud.ui.message.SeekChatRecordingActivity
import com.nortanor.cloud.utils.GlideEngine

class ChatItemBinder : QuickViewBindingItemBinder<SeekChatRecordInfo, ItemSeekFriendBinding>() {
    var checkText = ""
    override fun convert(holder: BinderVBHolder<ItemSeekFriendBinding>, item: SeekChatRecordInfo) {
        val viewBinding = holder.viewBinding

        // A nonzero groupId marks a group chat, titled by its name; a direct chat uses remarks
        // when nonempty, else falls back to friendId.
        val name = if (item.groupId != 0) {
            item.name
        } else {
            if (!item.remarks.isNullOrEmpty()) {
                item.remarks
            } else {
                item.friendId
            }
        }

        viewBinding.tvMsgTitle.text = name
        // For example, num 3 puts 3 in front of the fixed record-count text.
        viewBinding.tvMsgContext.text= "${item.num}条相关聊天记录"
        if (item.groupId != 0) {
            // Group heads are built from the member list and item.name, while direct chats use the
            // resolved title and avatar; each turns a null name into an empty string.
            GlideEngine.groupHead(context, item.userList, viewBinding.ivHead, item.name?:"",item.groupId)
        } else {
            GlideEngine.avatarHead(context, viewBinding.ivHead, name?:"", item.avatar)
        }
    }

    override fun onCreateViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemSeekFriendBinding {
        return ItemSeekFriendBinding.inflate(layoutInflater, parent, false)
    }

    override fun onClick(
        holder: BinderVBHolder<ItemSeekFriendBinding>,
        view: View,
        data: SeekChatRecordInfo,
        position: Int
    ) {
        SeekChatRecordingActivity.start(context, data,checkText)
    }
}
