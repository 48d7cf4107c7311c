/*
 * Passes on only the UploadInfo items whose key equals the file's remote path and drops the rest.
 */
package com.nortanor.cloud.workers

import com.nortanor.cloud.data.UploadCDFile
import io.storj.UploadInfo
import kotlinx.coroutines.flow.FlowCollector

class UploadInfoFilter(
    private val collector: FlowCollector<UploadInfo>,
    private val file: UploadCDFile
) : FlowCollector<UploadInfo> {

    override suspend fun emit(value: UploadInfo) {
        // Exact, case-sensitive match.
        if (value.key == file.remotePath){
            collector.emit(value)
        }
    }
}
