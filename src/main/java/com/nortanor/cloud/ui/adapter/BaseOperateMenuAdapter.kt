/*
 * Shows operation menu entries, each with a title, an icon above it and a text colour, and
 * replaces them through DiffUtil so only changed entries rebind. The companion chooses which
 * predefined OperateMenuInfo list to show from whether one or several items are selected, whether
 * system folders are included and the favourite state. setTransmissionDiffData swaps the shown
 * list for the single or multi transmission list in place.
 */
package com.nortanor.cloud.ui.adapter

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.nortanor.cloud.R
import com.nortanor.cloud.data.OperateMenuInfo
import com.nortanor.cloud.databinding.ItemBaseOperateMenuBinding

/**
 * <pre>
 *     desc  : 操作菜单
 * </pre>
 */
class BaseOperateMenuAdapter : BaseQuickAdapter<OperateMenuInfo, BaseViewBindingHolder<ItemBaseOperateMenuBinding>>
    (R.layout.item_base_operate_menu) {

    init {
        // The callback is what setDiffNewData uses to compute the changes between the old and new
        // lists.
        setDiffCallback(DiffOperateCallback())
    }

    override fun onItemViewHolderCreated(viewHolder: BaseViewBindingHolder<ItemBaseOperateMenuBinding>, viewType: Int) {
        // Bound once per holder from the inflated view, so convert can read the lateinit binding
        // without it being unset.
        viewHolder.viewBinding = ItemBaseOperateMenuBinding.bind(viewHolder.itemView )
    }

    override fun convert(holder: BaseViewBindingHolder<ItemBaseOperateMenuBinding>, item: OperateMenuInfo) {
        with(holder.viewBinding.ibomContentTv) {
            setText(item.titleRes)
            // Zeros leave the left, right and bottom sides without a drawable, so the icon sits
            // only above the text.
            setCompoundDrawablesWithIntrinsicBounds(0, item.iconRes, 0, 0)
            setTextColor(ContextCompat.getColor(context, item.titleColor))
            // 文件收藏状态
            if (item is OperateMenuInfo.FileOperateCollection) {
                isSelected = item.isFavorite
            }
        }
    }

    class DiffOperateCallback: DiffUtil.ItemCallback<OperateMenuInfo>() {
        override fun areItemsTheSame(oldItem: OperateMenuInfo, newItem: OperateMenuInfo): Boolean {
            // Entries are matched by concrete class alone, so each menu subclass stands for one
            // position across updates.
            return oldItem.javaClass == newItem.javaClass
        }

        override fun areContentsTheSame(oldItem: OperateMenuInfo, newItem: OperateMenuInfo): Boolean {
            // Two entries match when icon and title match, and collection entries must also agree
            // on isFavorite, so toggling the favourite rebinds only that entry.
            var sameContent = oldItem.iconRes == newItem.iconRes && oldItem.titleRes == newItem.titleRes
            if (sameContent && oldItem is OperateMenuInfo.FileOperateCollection && newItem is OperateMenuInfo.FileOperateCollection) {
                // 不相同为false需要更新Item，这里也就是文件是否取消收藏
                sameContent = oldItem.isFavorite == newItem.isFavorite
            }
            return sameContent
        }
    }

    fun setTransmissionDiffData(isSingle: Boolean) {
        val nowList = if (isSingle) OperateMenuInfo.getTransmissionSingleList() else OperateMenuInfo.getTransmissionMultiList()
        // Copied into a mutable list because setDiffNewData takes a MutableList.
        setDiffNewData(nowList.toMutableList())
    }

    companion object {

        const val TRANSMISSION_MENU_SINGLE_GRID_COUNT = 1
        const val TRANSMISSION_MENU_MULTI_GRID_COUNT = 3
        /**
         * 获取文件夹操作选项表单
         * @param isContainSysDir 是否包含系统文件夹
         * @param isSingleSelected 是否单选
         * @param favorite 是否已收藏
         */
        fun getBoxFileData(isContainSysDir: Boolean, isSingleSelected: Boolean, favorite: Boolean): List<OperateMenuInfo> {
            // A single selection that includes a system folder gets
            // getBoxFileSystemFolderOperateList(favorite); with several selected the favourite
            // flag is not passed on.
            val nowList = if (isSingleSelected) {
                if (isContainSysDir) {
                    OperateMenuInfo.getBoxFileSystemFolderOperateList(favorite)
                } else {
                    OperateMenuInfo.getBoxFileSingleOperateList(favorite)
                }

            } else {
                if (isContainSysDir) {
                    OperateMenuInfo.getBoxFileMultiSystemFolderOperateList()
                } else {
                    OperateMenuInfo.getBoxFileMultiOperateList()
                }
            }
            return nowList
        }

        fun getShareFileListData(isSingle: Boolean): List<OperateMenuInfo> {
            return if (isSingle) OperateMenuInfo.getShareFileSingleList() else OperateMenuInfo.getShareFileMultiList()
        }
    }

}
