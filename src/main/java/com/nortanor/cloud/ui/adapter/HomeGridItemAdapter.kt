/*
 * Binds icon and title pairs into item_home_grid_item cells for the nested home grid. Two static
 * lists are provided: getPageOne with four entries and getPageTow with two. The view binding is
 * attached in onItemViewHolderCreated, so convert can use holder.viewBinding directly.
 */
package com.nortanor.cloud.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.nortanor.cloud.R
import com.nortanor.cloud.databinding.ItemHomeGridItemBinding

class HomeGridItemAdapter :
    BaseQuickAdapter<HomeGridItemInfo, BaseViewBindingHolder<ItemHomeGridItemBinding>>(R.layout.item_home_grid_item) {
    companion object {
        fun getPageOne(): List<HomeGridItemInfo> {
            // All four icons here match a branch of the click dispatch in HomeGridInfo, so each
            // cell opens a screen; an icon outside that set would still render but do nothing when
            // tapped.
            return arrayListOf(
                HomeGridItemInfo(R.mipmap.ic_home_document,R.string.my_document_title),
                HomeGridItemInfo(R.mipmap.ic_home_collection, R.string.my_favorite_title),
                HomeGridItemInfo(R.mipmap.ic_home_download, R.string.my_download_title),
                HomeGridItemInfo(R.mipmap.ic_home_share, R.string.personal_share)
            )
        }
        /**
         * Repeats the first two entries of getPageOne with the same resources.
         */
        fun getPageTow(): List<HomeGridItemInfo> {
            return arrayListOf(
                HomeGridItemInfo(R.mipmap.ic_home_document, R.string.my_document_title),
                HomeGridItemInfo(R.mipmap.ic_home_collection, R.string.my_favorite_title)
            )
        }
    }

    override fun onItemViewHolderCreated(viewHolder: BaseViewBindingHolder<ItemHomeGridItemBinding>,viewType: Int) {
        // Must run before convert, which reads the binding stored here.
        viewHolder.setViewBinding(ItemHomeGridItemBinding.bind(viewHolder.itemView))
    }

    override fun convert(holder: BaseViewBindingHolder<ItemHomeGridItemBinding>, item: HomeGridItemInfo) {
        holder.viewBinding.run {
            ihgiIconIv.setImageResource(item.iconRes)
            ihgiNameTv.setText(item.titleRes)
        }
    }
}
