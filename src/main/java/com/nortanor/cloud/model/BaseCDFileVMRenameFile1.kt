package com.nortanor.cloud.model

import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.R
import com.nortanor.cloud.data.CloudDiskFile
import com.nortanor.cloud.data.RemoteFileAction
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

suspend fun CoroutineScope.renameFile1(vm:BaseCDFileVM,cdFile: CloudDiskFile,newName:String){
    val isExist = if(!cdFile.isFolder) vm.mRepository.isFileNameExist(cdFile.parent,newName)
    else vm.mRepository.isFolderNameExist(cdFile.parent,newName)
    //判断是否合法
    val isValidAsyn = async(Dispatchers.IO){ isValidResult(newName,cdFile) }
    val isValid = isValidAsyn.await()
    LogUtils.dTag(BaseCDFileVM.TAG,"cdFile.parent:${cdFile.parent} renameFile:$newName"
        + "  isExist:$isExist  isValid:$isValid")
    // An existing name is reported before an invalid one, with a folder- or file-specific message.
    if(isExist || !isValid){
        if(isExist){
            val error = if(cdFile.isFolder) R.string.exist_folder_name else R.string.exist_file_name
            vm._remoteFileActionData.value = RemoteFileAction.Rename(false,error)
            return
        }
        vm._remoteFileActionData.value = RemoteFileAction.Rename(false, R.string.error_file_name,false)
        return
    }
    vm._remoteFileActionData.value = RemoteFileAction.Rename(isValid, isLoading =  isValid,   loadingMsg = R.string.rename_ing)
    //开始重命名
    vm.mRepository.renameFile(newName,cdFile).onEach {
        if(it is ActionResult.ActionSuccess){
            // Works on a copy so cdFile keeps its old path and name, which queryRenameFileList and
            // updateFile need as the "before" state.
            val newFile = cdFile.copy()
            newFile.md5File = null
            newFile.updateAt = it.nowTime
            newFile.addRealTicket(it.realTicket)
            //远端数据更新
            newFile.localPathAlias = "${newFile.localPathAlias!!.substring(0, newFile.localPathAlias!!.lastIndexOf(File.separator) + 1)}$newName"
            if (cdFile.isFolder) {
                // Child paths are rewritten from the old folder prefix to the new one in a
                // separate coroutine, so collection does not wait for it.
                launch {
                    vm.mRepository.queryRenameFileList(
                        cdFile.localPathAlias!!, newFile.localPathAlias!!,
                        it.nowTime, source = "${vm.tabTitle.value}${cdFile.fileName} rename")
                }
            }
            newFile.nameAlias = newName
            //同步P2P
            launch(Dispatchers.IO) { //耗时操作放到IO线程
                cdFile.addRealTicket(it.realTicket)  //这里原始数据需要加上最新的ticket,必须要增加，不然就可能出现 原始数据已经不存在的问题
                vm.filesVM.updateFile("renameFile",cdFile,newFile,folder = true)
            }
        }
    }.flowOn(Dispatchers.IO).onCompletion {
        // Only cancellation gets a message here; other outcomes are left to RenameFileCollector.
        val isCancel = it is CancellationException
        if(isCancel){
            vm._remoteFileActionData.value = RemoteFileAction.Rename(false,R.string.rename_cancel,false)
        }
    }.collect(RenameFileCollector(cdFile, newName))
}
