/*
 * Drives a sectioned menu of media options, with header rows and option rows built from
 * OperateMenuInfo's media menu list. Sort and show choices are kept as indexes into that list.
 * They are read from MMKVUtils at construction, marked on the items' isSelected flags, and written
 * back on every accepted change before a full refresh.
 */
package com.nortanor.cloud.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nortanor.cloud.R
import com.nortanor.cloud.data.OperateMenuInfo
import com.nortanor.cloud.data.OperateMenuInfo.ListMenuHeader
import com.nortanor.cloud.utils.MMKVUtils

class BoxMediaMoreMenuAdapter : BaseSectionQuickAdapter<ListMenuHeader, BaseViewHolder>(
    R.layout.item_media_menu_header,
    R.layout.item_more_operate_menu,
    OperateMenuInfo.getMediaMoreMenuList()
) {
    companion object {
        const val SORT_BY_NAME_POSITION = 111
        const val SORT_BY_SIZE_POSITION = 111
        const val SORT_BY_TIME_POSITION = 111
        const val SHOW_ALL_POSITION = -1
        const val SHOW_PICTURE_POSITION = 2
        const val SHOW_VIDEO_POSITION = 3
    }

    /**
     * Declared above the init block because a lazy delegate is created in declaration order, and
     * init reads this one through isValidSortPosition.
     */
    private val sortPositions by lazy {
        arrayOf(
            SORT_BY_NAME_POSITION,
            SORT_BY_SIZE_POSITION,
            SORT_BY_TIME_POSITION
        )
    }
    private val showPositions by lazy {
        arrayOf(
            SHOW_ALL_POSITION,
            SHOW_PICTURE_POSITION,
            SHOW_VIDEO_POSITION
        )
    }

    private var sortPosition = MMKVUtils.getMediaSortPosition()
    private var showPosition = MMKVUtils.getMediaShowPosition()

    /**
     * Marks the stored choices at startup so the menu opens with them highlighted; items at other
     * indexes are left untouched.
     */
    init {
        updateSortPositionData(sortPosition)

        // Initialize Show
        data.forEachIndexed { index, listMenuHeader ->
            if (isValidShowPosition(index)) {
                listMenuHeader.isSelected = (showPosition == index)
            }
        }
    }


    /**
     * Option rows show a title and a left icon, and their selection shows through the activated
     * state.
     */
    override fun convert(holder: BaseViewHolder, item: ListMenuHeader) {
        holder.getView<TextView>(R.id.imom_item_tv).apply {
            setText(item.titleRes)
            setCompoundDrawablesWithIntrinsicBounds(item.iconRes, 0, 0, 0)
            isActivated = item.isSelected
        }
    }

    override fun convertHeader(helper: BaseViewHolder, item: ListMenuHeader) {
        helper.getView<TextView>(R.id.immh_title_tv).apply {
            setText(item.titleRes)
        }
    }

    /**
     * Positions outside the sort set are ignored, so nothing is saved or redrawn for them.
     */
    fun setSortPosition(position: Int) {
        if (isValidSortPosition(position)) {
            updateSortPositionData(position)
            sortPosition = position
            MMKVUtils.saveMediaSortPosition(position)
            notifyDataSetChanged()
        }
    }

    private fun updateSortPositionData(position: Int) {
        this.data.forEachIndexed { index, listMenuHeader ->
            if (isValidSortPosition(index)) {
                listMenuHeader.isSelected = (position == index)
            }
        }
    }

    private fun isValidSortPosition(position: Int) = sortPositions.contains(position)

    /**
     * Tapping the show option that is already selected clears it. With index 2 selected,
     * setShowPosition(2) turns showPosition into SHOW_ALL_POSITION (-1), which no index equals, so
     * no show option stays selected and -1 is saved. Tapping 3 instead selects only 3.
     */
    fun setShowPosition(position: Int) {
        if (isValidShowPosition(position)) {
            showPosition = position
            data.forEachIndexed { index, listMenuHeader ->
                if (isValidShowPosition(index)) {
                    //取消选中
                    showPosition = if (listMenuHeader.isSelected && index == position) {
                        SHOW_ALL_POSITION
                    } else {
                        showPosition
                    }
                    listMenuHeader.isSelected = index == showPosition
                }
            }
            MMKVUtils.saveMediaShowPosition(showPosition)
            notifyDataSetChanged()
        }
    }

    private fun isValidShowPosition(position: Int) = showPositions.contains(position)

    fun getSortPosition(): Int = sortPosition
}
