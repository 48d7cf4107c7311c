/*
 * Reports the outcome of a rename. On success it builds a Rename event from the file's current
 * remote path, its parent and the new name. It then posts the event through the application-scoped
 * EventBusCore, keyed by the event class's name. On failure it only shows the rename_fail toast.
 */
package com.nortanor.cloud.model

import com.hjq.toast.ToastUtils
import com.nortanor.cloud.R
import com.nortanor.cloud.data.CloudDiskFile
import com.nortanor.cloud.event.CDFileChangeEvent
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import kotlinx.coroutines.flow.FlowCollector

internal class RenameFileCollector(
    private val cdFile: CloudDiskFile,
    private val newName: String
) : FlowCollector<Result<Boolean>> {
    override suspend fun emit(value: Result<Boolean>) {
        if (value.isSuccess) {
            val event = CDFileChangeEvent.Rename(cdFile.remotePath, cdFile.parent, newName)
            val core = ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            core.postEvent(CDFileChangeEvent.Rename::class.java.name, event, 0L)
        } else ToastUtils.show(R.string.rename_fail)
    }
}
