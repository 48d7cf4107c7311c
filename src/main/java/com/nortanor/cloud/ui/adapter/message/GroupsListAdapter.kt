/*
 * Shows each group as a row titled with its name and member count, with a combined avatar that
 * GlideEngine.groupHead builds from the member list, name and id.
 */
package com.nortanor.cloud.ui.adapter.message

import com.chad.library.adapter.base.BaseQuickAdapter
import com.nortanor.cloud.R
import com.nortanor.cloud.data.message.GroupInfo
import com.nortanor.cloud.databinding.ItemGroupsBinding
import com.nortanor.cloud.ui.adapter.BaseViewBindingHolder
import com.nortanor.cloud.utils.GlideEngine

class GroupsListAdapter :
    BaseQuickAdapter<GroupInfo, BaseViewBindingHolder<ItemGroupsBinding>>(R.layout.item_groups) {

    override fun onItemViewHolderCreated(viewHolder: BaseViewBindingHolder<ItemGroupsBinding>, viewType: Int) {
        val viewBinding = ItemGroupsBinding.bind(viewHolder.itemView)
        viewHolder.setViewBinding(viewBinding)

    }

    override fun convert(holder: BaseViewBindingHolder<ItemGroupsBinding>, item: GroupInfo) {
        holder.viewBinding.run {
            // For example, name "Team" with count 5 is shown as "Team(5)".
            tvMsgTitle.text = "${item.name}(${item.count})"
            GlideEngine.groupHead(context, item.userList, ivHead, item.name, item.id)

        }
    }
}
