/*
 * Computes and debug-logs the MD5 of one fixed APK file in the app's files directory.
 */
package com.nortanor.cloud.ui

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.utils.DirInfo
import java.io.File

suspend fun runFileMd5Check() {
    val md5 = FileUtils.getFileMD5ToString(DirInfo.FILES.dirPath+ File.separator+"XWC-Cloudv3.1.0.D89.apk")
    LogUtils.dTag(CDDemoActivity.TAG, "md5:$md5")
}
