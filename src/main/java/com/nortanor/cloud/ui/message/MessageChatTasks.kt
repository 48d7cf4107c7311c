package com.nortanor.cloud.ui.message

import android.widget.TextView
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.nortanor.cloud.data.LocalFile
import com.nortanor.cloud.data.message.ChatInfo
import com.nortanor.cloud.ui.FolderChooseActivity
import java.io.File
import kotlinx.coroutines.delay

/**
 * Counts the playing voice down on its row, one step a second, and restores the length at the
 * end. timeSize follows the seconds left.
 */
internal suspend fun voiceTimeTask(size: Long, textView: TextView?, activity: MessageChatActivity) {
    var left = size
    while (left > 0) {
        textView?.text = "$left ''"
        delay(1000)
        left--
        activity.timeSize = left
    }
    textView?.text = "$size ''"
}

/**
 * Backup of a message file to the box: the complete local copy is uploaded to a folder chosen
 * there; without one, the download starts and the user is asked to try again later.
 */
internal suspend fun startCopyFileTask(chatInfo: ChatInfo, activity: MessageChatActivity) {
    val localPath = chatInfo.localFile
    if (!localPath.isNullOrEmpty() && File(localPath).let { it.exists() && it.length() == chatInfo.localFileSize }) {
        val localFile = LocalFile("", localPath, FileUtils.getLength(localPath))
        FolderChooseActivity.startUpload(
            activity, arrayListOf(localFile), 2, FolderChooseActivity.TYPE_BOX_FILE, null, true
        )
    } else {
        ToastUtils.showShort("文件不存在，请稍后再试")
        activity.mViewModel.startDownload(chatInfo)
    }
}
