/*
 * Reads one remote folder's listing and reconciles it with the locally stored children of the
 * given BoxFile. run executes the remote read, then blocks on fetchAndSyncRemoteFolder, then posts
 * a LoginBoxFailEvent on the application-scope event bus if the read failed with MAINTENANCE_MODE.
 * The sync treats the first data entry as the folder itself and the rest as its children. It
 * matches children to old ones by remotePath and splits them into new, updated and removed lists,
 * which it applies through the box file manager. The remote result is returned to the caller
 * unchanged.
 */
package com.nortanor.nextcloud.operations

import android.util.Log
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.owncloud.android.lib.common.OwnCloudClient
import com.owncloud.android.lib.common.operations.RemoteOperationResult
import com.owncloud.android.lib.resources.files.ReadFolderRemoteOperation
import com.owncloud.android.lib.resources.files.model.RemoteFile
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.event.LoginBoxFailEvent
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.utils.BoxFilesStorageUtil
import com.nortanor.nextcloud.operations.base.FlowOperation
import kotlinx.coroutines.runBlocking

class SyncFolderOperation(private val folder: BoxFile): FlowOperation<Any>() {
    companion object {
        private const val TAG = "SyncFolderOperation"
    }

    override fun run(client: OwnCloudClient): RemoteOperationResult<Any> {
        val remotePath = folder.remotePath
        LogUtils.dTag(TAG, "start fetchAndSyncRemoteFolder remotePath:$remotePath")
        val refreshFolderOperation = ReadFolderRemoteOperation(remotePath)
        val result = refreshFolderOperation.execute(client)
        // runBlocking holds this thread until reconciliation ends, so the local store is already
        // updated when run returns, even for failed results.
        runBlocking {
            fetchAndSyncRemoteFolder(result)
        }
        if (!result.isSuccess && result.code == RemoteOperationResult.ResultCode.MAINTENANCE_MODE) {
            //需要进行重新登录
            val boxLoginName = CloudApplication.getBoxLoginName()
            val event = LoginBoxFailEvent(boxLoginName, result.code)
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                .postEvent(LoginBoxFailEvent::class.java.name, event, 0L)
        }
        return result
    }

    /**
     * Any exception is logged and swallowed, so run still returns the remote result.
     */
    private suspend fun fetchAndSyncRemoteFolder(result: RemoteOperationResult<Any>) {
        try {
            val folder = this.folder
            if(result.isSuccess) {
                val folderData = result.data
                // An empty listing returns before the old children are read, so nothing is removed
                // locally in that case.
                if (folderData.isNullOrEmpty()) {
                    return
                }
                val oldChildrenList = getBoxFileManager().getChildrenList(folder.remotePath)
                //将以前的通过 DavPath做索引
                val oldChildrenMap = HashMap<String, BoxFile>()
                oldChildrenList.forEach {
                    oldChildrenMap[it.remotePath] = it
                }
                LogUtils.dTag(TAG,
                    "result:$result folder data========: " + GsonUtils.toJson(folderData) + " oldChildrenMap size:" + oldChildrenMap.size
                )

                //文件夹更新,首个是 文件夹自身信息
                val remoteFile = (folderData[0] as RemoteFile)

                // The passed folder object itself is refreshed in place from its own remote entry.
                BoxFile.fillByRemoteFile(remoteFile, folder, null, true)

                //其余则是文件夹子文件
                val folderFileData = folderData.takeLast(folderData.size - 1)

                val updateList = mutableListOf<BoxFile>() //更新列表
                val newList = mutableListOf<BoxFile>()  //新增列表
                // The folder is always queued, so updateList is never empty and the update step
                // always runs.
                updateList.add(folder)
                for(it in folderFileData) {
                    val remoteFile = it as RemoteFile
                    // Example: old children a (etag 1) and b, and remote children a (etag 2) and
                    // c. Then a is updated, c is new, and b stays in the map and is removed.
                    val oldFile = oldChildrenMap[remoteFile.remotePath]
                    val isNew = oldFile == null
                    var needUpdate = false
                    val newFile = if(oldFile != null) {
                        // Removing matched paths here is what keeps them out of the remove list,
                        // even when their etag is unchanged.
                        oldChildrenMap.remove(remoteFile.remotePath)
                        if(oldFile.etag != remoteFile.etag) {
                            needUpdate = true
                            BoxFile.fillByRemoteFile(remoteFile, oldFile, this.folder,false)
                        }
                        oldFile
                    }else {
                        BoxFile.fillByRemoteFile(remoteFile, null, this.folder, false)
                    }
                    //如果是新增
                    if(isNew) {
                        // Filtered new files are not inserted, so on later syncs they are still
                        // absent from the old children and count as new again.
                        if(newFile.isFilterFile.not()) { //不需要过滤掉的.文件才显示
                            newList.add(newFile)
                        }
                    }else if(needUpdate) {
                        updateList.add(newFile)
                    }
                }

                //oldchildrenMap中剩下的，则是需要删除列表
                val removeList = ArrayList(oldChildrenMap.values)
                // Removals are applied first, then updates, then inserts.
                if(removeList.isNotEmpty()) {
                    getBoxFileManager().removeList(removeList)
                    BoxFilesStorageUtil.removeBoxFileList(removeList)
                }
                if(updateList.isNotEmpty()) {
                    getBoxFileManager().updateList(updateList)
                }
                if(newList.isNotEmpty()) {
                    getBoxFileManager().insertList(newList)
                }
                LogUtils.dTag(
                    TAG,
                    "newList:${newList.size}    updateList:${updateList.size}  removeList:${removeList.size}"
                )
                LogUtils.dTag(
                    TAG,
                    "newList:${GsonUtils.toJson(newList)}    updateList:${GsonUtils.toJson(updateList)}  removeList:${
                        GsonUtils.toJson(removeList)
                    }"
                )
            } else {
                //404 错误
                if(result.code == RemoteOperationResult.ResultCode.FILE_NOT_FOUND) {
                    // Only FILE_NOT_FOUND gets handling. Other failures leave local children
                    // untouched.
                    fileNotFountInServer(folder)
                }
            }
        }catch (e: Exception) {
            LogUtils.eTag(TAG, Log.getStackTraceString(e))
        }
    }
}
