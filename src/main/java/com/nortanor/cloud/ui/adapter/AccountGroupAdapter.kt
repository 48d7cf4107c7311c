/*
 * Shows account groups as a list with a delete mode that can be switched on and off.
 * switchDeleteMode flips the flag and redraws every row. convert then shows the delete icon on
 * each group except the one named "admin", and only while the mode is on. isExistGroupName scans
 * the current data for a duplicate name.
 */
package com.nortanor.cloud.ui.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.nortanor.cloud.R
import com.nortanor.cloud.data.AccountGroup
import com.nortanor.cloud.databinding.ItemAccountGroupBinding

/**
 * 账号分组适配器
 */
class AccountGroupAdapter() : BaseQuickAdapter<AccountGroup, BaseViewBindingHolder<ItemAccountGroupBinding>>(R.layout.item_account_group) {

    // 删除模式标志
    var isDeleteMode: Boolean = false
        /**
         * Only switchDeleteMode can change the flag, and it always redraws the whole list, so the
         * rows never show a stale delete state.
         */
        private set

    /**
     * 切换删除模式
     */
    fun switchDeleteMode() {
        isDeleteMode = !isDeleteMode
        notifyDataSetChanged()
    }

    override fun onItemViewHolderCreated(
        viewHolder: BaseViewBindingHolder<ItemAccountGroupBinding>,
        viewType: Int
    ) {
        // The binding is created once per view holder and reused by convert on every rebind.
        val binding = ItemAccountGroupBinding.bind(viewHolder.itemView)
        viewHolder.setViewBinding(binding)
    }

    override fun convert(
        holder: BaseViewBindingHolder<ItemAccountGroupBinding>,
        item: AccountGroup
    ) {
        holder.viewBinding.apply {
            // 分组明称
            iagGroupNameTv.text = item.name
            // 活动状态
            iagGroupNameTv.isActivated = item.selected
            // 删除按钮
            iagDeleteIv.visibility =
                if (isDeleteMode && item.name != "admin") View.VISIBLE else View.GONE
        }
    }

    /**
     * 判断用户分组名称是否已经存在
     */
    fun isExistGroupName(groupName: String): Boolean {
        // The match is exact and case-sensitive. An empty list returns false.
        this.data.forEach { group ->
            if (group.name == groupName) {
                return true
            }
        }
        return false
    }

}
