/*
 * Lists storage quota choices and allows a single selection. setSelectedQuota marks one item by
 * reference and redraws the list. convert highlights the marked row and shows its check icon.
 * getSelectedQuota reads the mark back and falls back to AccountQuota.LOWER_GB when nothing is
 * marked.
 */
package com.nortanor.cloud.ui.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.nortanor.cloud.R
import com.nortanor.cloud.data.AccountQuota
import com.nortanor.cloud.databinding.ItemAccountQuotaBinding

/**
 * 账号容量适配器
 */
class AccountQuotaAdapter() : BaseQuickAdapter<AccountQuota, BaseViewBindingHolder<ItemAccountQuotaBinding>>(R.layout.item_account_quota) {

    override fun onItemViewHolderCreated(
        viewHolder: BaseViewBindingHolder<ItemAccountQuotaBinding>,
        viewType: Int
    ) {
        val binding = ItemAccountQuotaBinding.bind(viewHolder.itemView)
        viewHolder.setViewBinding(binding)
    }

    override fun convert(
        holder: BaseViewBindingHolder<ItemAccountQuotaBinding>,
        item: AccountQuota
    ) {
        holder.viewBinding.apply {
            iaqQuotaSizeTv.text = item.title
            iaqQuotaSizeTv.isActivated = item.selected
            iaqSelectedIv.visibility = if (item.selected) View.VISIBLE else View.GONE
        }
    }

    /**
     * 设置选择容量存储
     */
    fun setSelectedQuota(info: AccountQuota) {
        this.data.forEach {
            // The comparison is by reference, so only that exact instance is selected. Passing an
            // object that is not in data clears every selection.
            it.selected = it === info
        }
        this.notifyDataSetChanged()
    }

    /**
     * 获取选择的容量存储
     */
    fun getSelectedQuota(): AccountQuota {
        // If no item is selected the result is LOWER_GB. If several are selected, the first in
        // list order wins.
        return this.data.filter {
            it.selected
        }.run {
            if (this.isNullOrEmpty()) {
                AccountQuota.LOWER_GB
            } else {
                this.first()
            }
        }
    }

}
