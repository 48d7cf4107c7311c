/*
 * Shows system messages in a list, setting the two buttons of each row from its systemType and
 * passing button taps to a single callback. convert sets the text, button states and click
 * listeners on every bind, so each listener captures the item currently shown. Each tap passes the
 * row position, which button was tapped and the item.
 */
package com.nortanor.cloud.ui.adapter.message

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.nortanor.cloud.R
import com.nortanor.cloud.data.message.SystemChatInfo
import com.nortanor.cloud.databinding.ItemSystemMsgBinding
import com.nortanor.cloud.ui.adapter.BaseViewBindingHolder

class SystemMsgAdapter :
    BaseQuickAdapter<SystemChatInfo, BaseViewBindingHolder<ItemSystemMsgBinding>>(R.layout.item_system_msg) {

    private var onClickTypeListener: ((Int, Int, SystemChatInfo) -> Unit)? = null

    /**
     * Binds the view binding once per created holder, so convert can read holder.viewBinding
     * without binding again.
     */
    override fun onItemViewHolderCreated(viewHolder: BaseViewBindingHolder<ItemSystemMsgBinding>, viewType: Int) {
        val binding: ItemSystemMsgBinding = ItemSystemMsgBinding.bind(viewHolder.itemView)
        viewHolder.setViewBinding(binding)
    }

    override fun convert(
        holder: BaseViewBindingHolder<ItemSystemMsgBinding>,
        item: SystemChatInfo
    ) {
        val viewBinding: ItemSystemMsgBinding = holder.viewBinding
        viewBinding.tvContent.text = item.content
        viewBinding.tvTime.text = item.createTime
        // Any systemType other than 0 to 3 matches no branch, so the buttons keep the visibility
        // and text the recycled row last had.
        if (item.systemType==0){
            //同意
            viewBinding.btnJoin.visibility = View.VISIBLE
            viewBinding.btnType.visibility = View.VISIBLE
            viewBinding.btnType.text = "忽略"
            viewBinding.btnJoin.text = "加入"
        }else if (item.systemType==1){
            //已同意
            viewBinding.btnJoin.visibility = View.GONE
            viewBinding.btnType.visibility = View.VISIBLE
            viewBinding.btnType.text = "已加入"
        }else if (item.systemType==2){
            //已拒绝
            viewBinding.btnJoin.visibility = View.GONE
            viewBinding.btnType.visibility = View.VISIBLE
            viewBinding.btnType.text = "已忽略"
        }else if (item.systemType==3){
            viewBinding.btnJoin.visibility = View.GONE
            viewBinding.btnType.visibility = View.VISIBLE
            viewBinding.btnType.text = "已过期"
        }

        // The second argument tells the callback which button was tapped: 0 for btnType, 1 for
        // btnJoin.
        viewBinding.btnType.setOnClickListener {
            onClickTypeListener?.invoke(holder.layoutPosition, 0, item)
        }

        viewBinding.btnJoin.setOnClickListener {
            onClickTypeListener?.invoke(holder.layoutPosition, 1, item)
        }
    }

    /**
     * Only one callback is kept, and a later call replaces the earlier one; until this is called,
     * taps do nothing.
     */
    fun setOnClickListener(block: (Int, Int, SystemChatInfo) -> Unit) {
        onClickTypeListener = block
    }
}
