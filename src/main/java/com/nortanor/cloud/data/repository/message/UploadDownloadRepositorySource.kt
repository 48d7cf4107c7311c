/*
 * Contract for queuing chat message file downloads and uploads as suspend calls, implemented by
 * UploadDownloadRepository.
 */
package com.nortanor.cloud.data.repository.message

import com.nortanor.cloud.data.message.ChatInfo

interface UploadDownloadRepositorySource {

    suspend fun startDownload()

    suspend fun startDownloadList(list: List<ChatInfo>?)

    suspend fun startDownload(list: ChatInfo)

    suspend fun startUploadFile(list: List<ChatInfo>)

}
