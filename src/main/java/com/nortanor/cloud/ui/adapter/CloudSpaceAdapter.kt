/*
 * Lists VIP storage products with view binding. A row is highlighted, activating its container and
 * showing the selection icon, when its index in the data equals selectedPosition.
 */
package com.nortanor.cloud.ui.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.nortanor.cloud.R
import com.nortanor.cloud.data.VipProductResponse
import com.nortanor.cloud.databinding.ItemCloudSpaceBinding

class CloudSpaceAdapter :
    BaseQuickAdapter<VipProductResponse, BaseViewBindingHolder<ItemCloudSpaceBinding>>(R.layout.item_cloud_space) {

    /**
     * -1 means no product is selected; changing it does not refresh rows by itself, so callers
     * must notify the adapter.
     */
    var selectedPosition = -1

    override fun onItemViewHolderCreated(viewHolder: BaseViewBindingHolder<ItemCloudSpaceBinding>, viewType: Int) {
        ItemCloudSpaceBinding.bind(viewHolder.itemView).also {
            viewHolder.setViewBinding(it)
        }
    }

    override fun convert(holder: BaseViewBindingHolder<ItemCloudSpaceBinding>, item: VipProductResponse) {
        val viewBinding = holder.viewBinding
        // indexOf returns the first item equal to this one, so if two products compare equal, only
        // the first can show as selected.
        val index = data.indexOf(item)
        val selected = index == selectedPosition
        viewBinding.icsContainer.isActivated = selected
        viewBinding.icsNameTv.text = item.name
        viewBinding.icsDesTv.text = item.remarks
        viewBinding.icsPriceTv.text = item.price
        viewBinding.icsSelectedIv.visibility = if (selected) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

}
