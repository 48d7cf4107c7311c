/*
 * Singleton that passes web download calls straight to the DAO, synchronously, on whatever thread
 * calls it.
 */
package com.nortanor.cloud.db

import com.nortanor.cloud.data.WebDownload

class WebDownloadManager private constructor() {
    companion object {
        val TAG: String = WebDownloadManager::class.java.simpleName

        val INSTANCE: WebDownloadManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { WebDownloadManager() }
    }

    /**
     * Fetches the DAO from CommonDb on every call instead of caching it.
     */
    private fun getDao(): WebDownloadDao = CommonDb.db.webDownloadDao

    fun insertList(list: List<WebDownload>) = getDao().insertList(list)
    fun getInfo(loginPhone: String, urlKey: String) = getDao().getInfo(loginPhone, urlKey)
    fun getInfoByPhone(loginPhone: String) = getDao().getInfoByPhone(loginPhone)

    fun delete(loginPhone: String, urlKey: String) = getDao().delete(loginPhone, urlKey)
}
