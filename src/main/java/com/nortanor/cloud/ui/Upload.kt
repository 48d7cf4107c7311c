/*
 * Uploads the first selected media file to the "default" bucket with a content-type taken from its
 * name and a one-month expiry, then reports completion to the activity. The file is read fully
 * into memory and sent in a single write before commit, and use closes the project afterwards; any
 * failure is shown and logged.
 */
package com.nortanor.cloud.ui

import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.luck.picture.lib.entity.LocalMedia
import com.nortanor.cloud.utils.DirInfo
import com.nortanor.nextcloud.support.MimeTypeUtil
import io.storj.ObjectUploadOption
import io.storj.Uplink
import io.storj.UplinkOption
import java.util.Calendar
import java.util.Date

suspend fun upload(selectList: ArrayList<LocalMedia>, activity: CDDemoActivity) {
    try {
        // Only the first selection is used; an empty list throws here and is caught below.
        val data = FileIOUtils.readFile2BytesByStream(selectList[0].realPath)
        val fileName = selectList[0].fileName
        LogUtils.dTag(
            CDDemoActivity.TAG,
            "select files:${GsonUtils.toJson(selectList[0])}  expectedData:${data.size}"
        )

        // uplink with a temp directory
        val uplink = Uplink(UplinkOption.tempDir(DirInfo.CACHE.dirPath))
        val metadata = hashMapOf<String, String>(
            "content-type" to MimeTypeUtil.getMimeTypeFromPath(fileName)
        )

        // expires in next month
        val calendar: Calendar = Calendar.getInstance()
        calendar.time = Date()
        // Sets the expiry one month from now; Calendar clamps the day, so Jan 31 becomes Feb 28 or
        // 29.
        calendar.add(Calendar.MONTH, 1)

        uplink.openProject(activity.mAccess).use { project ->
            val bucket = project.statBucket("default")
            LogUtils.dTag(CDDemoActivity.TAG, "bucket:${GsonUtils.toJson(bucket)}")

            // upload file
            val upload = project.uploadObject(
                bucket.name,
                fileName,
                ObjectUploadOption.expires(calendar.time)
            )
            upload.setCustomMetadata(metadata)
            upload.write(data)
            upload.commit()

            activity.setValueText("上传完成！")
        }

    } catch (t: Throwable) {
        activity.setErrorText(t)
        LogUtils.eTag(CDDemoActivity.TAG, t.message)
    }
}
