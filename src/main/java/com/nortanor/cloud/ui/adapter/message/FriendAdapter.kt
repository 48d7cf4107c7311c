/*
 * Shows FriendBean entries as contact rows whose title and avatar both come from one resolved
 * display name.
 */
package com.nortanor.cloud.ui.adapter.message

import com.chad.library.adapter.base.BaseQuickAdapter
import com.nortanor.cloud.R
import com.nortanor.cloud.data.message.FriendBean
import com.nortanor.cloud.databinding.ItemFriendBinding
import com.nortanor.cloud.ui.adapter.BaseViewBindingHolder
import com.nortanor.cloud.utils.GlideEngine

class FriendAdapter : BaseQuickAdapter<FriendBean, BaseViewBindingHolder<ItemFriendBinding>>(R.layout.item_friend) {
    override fun onItemViewHolderCreated(viewHolder: BaseViewBindingHolder<ItemFriendBinding>, viewType: Int) {
        val viewBinding = ItemFriendBinding.bind(viewHolder.itemView)
        viewHolder.setViewBinding(viewBinding)
    }

    override fun convert(holder: BaseViewBindingHolder<ItemFriendBinding>, item: FriendBean) {
        val viewBinding = holder.viewBinding
         // Picks remarks when nonempty, else a nonempty name, else friendId; for example, remarks
         // "" and name "Ann" give "Ann".
         var name = if(!item.remarks.isNullOrEmpty()){
            item.remarks
        }else{
             if(!item.name.isNullOrEmpty()){
                 item.name
             }else{
                 item.friendId
             }
        }
        viewBinding.tvMsgTitle.text= name.toString()
        // The same resolved name goes to avatarHead, so the avatar stays in step with the shown
        // title.
        GlideEngine.avatarHead(context,viewBinding.ivHead,name,item.avatar)
    }
}
