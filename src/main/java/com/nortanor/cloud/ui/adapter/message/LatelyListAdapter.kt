/*
 * Renders recent-chat rows and picks the title and avatar depending on whether the entry is a
 * group. A nonzero groupId selects the group branch, which builds a combined avatar from the
 * member list. Otherwise the row is a one-to-one chat, and its title and avatar come from the
 * first non-empty field in a fixed order.
 */
package com.nortanor.cloud.ui.adapter.message

import com.chad.library.adapter.base.BaseQuickAdapter
import com.nortanor.cloud.R
import com.nortanor.cloud.data.message.ChatInfo
import com.nortanor.cloud.data.message.MessageNewChatInfo
import com.nortanor.cloud.databinding.ItemLatelyBinding
import com.nortanor.cloud.ui.adapter.BaseViewBindingHolder
import com.nortanor.cloud.utils.GlideEngine

class LatelyListAdapter :
    BaseQuickAdapter<MessageNewChatInfo, BaseViewBindingHolder<ItemLatelyBinding>>(R.layout.item_lately) {

    var chatInfo: ChatInfo? = null
    override fun onItemViewHolderCreated(viewHolder: BaseViewBindingHolder<ItemLatelyBinding>, viewType: Int) {
        val viewBinding = ItemLatelyBinding.bind(viewHolder.itemView)
        viewHolder.setViewBinding(viewBinding)

    }

    override fun convert(holder: BaseViewBindingHolder<ItemLatelyBinding>, item: MessageNewChatInfo) {
       holder.viewBinding.run {
            val title: String?
            val avatar: String?
          if(item.groupId!=0){
              val remarks = item.name
              // A group with a null or empty name falls back to a fixed placeholder label.
              title = if (remarks.isNullOrEmpty()) {
                  "群聊"
              } else {
                  remarks
              }
              tvMsgTitle.text = title
              GlideEngine.groupHead(context,item.userList ,ivHead, title?:"", item.groupId)

          }else{
              val remarks = item.fremarks
              // The order is friend remark, then friend name, then the item's own title, which may
              // still be null, hence the ?: "" when loading the avatar.
              title = if (!remarks.isNullOrEmpty()) {
                  remarks
              }else{
                  val fname=item.fname
                  if(!fname.isNullOrEmpty()){
                      fname
                  }else{
                      item.title
                  }
              }

              tvMsgTitle.text = title
              val favatar=item.favatar
              // The friend avatar is used when it is non-empty, and the item's avatar is used
              // otherwise.
              avatar = if (favatar.isNullOrEmpty()) {
                  item.avatar
              } else {
                  favatar
              }
              GlideEngine.avatarHead(context, ivHead, title?:"", avatar)

          }

        }
    }
}
