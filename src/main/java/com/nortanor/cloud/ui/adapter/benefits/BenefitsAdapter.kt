/*
 * Binds each AccountDeviceAmountVo into an item_benefits row of a BaseQuickAdapter list. A
 * ViewBinding is attached once when each holder is created, and convert then reads it through
 * holder.viewBinding to fill the text fields and switch the row between online and offline
 * styling.
 */
package com.nortanor.cloud.ui.adapter.benefits

import android.annotation.SuppressLint
import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.nortanor.cloud.R
import com.nortanor.cloud.data.web3.AccountDeviceAmountVo
import com.nortanor.cloud.databinding.ItemBenefitsBinding
import com.nortanor.cloud.di.web3.Web3Loader
import com.nortanor.cloud.ui.adapter.BaseViewBindingHolder
import java.math.BigInteger

class BenefitsAdapter : BaseQuickAdapter<AccountDeviceAmountVo, BaseViewBindingHolder<ItemBenefitsBinding>>(R.layout.item_benefits) {
    override fun onItemViewHolderCreated(
            viewHolder: BaseViewBindingHolder<ItemBenefitsBinding>,
            viewType: Int
    ) {
        // This must run before convert, which reads holder.viewBinding for every row it fills.
        val viewBinding = ItemBenefitsBinding.bind(viewHolder.itemView)
        viewHolder.setViewBinding(viewBinding)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewBindingHolder<ItemBenefitsBinding>, item: AccountDeviceAmountVo) {
        holder.viewBinding.apply {
            tvName.text = item.deviceNo
            tvAddress.text = item.walletAddress
            tvMoney.text = item.cashCommAmount.toString()
            // The integral amount is turned into a BigInteger and passed to Web3Loader.fromWei,
            // which produces the text shown.
            tvBalance.text = Web3Loader.fromWei(BigInteger(item.integralCommAmount))
            // Both branches set the label, its text colour, its background and the head image, so
            // a recycled row never keeps the other state's styling.
            if (item.online) {
                tvMsgTitle.text = "在线"
                tvMsgTitle.setTextColor(Color.parseColor("#32B34F"))
                tvMsgTitle.setBackgroundResource(R.drawable.shape_benfits_type_true)
                ivHead.setImageResource(R.mipmap.ic_benefits_true)
            }else{
                tvMsgTitle.text = "离线"
                tvMsgTitle.setTextColor(Color.parseColor("#999999"))
                tvMsgTitle.setBackgroundResource(R.drawable.shape_benfits_type_false)
                ivHead.setImageResource(R.mipmap.ic_benefits_false)
            }
        }
    }
}
