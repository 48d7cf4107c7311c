/*
 * Declares folder operations: listing children, looking up a file by remote path, finding name
 * clashes in a parent, and queuing local files for upload.
 */
package com.nortanor.cloud.data.repository

import com.nortanor.cloud.data.CloudDiskFile
import com.nortanor.cloud.data.LocalFile

interface CDFolderRepositorySource {
    suspend fun getAllChildrenList(parent: String): List<CloudDiskFile>
    suspend fun getCDByRemotePath(remotePath: String): CloudDiskFile?
    suspend fun getSameFileNameList(parent: String, fileNames: List<String>): List<CloudDiskFile>
    suspend fun startUploadFile(list: List<LocalFile>, currentFolder: CloudDiskFile?)
}
