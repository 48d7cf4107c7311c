/*
 * Collects the P2P sync result for a folder. A success passes its value to vm.onSyncFolderSuccess,
 * while any failure retries the same folder through vm.requestHttpRemote.
 */
package com.nortanor.cloud.model

import com.nortanor.cloud.data.CloudDiskFile
import kotlinx.coroutines.flow.FlowCollector

class BaseCDFileVMRequestP2PData(
    private val vm: BaseCDFileVM,
    private val folder: CloudDiskFile,
    val isSyncNow: Boolean,
    val remotePath: String) : FlowCollector<Result<Boolean>> {
    override suspend fun emit(value: Result<Boolean>) {
        if(value.isSuccess){
            vm.onSyncFolderSuccess(folder, isSyncNow, value.getOrThrow())
        }
        if(value.exceptionOrNull()!=null){
            vm.requestHttpRemote(remotePath, folder, isSyncNow,)
        }
    }
}
