/*
 * Collects upload results, logging each value with the remote path and setting the shared success
 * flag.
 */
package com.nortanor.cloud.workers

import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.data.UploadCDFile
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/**
 * 上传成功
 */
internal class UploadCDSuccessCollector(
    private val file: UploadCDFile,
    private val uploadSuccess: Ref.BooleanRef
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        LogUtils.dTag(UploadCDWorker.TAG, "uploadCDFile success $value  ${file.remotePath}")
        // Any emitted value counts as success; UploadCDFailureHandler clears it.
        uploadSuccess.element = true
    }
}
