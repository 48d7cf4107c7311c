/*
 * Handles each Result<Boolean> from a removal. On success it passes deleteList to the repository
 * and the current folder to vm.removeFileSuccess, and any failure sends the same list to
 * vm.httpRemoveFiles. A Remove action is posted afterwards either way.
 */
package com.nortanor.cloud.model

import com.nortanor.cloud.data.CloudDiskFile
import com.nortanor.cloud.data.RemoteFileAction
import kotlinx.coroutines.flow.FlowCollector

internal class P2pRemoveFilesCollector(
    private val vm: BaseCDFileVM,
    private val deleteList: List<CloudDiskFile>,
    private val currentFolder: CloudDiskFile,
    private val bucketName: String
) : FlowCollector<Result<Boolean>> {
    override suspend fun emit(value: Result<Boolean>) {
        if (value.isSuccess) {
            vm.mRepository.p2pRemoveFilesSuccessAction(deleteList)
            vm.removeFileSuccess(currentFolder)
        }

        val exception = value.exceptionOrNull()
        exception?.let { vm.httpRemoveFiles(currentFolder, bucketName, deleteList) }

        vm._remoteFileActionData.value = RemoteFileAction.Remove()
    }
}
