/*
 * Declares the media repository contract. It covers a server-side gallery search exposed as a
 * Flow, and count-plus-page queries by media type or location group. It also covers single-file
 * removal returning the remote result, and queuing of downloads.
 */
package com.nortanor.cloud.data.repository

import com.owncloud.android.lib.common.operations.RemoteOperationResult
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.model.LocationGroup
import kotlinx.coroutines.flow.Flow

interface BoxMediaRepositorySource {
    fun searchMediaOperation(): Flow<RemoteOperationResult<*>>

    suspend fun getMediaCount(mediaType: Int): Long

    suspend fun getMediaListByPage(
        pageSize: Int,
        currentPageSize: Int,
        mediaType: Int,
    ): List<BoxFile>

    suspend fun getMediaLocationCount(locationGroup: LocationGroup): Long

    suspend fun getMediaLocationListByPage(
        pageSize: Int,
        currentPageSize: Int,
        locationGroup: LocationGroup,
    ): List<BoxFile>

    suspend fun removeFile(boxFile: BoxFile): RemoteOperationResult<*>

    /**
     * Kotlin overrides inherit this default, so calls that omit completedAction get 3 through the
     * interface or the implementing class.
     */
    suspend fun startDownload(list: List<BoxFile>, completedAction: Int = 3)
}
