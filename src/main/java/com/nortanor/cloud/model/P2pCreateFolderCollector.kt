/*
 * Reacts to each Result<Boolean> from a folder creation. On success it passes the current folder
 * to vm.createFolderSuccess, and a failure is routed below. Every emission, success or failure,
 * ends by posting a CreateFolder action to vm._remoteFileActionData.
 */
package com.nortanor.cloud.model

import com.nortanor.cloud.data.CloudDiskFile
import com.nortanor.cloud.data.RemoteFileAction
import io.storj.StorjException
import kotlinx.coroutines.flow.FlowCollector

internal class P2pCreateFolderCollector(
    private val vm: BaseCDFileVM,
    private val currentFolder: CloudDiskFile,
    private val bucketName: String,
    private val remotePath: String
) : FlowCollector<Result<Boolean>> {
    override suspend fun emit(value: Result<Boolean>) {
        if (value.isSuccess) vm.createFolderSuccess(currentFolder)

        value.exceptionOrNull()?.let {
            // Any failure other than a StorjException flagged as a no-space error goes to
            // vm.httpCreateFolder with the same bucket, path and folder, while a no-space error
            // only sets vm._noSpaceErrorResult to true.
            if ((it is StorjException && it.isNoEnoughSpaceError).not()) {
                vm.httpCreateFolder(bucketName, remotePath, currentFolder)
            } else {
                vm._noSpaceErrorResult.value = true
            }
        }

        vm._remoteFileActionData.value = RemoteFileAction.CreateFolder()
    }
}
