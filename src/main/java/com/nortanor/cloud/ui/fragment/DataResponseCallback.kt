/*
 * Chooses the placeholder for a box folder listing: the empty view when the cloud sync succeeded
 * or the folder may be empty, otherwise the loading view.
 */
package com.nortanor.cloud.ui.fragment

import com.nortanor.cloud.data.BaseFiles
import com.nortanor.cloud.data.BoxFile

class DataResponseCallback(
    private val files: BaseFiles<BoxFile>,
    private val fragment: BoxFilesFragment
) : (BaseFiles<BoxFile>) -> Unit {
    override fun invoke(it: BaseFiles<BoxFile>) {
        // files must be a BaseFiles.LocalFile, or this cast throws ClassCastException.
        val lastFile = (files as BaseFiles.LocalFile<BoxFile>).lastFile
        if (files.syncSuccess || (lastFile != null && lastFile.isMaybeEmptyDir && !lastFile.isRoot)) {
            // 判断文件如果是云端同步列表成功或者可能是空文件夹，且不是盒子根路径
            fragment.setEmptyView()
        } else {
            // 其他情况显示加载中的布局
            fragment.setLoadingView()
        }
    }
}
