/*
 * Lets each remote file screen expose its list adapter and the path it currently shows.
 */
package com.nortanor.cloud.ui.remote

import com.chad.library.adapter.base.BaseQuickAdapter
import com.nortanor.cloud.data.BoxFile

interface MirrorFileAction {
    fun getActionAdapter() : BaseQuickAdapter<BoxFile, *>

    /**
     * 获取各个界面定义的当前路径
     */
    fun getRemotePath(): String {
        return ""
    }

}
