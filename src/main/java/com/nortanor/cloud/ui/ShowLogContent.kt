/*
 * Shows the log file at the activity's log path as text; any read failure is shown and logged
 * instead.
 */
package com.nortanor.cloud.ui

import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.LogUtils
import java.io.File

suspend fun showLogContent(activity: CDDemoActivity) {
    try {
        val content = FileIOUtils.readFile2String(File(CDDemoActivity.logPath))
        activity.setValueText(content)
    } catch (t: Throwable) {
        activity.setErrorText(t)
        LogUtils.eTag(CDDemoActivity.TAG, t.message)
    }
}
