/*
 * Completion step for a part upload flow: ignoring any error, it moves the file stream forward
 * past the bytes recorded as uploaded.
 */
package com.nortanor.cloud.workers

import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.data.UploadCDFile
import io.storj.PartInfo
import java.io.FileInputStream
import kotlinx.coroutines.flow.FlowCollector

/**
 * 分片上传 完成收尾
 */
internal class P2PPartUploadCompletion(
    private val file: UploadCDFile,
    private val fileIS: FileInputStream
) {
    suspend operator fun invoke(t: FlowCollector<PartInfo>, e: Throwable?) {
        if (file.currentSize > 0) {
            LogUtils.dTag(
                UploadCDWorker.TAG,
                "555555----onCompletion fileIS.skip:${file.currentSize} "
            )
            // The skip counts from the stream's current position, not from its start.
            fileIS.skip(file.currentSize)
        }
    }
}
