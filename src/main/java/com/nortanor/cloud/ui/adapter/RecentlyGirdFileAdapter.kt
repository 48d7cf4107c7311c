/*
 * Shows recent files as a grid and routes each row to one of four item providers by view type.
 * Those providers read recentlyTotalCount while binding. A folder tap opens the recent-files
 * screen for that folder's remotePath, and long presses and selection taps do nothing.
 */
package com.nortanor.cloud.ui.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.ui.home.MyRecentlyActivity

class RecentlyGirdFileAdapter : BaseFileAdapter<BoxFile>() {

    /**
     * Total number of recent files, set by the caller and read by the grid items in convert; it
     * starts at 0.
     */
    var recentlyTotalCount = 0

    init {
        // Set in init so the base adapter treats this adapter as a grid from construction onward.
        isGirdViewType = true
    }

    override fun getBaseItemArray(): MutableList<BaseFileBaseItem<BoxFile>> {
        // 在这里实现自定义item展示，替换默认数据的单文件展示界面
        return arrayListOf(
            // 默认文件类型item
            RecentlyGridDefaultItem(this),
            // 文件夹占位类型item
            RecentlyGridFolderItem(this),
            // 图片占位类型item
            RecentlyGridImageItem(this),
            // 视频占位类型item
            RecentlyGridVideoItem(this),
        )
    }

    override fun getAdapter(): BaseQuickAdapter<BoxFile, *> = this

    override fun onItemLongClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ): Boolean {
        // Returning false leaves the long press unconsumed, so no selection mode starts.
        return false
    }

    override fun onItemSelectClick(file: BoxFile, position: Int) {}

    override fun onFolderClick(file: BoxFile, position: Int) {
        // The folder's remotePath becomes the path shown by the opened screen.
        startMyRecently(file.remotePath)
    }

    private fun isLastGridItem(position: Int) = data.size == 5 && position == data.size - 1

    private fun startMyRecently(
        folderPath: String = "",
    ) {
        MyRecentlyActivity.start(
            context, folderPath,
        )
    }
}
