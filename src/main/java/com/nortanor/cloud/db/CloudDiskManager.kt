/*
 * Singleton over the cloud disk DAO that adds phone-keyed lookup and delete to what it inherits
 * from BaseFileManager.
 */
package com.nortanor.cloud.db

import com.nortanor.cloud.data.CloudDiskInfo

class CloudDiskManager private constructor() : BaseFileManager<CloudDiskInfo>() {

    override fun getDao() = dao
    private val dao: CloudDiskDao
        /**
         * JvmName renames this getter so it does not clash on the JVM with the getDao override
         * above.
         */
        @JvmName("dao") get() = CommonDb.getDb().getCloudDiskDao()

    suspend fun getInfoByPhone(phone: String): CloudDiskInfo? {
        return dao.queryInfoByPhone(phone)
    }

    suspend fun deleteInfoByPhone(phone: String) {
        dao.deleteInfoByPhone(phone)
    }

    companion object {
        private val TAG = CloudDiskManager::class.java.simpleName
        val INSTANCE: CloudDiskManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            CloudDiskManager()
        }

    }
}
