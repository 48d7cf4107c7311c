/*
 * Wraps an UploadInfo flow so collectors see only entries for this file's remote path.
 */
package com.nortanor.cloud.workers

import com.nortanor.cloud.data.UploadCDFile
import io.storj.UploadInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UploadInfoFlow(
    private val flow: Flow<UploadInfo>,
    private val file: UploadCDFile
) : Flow<UploadInfo> {

    override suspend fun collect(collector: FlowCollector<UploadInfo>) {
        // Each collect call wraps its collector in a new UploadInfoFilter.
        flow.collect(UploadInfoFilter(collector,file))
    }
}
