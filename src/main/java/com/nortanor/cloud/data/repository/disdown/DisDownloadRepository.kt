/*
 * Stores and queries download records identified by a gid string and an integer status. It does
 * this by handing each call to the shared DisDownloadManager singleton. Each suspend method passes
 * its arguments through unchanged and returns the manager's result as it is.
 */
package com.nortanor.cloud.data.repository.disdown

import com.owncloud.android.lib.resources.status.OwnCloudVersion
import com.nortanor.cloud.data.disdown.DisDownAllInfo
import com.nortanor.cloud.data.disdown.DisDownloadInfo
import com.nortanor.cloud.db.disdown.DisDownloadManager
import javax.inject.Inject

class DisDownloadRepository @Inject constructor() : DisDownloadRepositorySource {

    companion object {
        private const val TAG = "DisDownloadRepository"
        private val OUTDATED_SERVER_VERSION: OwnCloudVersion? = OwnCloudVersion.nextcloud_19
    }

    /**
     * Resolved lazily on first access, and from then on shared by every method of this repository.
     */
    private val disDownloadManager: DisDownloadManager by lazy { DisDownloadManager.INSTANCE }

    override suspend fun insertDisDownload(info: DisDownloadInfo): Long {
        return disDownloadManager.insertDisDownload(info)
    }

    /**
     * Gives back one Long from the manager for each inserted record, in the form the manager
     * returns them.
     */
    override suspend fun insertDisDownloadList(list: List<DisDownloadInfo>): List<Long> {
        return disDownloadManager.insertDisDownloadList(list)
    }

    override suspend fun selectDisDownloadCompleteList(): List<DisDownAllInfo> {
        return disDownloadManager.selectDisDownloadCompleteList()
    }

    override suspend fun selectDisDownloadActiveList(): List<DisDownAllInfo> {
        return disDownloadManager.selectDisDownloadActiveList()
    }

    override suspend fun deleteDisDownload(gid: String): Int {
        return disDownloadManager.deleteDisDownload(gid)
    }

    /**
     * Passes the status and gid list unchanged. Which rows are deleted is decided by the manager,
     * and the returned Int comes from it.
     */
    override suspend fun deleteNotDisDownloadList(status: Int, gid: List<String>): Int {
        return disDownloadManager.deleteNotDisDownloadList(status, gid)
    }

    /**
     * Sets the status of the record with this gid, and returns the manager's Int result.
     */
    override suspend fun updateDisDownload(gid: String, status: Int): Int {
        return disDownloadManager.updateDisDownload(gid, status)
    }
}
