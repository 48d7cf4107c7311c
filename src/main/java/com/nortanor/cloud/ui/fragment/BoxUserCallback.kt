/*
 * Reacts to a change of box account for BoxFilesFragment. When the account id or device key
 * differs, it clears the file list. For a new account it then reloads the list and resumes
 * transfers; after logout it only redraws the emptied list.
 */
package com.nortanor.cloud.ui.fragment

import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.event.BoxUserEvent

class BoxUserCallback(
    private val fragment: BoxFilesFragment
) : (BoxUserEvent) -> Unit {

    override fun invoke(boxUserEvent: BoxUserEvent) {
        // When both infos are null (still logged out), the two sides compare equal and nothing
        // happens.
        if (boxUserEvent.newInfo?.id == boxUserEvent.oldInfo?.id
            && boxUserEvent.newInfo?.deviceKey == boxUserEvent.oldInfo?.deviceKey
        ) {
            // 用户账号未发生变化，什么也不用干
            return
        }
        LogUtils.dTag(BoxFilesFragment.TAG, "BoxUserEvent:$boxUserEvent")
        // 清空列表数据
        fragment.filesAdapter.data.clear()
        if (boxUserEvent.newInfo != null) {
            // 账号发生切换。列表数据进行刷新
            fragment.mViewModel.firstLoad()
            // 文件传输任务，恢复上传和下载任务
            fragment.mViewModel.startTransmissionFile()
        } else {
            // 列表数据刷新
            fragment.filesAdapter.notifyDataSetChanged()
        }
    }
}
