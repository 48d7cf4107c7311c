/*
 * Adds document-type queries on top of CloudDiskRepository, so one injected object serves the
 * whole cloud-disk contract plus DocumentCDRepositorySource. Both queries are answered by the
 * inherited cloudDiskFileManager.
 */
package com.nortanor.cloud.data.repository

import com.nortanor.cloud.data.CloudDiskFile
import com.nortanor.cloud.data.remote.CloudChainService
import com.nortanor.cloud.data.remote.CloudDiskP2PRemoteSource
import com.nortanor.cloud.data.remote.CloudDiskRemoteSource
import com.nortanor.cloud.data.remote.CloudRemoteSource

import javax.inject.Inject
import javax.inject.Named

/**
 * The chain service is resolved by the named qualifier NAME_CLOUD_CHAIN_SERVICE; all four sources
 * go unchanged to the parent constructor.
 */
class DocumentCDRepository @Inject constructor(
    @Named("NAME_CLOUD_CHAIN_SERVICE") cloudChainService: CloudChainService,
    cloudDiskRemote: CloudDiskRemoteSource,
    cloudRemote: CloudRemoteSource,
    private val cloudDiskP2PRemote: CloudDiskP2PRemoteSource
):CloudDiskRepository(
    cloudChainService,
    cloudDiskRemote,
    cloudRemote,
    cloudDiskP2PRemote
),DocumentCDRepositorySource{
    override suspend fun getDocumentCDListCount(mimeTypeSet: Set<String>): Int {
        // The manager's count is narrowed with toInt().
        return cloudDiskFileManager.getMimeTypeCount(mimeTypeSet).toInt()
    }

    override suspend fun getMimeTypeListByPage(
        pageSize: Int,
        currentPageSize: Int,
        mimeTypeSet: Set<String>,
        order: String
    ): List<CloudDiskFile> {
        // Arguments pass through in order, with currentPageSize as the number of rows to skip.
        return cloudDiskFileManager
            .getMimeTypeListByPage(pageSize,currentPageSize,mimeTypeSet,order)
    }
}
