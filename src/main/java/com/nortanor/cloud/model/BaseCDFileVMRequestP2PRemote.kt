/*
 * Collects whether the default bucket exists and picks the next step of a folder sync. If it
 * exists, the folder is requested over P2P. If not, the bucket is created and the folder's local
 * data is loaded, or the sync is reported as failed.
 */
package com.nortanor.cloud.model

import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.data.CloudDiskFile
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

class BaseCDFileVMRequestP2PRemote(
    private val vm:BaseCDFileVM,
    private val folder:CloudDiskFile,
    private val remotePath:String,
    private val isSyncNow:Boolean,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if(!value){//如果默认bucket不存在，则创建
            // A null bucketInfo and any error from bucket creation both end in
            // vm.onSyncFolderFail.
            vm.mRepository.createBucket("default")
                .catch { vm.onSyncFolderFail(folder, Result.failure(it)) }
                .collect { bucketInfo ->
                    if(bucketInfo!=null) vm.loadLocalData(
                        folder,
                        0,
                        0,
                        true)
                    else vm.onSyncFolderFail(folder, Result.failure(Exception("bucketInfo is null")))
                    LogUtils.dTag(BaseCDFileVM.TAG,"create bucketInfo:$bucketInfo")
                }
        }else {//默认bucket已存在，走P2P 接口
            vm.requestP2PData(folder, remotePath, isSyncNow)
        }
        LogUtils.dTag(BaseCDFileVM.TAG,"default bucket exist:$value")
    }
}
