/*
 * Has the shape of a Flow.catch action: whatever the throwable, it sets vm._remoteFileActionData
 * to Rename(true) and emits nothing downstream.
 */
package com.nortanor.cloud.model

import com.nortanor.cloud.data.RemoteFileAction
import kotlinx.coroutines.flow.FlowCollector

internal class RenameFileErrorHandler(
    private val vm: BaseCDFileVM
) : (suspend (FlowCollector<Result<Boolean>>, Throwable) -> Unit) {
    override suspend fun invoke(p1: FlowCollector<Result<Boolean>>, p2: Throwable) {
        vm._remoteFileActionData.value = RemoteFileAction.Rename(true)
    }
}
