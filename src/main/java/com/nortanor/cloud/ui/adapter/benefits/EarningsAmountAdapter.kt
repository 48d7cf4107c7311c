/*
 * Shows one EarningsAmountBean per row of a history list, choosing a label and a signed amount
 * from each record. Each holder gets its ViewBinding when it is created. convert picks the case
 * from transactionHash and type, and formats ifiAmount with Web3Loader.fromWei.
 */
package com.nortanor.cloud.ui.adapter.benefits

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.nortanor.cloud.R
import com.nortanor.cloud.data.web3.EarningsAmountBean
import com.nortanor.cloud.databinding.ItemEarningsAmountBinding
import com.nortanor.cloud.di.web3.Web3Loader
import com.nortanor.cloud.ui.adapter.BaseViewBindingHolder
import java.math.BigInteger

class EarningsAmountAdapter :
    BaseQuickAdapter<EarningsAmountBean, BaseViewBindingHolder<ItemEarningsAmountBinding>>(R.layout.item_earnings_amount) {
    override fun onItemViewHolderCreated(
        viewHolder: BaseViewBindingHolder<ItemEarningsAmountBinding>,
        viewType: Int
    ) {
        val viewBinding = ItemEarningsAmountBinding.bind(viewHolder.itemView)
        viewHolder.setViewBinding(viewBinding)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewBindingHolder<ItemEarningsAmountBinding>, item: EarningsAmountBean) {
        holder.viewBinding.apply {
            // A null or empty hash is always shown as income with a plus sign, whatever its type
            // is.
            if (item.transactionHash.isNullOrEmpty()) {
                tvName.text = "积分收益"
                tvAmount.text = "+${Web3Loader.fromWei(BigInteger(item.ifiAmount))}"
            } else {
                // Type 2 is the only case with a minus sign, and types 1 and 3 get a plus. Any
                // other type sets neither text, so the row keeps what the view showed before.
                when (item.type) {
                    1 -> {
                        tvName.text = "积分转入"
                        tvAmount.text = "+${Web3Loader.fromWei(BigInteger(item.ifiAmount))}"
                    }
                    2 -> {
                        tvName.text = "积分转出"
                        tvAmount.text = "-${Web3Loader.fromWei(BigInteger(item.ifiAmount))}"
                    }
                    3 -> {
                        tvName.text = "积分收益"
                        tvAmount.text = "+${Web3Loader.fromWei(BigInteger(item.ifiAmount))}"
                    }

                }
            }
            // The time is set in every case, as repTime.toString() with no further formatting.
            tvTime.text = item.repTime.toString()
        }
    }
}
