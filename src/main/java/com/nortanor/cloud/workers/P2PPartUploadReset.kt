/*
 * Start step that zeroes the file's uploaded byte count, so progress counts only parts from this
 * run.
 */
package com.nortanor.cloud.workers

import com.nortanor.cloud.data.UploadCDFile
import io.storj.PartInfo
import kotlinx.coroutines.flow.FlowCollector

/**
 * 分片上传 开始时重置已上传大小
 */
internal class P2PPartUploadReset(
    private val file: UploadCDFile
) {
    suspend operator fun invoke(t: FlowCollector<PartInfo>) {
        file.currentSize = 0L
    }
}
