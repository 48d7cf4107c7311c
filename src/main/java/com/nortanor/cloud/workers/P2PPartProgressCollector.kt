/*
 * Collects finished upload parts, moving a shared start index forward and adding each part's size
 * to the file's uploaded byte count.
 */
package com.nortanor.cloud.workers

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.data.UploadCDFile
import io.storj.PartInfo
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/**
 * 分片上传 计算当前上传进度
 */
internal class P2PPartProgressCollector(
    private val startIndex: Ref.IntRef,
    private val file: UploadCDFile
) : FlowCollector<PartInfo> {
    override suspend fun emit(value: PartInfo) {
        // Part 3 finished gives start index 4, the next part.
        startIndex.element = value.partNumber.toInt() + 1
        // Running total, which P2PPartUploadReset zeroes.
        file.currentSize += value.size
        LogUtils.dTag(
            UploadCDWorker.TAG,
            "444444----parts startIndex:${startIndex.element}  partInfo:${GsonUtils.toJson(value)}"
        )
    }
}
