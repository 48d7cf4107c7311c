/*
 * Reacts to a download event for BoxFilesFragment: run logs it, has the view model recount
 * in-progress operations, and for a completed download copies its storage path onto every list
 * entry that shares its remote path.
 */
package com.nortanor.cloud.ui.fragment

import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.data.DownloadFile

/**
 * BoxFilesFragment 文件下载的回调逻辑
 */
class DownloadCallbackAction(
    private val downloadFile: DownloadFile,
    private val fragment: BoxFilesFragment
) {

    private fun _download() {
        // 重新统计是否存在正在操作的文件
        fragment.mViewModel.statisticsIngCount()

        // An unfinished download stops after the recount, and one remote path may match several
        // list entries.
        if (downloadFile.isCompleted) {
            val filesAdapter = fragment.filesAdapter
            val localPath = downloadFile.storagePath
            filesAdapter.data
                .filter { it.remotePath == downloadFile.remotePath && it.storagePath != localPath }
                .forEach {
                    it.storagePath = localPath
                }
        }
    }

    fun run() {
        LogUtils.dTag(TAG, "FileChangeEvent.Download setupObserver:$downloadFile")
        _download()
    }

    companion object {
        private val TAG = BoxFilesFragment.TAG
    }
}
