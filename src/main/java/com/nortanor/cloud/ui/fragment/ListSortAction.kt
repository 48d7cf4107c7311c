/*
 * Applies a chosen sort header: it saves the sort, marks the matching menu items selected,
 * re-sorts the file list, then shows the label for the adapter's resulting sort type.
 */
package com.nortanor.cloud.ui.fragment

import com.nortanor.cloud.data.OperateMenuInfo
import com.nortanor.cloud.ui.adapter.ListMenuAdapter.Companion.getSelectedTextRes
import com.nortanor.cloud.utils.MMKVUtils

class ListSortAction(
    private val item: OperateMenuInfo.ListMenuHeader,
    private val fragment: BoxFilesFragment
) {

    /**
     * 排序选择逻辑
     */
    fun run() {
        val fileSort = item.sort
        MMKVUtils.saveFileSort(fileSort)
        // 更新列表menu选择对应的item
        fragment.widgetController.mListMenuAdapter.data.forEach {
            // Entries with a negative sort are left alone; the others are selected only when their
            // sort equals item.sort.
            if (it.sort > -1) {
                it.isSelected = it.sort == item.sort
            }
        }
        fragment.widgetController.mListMenuAdapter.notifyDataSetChanged()

        // 对列表进行排序
        fragment.sortFileAdapter(item)

        fragment.binding.fbfSortTv.setText(
            getSelectedTextRes(fragment.filesAdapter.sortType)
        )
    }
}
