/*
 * Implements BoxMediaRepositorySource by splitting work between local database managers and remote
 * server operations. Count and paging queries, by media type or by LocationGroup, are passed
 * straight to BoxFilesManager. The gallery search and file removal build OperationIntent objects
 * and run them against the server: the search is returned as a Flow, and the removal runs on the
 * logged-in box user client. Downloads are queued rather than run here: files are written to the
 * download table, a count event is sent, and the queue worker is started.
 */
package com.nortanor.cloud.data.repository

import com.owncloud.android.lib.common.operations.RemoteOperationResult
import com.owncloud.android.lib.resources.files.SearchRemoteOperation
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.db.BoxFilesManager
import com.nortanor.cloud.db.DownloadFileManager
import com.nortanor.cloud.model.LocationGroup
import com.nortanor.cloud.ui.fragment.BoxFilesFragment
import com.nortanor.cloud.workers.DownloadQueueWorker
import com.nortanor.nextcloud.data.remote.NextCloudServer
import com.nortanor.nextcloud.operations.OperationIntent
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * 后端文件仓库
 */
class BoxMediaRepository @Inject constructor() : BoxMediaRepositorySource {

    /**
     * Both managers are singletons resolved lazily, so the INSTANCE lookup happens on first use
     * rather than at injection.
     */
    private val boxFilesManager by lazy { BoxFilesManager.INSTANCE }

    private val downloadFileManager by lazy { DownloadFileManager.INSTANCE }

    override fun searchMediaOperation(): Flow<RemoteOperationResult<*>> =
        OperationIntent.Search("", SearchRemoteOperation.SearchType.GALLERY_SEARCH)
            .operation.runOperation()

    override suspend fun getMediaCount(mediaType: Int): Long =
        boxFilesManager.getMediaCount(mediaType)

    override suspend fun getMediaListByPage(
        pageSize: Int,
        currentPageSize: Int,
        mediaType: Int,
    ): List<BoxFile> =
        boxFilesManager.getMediaListByPage(pageSize, currentPageSize, mediaType)

    override suspend fun getMediaLocationCount(locationGroup: LocationGroup): Long =
        boxFilesManager.getMediaLocationCount(locationGroup)

    override suspend fun getMediaLocationListByPage(
        pageSize: Int,
        currentPageSize: Int,
        locationGroup: LocationGroup,
    ): List<BoxFile> =
        boxFilesManager.getMediaLocationListByPage(pageSize, currentPageSize, locationGroup)

    /**
     * Any exception thrown while building the intent, getting the client or executing the
     * operation is caught and turned into a NOT_AVAILABLE result, so callers get a result object
     * instead of an exception.
     */
    override suspend fun removeFile(boxFile: BoxFile): RemoteOperationResult<*> = runCatching {
        val removeIntent = OperationIntent.Remove(boxFile)
        val client = NextCloudServer.getLoginBoxUserClient()
        removeIntent.operation
            .execute(client)
    }.getOrDefault(
        RemoteOperationResult<Any>(RemoteOperationResult.ResultCode.NOT_AVAILABLE)
    )

    override suspend fun startDownload(
        list: List<BoxFile>,
        completedAction: Int,
    ) {
        // Rows go into the download table before the worker is started, so the queue already holds
        // them when work begins; completedAction is stored with each row.
        downloadFileManager.insertBoxFileList(list, completedAction)
        BoxFilesFragment.sendStatisticsIngCountEvent()
        DownloadQueueWorker.startWorkIfIdle()
    }

    companion object {
        val TAG: String = BoxMediaRepository::class.java.simpleName
    }
}
