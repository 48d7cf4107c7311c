/*
 * Keeps one lazily created instance whose suspend calls insert cloud disk key rows, look them up
 * by phone and delete them through the key DAO.
 */
package com.nortanor.cloud.db

import com.nortanor.cloud.data.CloudDiskKey

class CloudDiskKeyManager private constructor() {

    /**
     * Read from CommonDb.getDb on every access, so a database that getDb reopened after a close is
     * picked up.
     */
    private val dao: CloudDiskKeyDao
        get() = CommonDb.getDb().getCloudDiskKeyDao()

    suspend fun insertInfo(info: CloudDiskKey): Long {
        return dao.insertInfo(info)
    }

    suspend fun getInfoByPhone(phone: String): CloudDiskKey? {
        return dao.queryInfoByPhone(phone)
    }

    suspend fun deleteAllByPhone(phone: String){
        dao.deleteAllByPhone(phone)
    }

    companion object {
        private val TAG = CloudDiskKeyManager::class.java.simpleName
        val INSTANCE: CloudDiskKeyManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            CloudDiskKeyManager()
        }

    }
}
