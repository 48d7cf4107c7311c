/*
 * Sectioned menu adapter. Header items show only a title in item_media_menu_header, while regular
 * items show a title, a leading icon and a selection state in item_more_operate_menu.
 * BaseSectionQuickAdapter picks the layout for each ListMenuHeader, and the constructor casts the
 * given list to MutableList for the base class.
 */
package com.nortanor.cloud.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nortanor.cloud.R
import com.nortanor.cloud.data.FileSorts
import com.nortanor.cloud.data.OperateMenuInfo

class ListMenuAdapter(list: List<OperateMenuInfo.ListMenuHeader>?) : BaseSectionQuickAdapter<OperateMenuInfo.ListMenuHeader, BaseViewHolder>(R.layout.item_media_menu_header, R.layout.item_more_operate_menu,list as MutableList<OperateMenuInfo.ListMenuHeader>?) {

    companion object{

        /**
         * Maps a sort position to its title resource through FileSorts, defaulting to position 0.
         */
        fun getSelectedTextRes(position:Int = 0) : Int{
            return FileSorts.getTitleRes(position)
        }

    }

    override fun convertHeader(helper: BaseViewHolder, item: OperateMenuInfo.ListMenuHeader) {
        helper.getView<TextView>(R.id.immh_title_tv).setText(item.titleRes)
    }

    override fun convert(holder: BaseViewHolder, item: OperateMenuInfo.ListMenuHeader) {
        holder.getView<TextView>(R.id.imom_item_tv).run {
            setText(item.titleRes)
            // Puts the icon in the start slot; passing 0 for the other three slots leaves them
            // empty.
            setCompoundDrawablesWithIntrinsicBounds(item.iconRes,0,0, 0)
            // Mirrors isSelected in the activated state, so any activated-state styling on this
            // view follows the selection.
            isActivated = item.isSelected
        }
    }
}
