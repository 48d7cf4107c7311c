/*
 * Runs once a rename result arrives. Only a success calls the repository's
 * renameFileCompletedAction with newName and cdFile, and a failure does nothing here.
 */
package com.nortanor.cloud.model

import com.nortanor.cloud.data.CloudDiskFile

/**
 * 掌管文件重命名的执行操作
 * @param newName 文件新的名称
 * @param cdFile 需要修改名称的文件
 */
internal class RenameFileCompletedAction(
    private val vm: BaseCDFileVM,
    private val newName: String,
    private val cdFile: CloudDiskFile
) : (suspend (Result<Boolean>) -> Unit) {
    override suspend fun invoke(p1: Result<Boolean>) {
        if (p1.isSuccess) {
            vm.mRepository.renameFileCompletedAction(newName, cdFile)
        }
    }
}
