/*
 * Binds SeekChatRecordInfo entries as chat rows with a title and head image, and opens the
 * matching conversation in MessageChatActivity on tap. Title choice, head loading and the opened
 * chat all split on whether groupId is nonzero.
 */
package com.nortanor.cloud.ui.adapter.message

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.nortanor.cloud.data.message.SeekChatRecordInfo
import com.nortanor.cloud.databinding.ItemChatRecordGroupBinding
import com.nortanor.cloud.ui.message.MessageChatActivity
import com.nortanor.cloud.utils.GlideEngine

class ChatRecordGroupItemBinder : QuickViewBindingItemBinder<SeekChatRecordInfo, ItemChatRecordGroupBinding>() {
    override fun convert(holder: BinderVBHolder<ItemChatRecordGroupBinding>, item: SeekChatRecordInfo) {
        val viewBinding = holder.viewBinding

        // Group rows use the group name; direct rows prefer a nonempty remarks value and otherwise
        // show friendId.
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
        if (item.groupId != 0) {
            // Unlike the search result rows, the group head here takes the resolved title, with
            // null turned into an empty string.
            GlideEngine.groupHead(context, item.userList, viewBinding.ivHead, name?:"",item.groupId)
        } else {
            GlideEngine.avatarHead(context, viewBinding.ivHead, name?:"", item.avatar)
        }
    }

    override fun onCreateViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemChatRecordGroupBinding {
        return ItemChatRecordGroupBinding.inflate(layoutInflater, parent, false)
    }

    override fun onClick(
        holder: BinderVBHolder<ItemChatRecordGroupBinding>,
        view: View,
        item: SeekChatRecordInfo,
        position: Int
    ) {
        // Groups open by groupId with an empty second argument and the isAdmin flag; direct chats
        // pass friendId as both of the first two arguments.
        if (item.groupId != 0) {
            MessageChatActivity.start(context,item.groupId,"",item.isAdmin)
        } else {
            MessageChatActivity.start(context,item.friendId,item.friendId)

        }
    }
}
