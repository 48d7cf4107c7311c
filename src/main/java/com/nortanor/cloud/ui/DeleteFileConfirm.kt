/*
 * Asks the user to confirm, then deletes the named object from the "default" bucket in the
 * background and reports success or the error.
 */
package com.nortanor.cloud.ui

import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import io.storj.Uplink
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun showDeleteFileConfirm(activity: CDDemoActivity, fileName: String) {
    activity.showDeleteConfirmDialog(fileName) {
        // Runs off the main thread on the IO dispatcher, tied to the activity's lifecycle.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            try {
                Uplink().openProject(activity.mAccess).use { project ->
                    val bucket = project.statBucket("default")
                    //从服务器删除文件
                    project.deleteObject(bucket.name, fileName)
                    activity.setValueText("$fileName 删除成功")
                }
            } catch (e: Throwable) {
                // Any failure while opening the project, looking up the bucket or deleting is
                // shown and logged.
                activity.setErrorText(e)
                LogUtils.eTag(CDDemoActivity.TAG, e.message)
            }
        }
    }
}
