/*
 * Fulfils ModeRepositorySource by handing inserts and key lookups to the lazily fetched
 * ModeManager singleton and returning its results unchanged.
 */
package com.nortanor.cloud.data.repository.message

import com.owncloud.android.lib.resources.status.OwnCloudVersion
import com.nortanor.cloud.data.message.MessageModeInfo
import com.nortanor.cloud.db.message.ModeManager
import javax.inject.Inject

class ModeRepository @Inject constructor() : ModeRepositorySource {

    private val modeManager by lazy { ModeManager.INSTANCE }

    companion object {
        private val OUTDATED_SERVER_VERSION = OwnCloudVersion.nextcloud_19
        private const val TAG = "ModeRepository"
    }

    override suspend fun insertMode(info: MessageModeInfo): Long {
        return modeManager.insertMode(info)
    }

    /**
     * A null result comes straight from the manager, and this layer adds no default.
     */
    override suspend fun selectMode(key: String): MessageModeInfo? {
        return modeManager.selectMode(key)
    }
}
