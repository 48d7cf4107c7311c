/*
 * Lists group members in rows, each titled with the member's nickname or uid and showing an
 * avatar, and lets the user pick exactly one row. The chosen row is held in checkIndex as a layout
 * position. A click stores that position and rebinds all rows, so only that row shows its check
 * mark.
 */
package com.nortanor.cloud.ui.adapter.message

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.nortanor.cloud.R
import com.nortanor.cloud.data.message.GroupUserBean
import com.nortanor.cloud.databinding.ItemGroupTransferBinding
import com.nortanor.cloud.ui.adapter.BaseViewBindingHolder
import com.nortanor.cloud.utils.GlideEngine

class GroupTransferAdapter :
    BaseQuickAdapter<GroupUserBean, BaseViewBindingHolder<ItemGroupTransferBinding>>(R.layout.item_group_transfer) {

    /**
     * Layout position of the chosen row. -1 matches no row, so nothing is checked until the first
     * click.
     */
    var checkIndex = -1

    override fun onItemViewHolderCreated(viewHolder: BaseViewBindingHolder<ItemGroupTransferBinding>, viewType: Int) {
        val viewBinding = ItemGroupTransferBinding.bind(viewHolder.itemView)
        viewHolder.setViewBinding(viewBinding)

    }

    override fun convert(holder: BaseViewBindingHolder<ItemGroupTransferBinding>, item: GroupUserBean) {
        holder.viewBinding.run {
            if(checkIndex==holder.layoutPosition){
                ivCheck.visibility= View.VISIBLE
            }else{
                ivCheck.visibility= View.GONE
            }
            rlView.setOnClickListener {
                checkIndex=holder.layoutPosition
                // A full refresh is needed so the row that was chosen before is rebound and hides
                // its mark.
                notifyDataSetChanged()
            }

            val remarks = item.groupNickName
            // A null or empty group nickname falls back to uid, and the same title is passed to
            // the avatar loader.
            val title = if (remarks.isNullOrEmpty()) {
                item.uid
            } else {
                remarks
            }
            tvMsgTitle.text = title

            GlideEngine.avatarHead(context, ivHead, title, item.avatar)

        }
    }
}
