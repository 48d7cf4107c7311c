package com.nortanor.cloud.ui.adapter.message

import com.chad.library.adapter.base.BaseQuickAdapter
import com.nortanor.cloud.R
import com.nortanor.cloud.data.message.FriendInfo
import com.nortanor.cloud.databinding.ItemFriendBlockedBinding
import com.nortanor.cloud.ui.adapter.BaseViewBindingHolder
import com.nortanor.cloud.utils.GlideEngine

class FriendsBlockedAdapter :
    BaseQuickAdapter<FriendInfo, BaseViewBindingHolder<ItemFriendBlockedBinding>>(R.layout.item_friend_blocked) {

    /**
     * Nullable callback for row delete taps, replaced on each call to setOnClickDeleteListener.
     */
    private var onClickDeleteListener: ((info: FriendInfo) -> Unit)? = null

    override fun onItemViewHolderCreated(viewHolder: BaseViewBindingHolder<ItemFriendBlockedBinding>, viewType: Int) {
        // Binds the already inflated item_friend_blocked view once per holder, so convert can use
        // viewBinding.
        val binding = ItemFriendBlockedBinding.bind(viewHolder.itemView)
        viewHolder.setViewBinding(binding)
    }

    override fun convert(holder: BaseViewBindingHolder<ItemFriendBlockedBinding>, item: FriendInfo) {
        holder.viewBinding.apply {
            // The title falls back from remarks to name to friendId, as in the search rows.
            val remarks = if (!item.remarks.isNullOrEmpty()) {
                item.remarks
            } else if (!item.name.isNullOrEmpty()) {
                item.name
            } else {
                item.friendId
            }
            tvMsgTitle.text = remarks.toString()
            GlideEngine.avatarHead(context, ivHead, remarks ?: "", item.avatar)
            // A new listener is set on each bind, so a recycled row always reports the item it
            // currently shows.
            tvDelete.setOnClickListener {
                onClickDeleteListener?.invoke(item)
            }
        }
    }

    fun setOnClickDeleteListener(block: ((info: FriendInfo) -> Unit)?) {
        onClickDeleteListener = block
    }
}
