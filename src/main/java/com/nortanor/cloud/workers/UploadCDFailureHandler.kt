/*
 * Error step for the upload string flow: logs the remote path and the error, then clears the
 * shared success flag.
 */
package com.nortanor.cloud.workers

import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.data.UploadCDFile
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/**
 * 上传失败处理
 */
internal class UploadCDFailureHandler(
    private val file: UploadCDFile,
    private val uploadSuccess: Ref.BooleanRef
) {
    suspend operator fun invoke(t: FlowCollector<String>, e: Throwable) {
        LogUtils.dTag(UploadCDWorker.TAG, "uploadCDFile fail:${file.remotePath} " + e)
        // This is the same flag UploadCDSuccessCollector sets true.
        uploadSuccess.element = false
    }
}
