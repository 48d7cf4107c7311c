/*
 * Lists account groups in a dialog, with each group's selected flag driving the name highlight and
 * the selection icon. Its helpers read and change that same flag on the adapter data: matching
 * names, collecting selected names, clearing all selections and building a short comma-joined
 * label.
 */
package com.nortanor.cloud.ui.adapter

import androidx.core.view.isVisible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.nortanor.cloud.R
import com.nortanor.cloud.data.AccountGroup
import com.nortanor.cloud.databinding.ItemDialogAccountGroupBinding

class DialogAccountGroupAdapter :
    BaseQuickAdapter<AccountGroup, BaseViewBindingHolder<ItemDialogAccountGroupBinding>>(R.layout.item_dialog_account_group) {

    override fun onItemViewHolderCreated(
        viewHolder: BaseViewBindingHolder<ItemDialogAccountGroupBinding>, viewType: Int
    ) {
        val itemView = viewHolder.itemView
        ItemDialogAccountGroupBinding.bind(itemView).also {
            viewHolder.setViewBinding(it)
        }
    }

    override fun convert(
        holder: BaseViewBindingHolder<ItemDialogAccountGroupBinding>, item: AccountGroup
    ) {
        val viewBinding = holder.viewBinding
        viewBinding.idagGroupNameTv.text = item.name
        viewBinding.idagGroupNameTv.isActivated = item.selected
        viewBinding.idagSelectedIv.isVisible = item.selected
    }

    /**
     * Exact, case-sensitive match against every group name, scanned in list order.
     */
    fun isExistGroupName(groupName: String): Boolean {
        for (item in data) {
            if (item.name == groupName) {
                return true
            }
        }
        return false
    }

    fun getSelectedGroup(): Array<String> {
        return data.filter {
            it.selected
        }.map {
            it.name
        }.toTypedArray()
    }

    /**
     * Only clears the model flags; rows show the change once the adapter is notified.
     */
    fun resetSelected() {
        for (item in data) {
            item.selected = false
        }
    }

    /**
     * Joins at most three names with commas and marks more with "...", e.g. A,B,C,D,E gives
     * "A,B,C,..."; exactly three give "A,B,C", and an empty array gives an empty string.
     */
    fun getGroupTip(groups: Array<String> = getSelectedGroup()): String {
        var groupTip = ""
        if (groups.isNotEmpty()) {
            for (index in groups.indices) {
                if (groupTip.isNotEmpty()) {
                    groupTip += ","
                }
                if (index == 3 && groups.size > index) {
                    groupTip += "..."
                    break
                } else {
                    groupTip += groups[index]
                }
            }
        }
        return groupTip
    }

}
