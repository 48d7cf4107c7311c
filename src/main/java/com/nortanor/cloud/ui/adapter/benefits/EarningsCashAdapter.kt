/*
 * Lists EarningsCashBean records as cash income rows, each with a fixed label, a shortened time
 * and a plus-signed cash amount.
 */
package com.nortanor.cloud.ui.adapter.benefits

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.nortanor.cloud.R
import com.nortanor.cloud.data.web3.EarningsCashBean
import com.nortanor.cloud.databinding.ItemEarningsCashBinding
import com.nortanor.cloud.ui.adapter.BaseViewBindingHolder

class EarningsCashAdapter :
    BaseQuickAdapter<EarningsCashBean, BaseViewBindingHolder<ItemEarningsCashBinding>>(R.layout.item_earnings_amount) {
    override fun onItemViewHolderCreated(
        viewHolder: BaseViewBindingHolder<ItemEarningsCashBinding>,
        viewType: Int
    ) {
        // The binding is attached once per holder, and convert reads it back through
        // holder.viewBinding.
        val viewBinding = ItemEarningsCashBinding.bind(viewHolder.itemView)
        viewHolder.setViewBinding(viewBinding)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewBindingHolder<ItemEarningsCashBinding>, item: EarningsCashBean) {
        holder.viewBinding.apply {
            tvName.text = "现金收益"
            // Only the text before the first space is kept, so "A B" shows "A". A value with no
            // space, including an empty string, is shown whole.
            if (item.repTime.contains(" ")) {
                tvTime.text = item.repTime.substring(0, item.repTime.indexOf(" "))
            } else {
                tvTime.text = item.repTime
            }
            tvAmount.text = "+${item.cashAmount}"
        }
    }
}
