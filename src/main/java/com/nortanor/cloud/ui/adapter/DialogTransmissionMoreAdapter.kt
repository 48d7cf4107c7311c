/*
 * Shows the entries of a transmission menu dialog as text rows. Each OperateMenuInfo supplies a
 * title and a left icon, and every row uses the same black_nor text color. The view binding is
 * attached once when a holder is created, and each bind reads it back.
 */
package com.nortanor.cloud.ui.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.nortanor.cloud.R
import com.nortanor.cloud.data.OperateMenuInfo
import com.nortanor.cloud.databinding.ItemTransmissionMoreBinding

class DialogTransmissionMoreAdapter :
    BaseQuickAdapter<OperateMenuInfo, BaseViewBindingHolder<ItemTransmissionMoreBinding>>(R.layout.item_transmission_more) {

    companion object {
        /**
         * A custom getter, so each access builds a fresh two-entry list of new menu objects.
         */
        val boxFilesModeList: List<OperateMenuInfo>
            get() = listOf(OperateMenuInfo.BoxFileMenuSelectFile(), OperateMenuInfo.BoxFileMenuRemoteControl())
    }

    override fun onItemViewHolderCreated(viewHolder: BaseViewBindingHolder<ItemTransmissionMoreBinding>, viewType: Int) {
        // convert reads holder.viewBinding, and that value is only set here when the holder is
        // created.
        val bind = ItemTransmissionMoreBinding.bind(viewHolder.itemView)
        viewHolder.setViewBinding(bind)
    }

    override fun convert(holder: BaseViewBindingHolder<ItemTransmissionMoreBinding>, item: OperateMenuInfo) {
        val itemView = holder.viewBinding
        itemView.itmContentTv.setText(item.titleRes)
        itemView.itmContentTv.setCompoundDrawablesWithIntrinsicBounds(item.iconRes, 0, 0, 0)
        itemView.itmContentTv.setTextColor(
            ContextCompat.getColor(
                itemView.itmContentTv.context,
                R.color.black_nor
            )
        )
    }
}
