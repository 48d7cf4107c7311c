/*
 * Fulfils ImAvatarRepositorySource by forwarding each call to the lazily fetched ImAvatarManager
 * singleton and returning its result unchanged.
 */
package com.nortanor.cloud.data.repository.message

import com.owncloud.android.lib.resources.status.OwnCloudVersion
import com.nortanor.cloud.data.message.ImAvatarInfo
import com.nortanor.cloud.db.message.ImAvatarManager
import javax.inject.Inject

class ImAvatarRepository @Inject constructor() : ImAvatarRepositorySource {

    private val imAvatarManager by lazy { ImAvatarManager.INSTANCE }

    companion object {
        private val OUTDATED_SERVER_VERSION = OwnCloudVersion.nextcloud_19
        private const val TAG = "ImAvatarRepository"
    }

    override suspend fun insertImAvatar(info: ImAvatarInfo): Long {
        return imAvatarManager.insertImAvatar(info)
    }

    override suspend fun updateImAvatarByPhone(type: Int, phone: String): Int {
        return imAvatarManager.updateImAvatarByPhone(type, phone)
    }

    /**
     * The spread operator passes the array's elements as separate vararg arguments. An empty array
     * passes no types, and what that returns is decided by the manager.
     */
    override suspend fun selectImAvatarListBytype(type: Array<String>): List<ImAvatarInfo> {
        return imAvatarManager.selectImAvatarListBytype(*type)
    }
}
