/*
 * Lists the actions in the "more" menu for a selected file, one text row with a leading icon per
 * OperateMenuInfo. The companion functions build the menu list for a file, and the adapter draws
 * it.
 */
package com.nortanor.cloud.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.nortanor.cloud.R
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.data.CloudDiskFile
import com.nortanor.cloud.data.OperateMenuInfo
import com.nortanor.cloud.databinding.ItemMoreOperateMenuBinding

class MoreOperateMenuAdapter :
    BaseQuickAdapter<OperateMenuInfo,BaseViewBindingHolder<ItemMoreOperateMenuBinding>>(R.layout.item_more_operate_menu) {

    init {
        // Uses the diff rules from BaseOperateMenuAdapter, so a new menu list can be diffed
        // against the current one rather than fully redrawn.
        setDiffCallback(BaseOperateMenuAdapter.DiffOperateCallback())
    }

    override fun convert(holder: BaseViewBindingHolder<ItemMoreOperateMenuBinding>, item: OperateMenuInfo) {
        with(holder.viewBinding.imomItemTv) {
            setText(item.titleRes)
            // The icon goes on the start side only; the zeros leave the other three sides without
            // a drawable.
            setCompoundDrawablesWithIntrinsicBounds(item.iconRes,0,0,0)
        }
    }

    companion object {
        fun getBoxFileMoreList(selectedFile: BoxFile): List<OperateMenuInfo> {
            // A box folder and a box file get different fixed menus.
            return if (selectedFile.isFolder()) {
                OperateMenuInfo.getBoxFileFolderSelectedList()
            } else {
                OperateMenuInfo.getBoxFileFileSelectedList()
            }
        }

        /**
         * Takes the cloud-disk file itself, so its menu can depend on that file's state. Unlike
         * the box version, it does not branch on folders here.
         */
        fun getCDFileMoreMoreList(selectedFile: CloudDiskFile): List<OperateMenuInfo> {
            return OperateMenuInfo.getCDFileFileSelectedList(selectedFile)
        }

    }


    override fun onItemViewHolderCreated(
        viewHolder: BaseViewBindingHolder<ItemMoreOperateMenuBinding>,
        viewType: Int
    ) {
        // Binds the view once for each holder when it is created. convert reads
        // holder.viewBinding, so this has to run before any row is bound.
        viewHolder.setViewBinding(ItemMoreOperateMenuBinding.bind(viewHolder.itemView))
    }

}
