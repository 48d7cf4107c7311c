/*
 * Shows CommonGroupInfo entries as rows with a head image built from the group's member list, name
 * and id, and a title joining name and member count.
 */
package com.nortanor.cloud.ui.adapter.message

import com.chad.library.adapter.base.BaseQuickAdapter
import com.nortanor.cloud.R
import com.nortanor.cloud.data.message.CommonGroupInfo
import com.nortanor.cloud.databinding.ItemCommonGroupsBinding
import com.nortanor.cloud.ui.adapter.BaseViewBindingHolder
import com.nortanor.cloud.utils.GlideEngine

class CommonGroupsAdapter : BaseQuickAdapter<CommonGroupInfo, BaseViewBindingHolder<ItemCommonGroupsBinding>>(R.layout.item_common_groups) {
    override fun onItemViewHolderCreated(viewHolder: BaseViewBindingHolder<ItemCommonGroupsBinding>, viewType: Int) {
        // The binding is attached once per holder here, so convert can reuse it on every rebind.
        val viewBinding = ItemCommonGroupsBinding.bind(viewHolder.itemView)
        viewHolder.setViewBinding(viewBinding)
    }

    override fun convert(holder: BaseViewBindingHolder<ItemCommonGroupsBinding>, item: CommonGroupInfo) {
        val viewBinding = holder.viewBinding
        // For example, a group named Team with count 5 shows as "Team (5)".
        viewBinding.tvMsgTitle.text= "${item.name} (${item.count})"
        GlideEngine.groupHead(context,item.userList,viewBinding.ivHead,item.name,item.id)
    }
}
