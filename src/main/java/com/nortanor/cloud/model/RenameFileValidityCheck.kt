/*
 * A suspending check with a CoroutineScope receiver that ignores its scope and returns
 * BaseBoxFileVM.isValidNewName for the new name and file.
 */
package com.nortanor.cloud.model

import com.nortanor.cloud.data.CloudDiskFile
import kotlinx.coroutines.CoroutineScope

internal class RenameFileValidityCheck(
    private val newName: String,
    private val cdFile: CloudDiskFile
) : (suspend CoroutineScope.() -> Boolean) {
    /**
     * 针对新命名的文件进行有效性校验
     */
    override suspend fun invoke(p1: CoroutineScope): Boolean =
        BaseBoxFileVM.isValidNewName(newName, cdFile)
}
