/*
 * Checks a proposed new name for a cloud-disk file or folder, then renames it, reporting each
 * stage through vm._remoteFileActionData. A taken name or a failed RenameFileValidityCheck posts a
 * failed Rename action and stops. Otherwise a loading action is posted and the repository's rename
 * flow is collected, with its upstream on the IO dispatcher.
 */
package com.nortanor.cloud.model

import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.R
import com.nortanor.cloud.data.CloudDiskFile
import com.nortanor.cloud.data.RemoteFileAction
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

suspend fun CoroutineScope.renameCloudDiskFile(vm:BaseCDFileVM,cdFile: CloudDiskFile,newName:String){
    // Files and folders are looked up by separate repository calls, both under the same parent.
    val isExist = if(!cdFile.isFolder) vm.mRepository.isFileNameExist(cdFile.parent,newName)
    else vm.mRepository.isFolderNameExist(cdFile.parent,newName)
    //判断是否合法
    val isValidAsyn = async(Dispatchers.IO, block = RenameFileValidityCheck(newName, cdFile))
    // The result is awaited at once, so the validity check runs after the name lookup, not
    // alongside it.
    val isValid = isValidAsyn.await()
    LogUtils.dTag(BaseCDFileVM.TAG,"cdFile.parent:${cdFile.parent} renameFile:$newName"
        + "  isExist:$isExist  isValid:$isValid")
    if(isExist || !isValid){
        // A taken name wins over an invalid one: if both hold, only the exist message is posted.
        if(isExist){
            val error = if(cdFile.isFolder) R.string.exist_folder_name else R.string.exist_file_name
            vm._remoteFileActionData.value = RemoteFileAction.Rename(false,error)
            return
        }
        vm._remoteFileActionData.value = RemoteFileAction.Rename(false, R.string.error_file_name,false)
        return
    }
    // isValid is always true by this point, so the loading dialog is shown.
    vm._remoteFileActionData.value = RemoteFileAction.Rename(isValid, showLoadingDialog =  isValid,   titleRes = R.string.rename_ing)
    //开始重命名
    vm.mRepository.renameFile(newName,cdFile).onEach(RenameFileCompletedAction(vm, newName, cdFile))
        .flowOn(Dispatchers.IO).onCompletion {
        // Only cancellation gets a message here; other outcomes are left to RenameFileCollector.
        // Otherwise the action is reset, as the box does, which closes the loading dialog.
        val isCancel = it is CancellationException
        if(isCancel){
            vm._remoteFileActionData.value = RemoteFileAction.Rename(false,R.string.rename_cancel,false)
        } else vm._remoteFileActionData.value = RemoteFileAction.Rename(true, 0, false)
    }.collect(RenameFileCollector(cdFile, newName))
}
