/*
 * Outer list adapter in which each row hosts a nested RecyclerView laid out as a four-column grid.
 * Each HomeGridInfo brings its own prebuilt HomeGridItemAdapter, so the cells and tap handling
 * come from that object, and this adapter only connects a layout manager and that adapter when a
 * row is bound.
 */
package com.nortanor.cloud.ui.adapter

import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.nortanor.cloud.R
import com.nortanor.cloud.databinding.ItemHomeGridBinding

class HomeGridAdapter : BaseQuickAdapter<HomeGridInfo, BaseViewBindingHolder<ItemHomeGridBinding>>(
    R.layout.item_home_grid
) {
    companion object {
        fun getHomeGridList(): List<HomeGridInfo> {
            // Holds a single row, filled from HomeGridItemAdapter.getPageOne().
            return arrayListOf(
                HomeGridInfo(HomeGridItemAdapter.getPageOne())
            )
        }
    }

    override fun onItemViewHolderCreated(viewHolder: BaseViewBindingHolder<ItemHomeGridBinding>,viewType: Int) {
        viewHolder.setViewBinding(ItemHomeGridBinding.bind(viewHolder.itemView))
    }

    override fun convert(holder: BaseViewBindingHolder<ItemHomeGridBinding>, item: HomeGridInfo) {
        holder.viewBinding.run {
            // A new four-span GridLayoutManager replaces whatever a recycled row held; for
            // example, getPageOne's four entries fill exactly one grid line.
            ihgContentRv.layoutManager = GridLayoutManager(ihgContentRv.context, 4)
            ihgContentRv.adapter = item.gridItemAdapter
        }
    }
}
