/*
 * Redraws the whole file list after a move or copy finishes.
 */
package com.nortanor.cloud.ui.fragment

/**
 * BoxFilesFragment 文件复制/移动完成后刷新列表
 */
class MoveOrCopyRefreshAction(
    private val fragment: BoxFilesFragment
) {

    fun run() {
        fragment.filesAdapter.notifyDataSetChanged()
    }
}
