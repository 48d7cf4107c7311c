/*
 * Exposes the favorite-file table as a singleton on top of BaseFileManager, forwarding each call
 * straight to the Room DAO read from CloudDiskDb.db.
 */
package com.nortanor.cloud.db

import com.nortanor.cloud.data.FavoriteCDFile

class FavoriteCDFileManager private constructor() : BaseFileManager<FavoriteCDFile>() {

    companion object {
        val TAG: String = FavoriteCDFileManager::class.java.simpleName
        /**
         * Built once on first access, under a lock; the private constructor leaves this as the
         * only instance.
         */
        val INSTANCE: FavoriteCDFileManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { FavoriteCDFileManager() }
    }

    override fun getDao() = dao
    private val dao: FavoriteCDFileDao
        /**
         * Has no backing field, so each access reads CloudDiskDb.db afresh; the JVM name keeps
         * this getter from clashing with getDao().
         */
        @JvmName("dao") get() = CloudDiskDb.db.favoriteCDFileDao

    suspend fun getFavoriteCDFilesCount(): Int {
        return dao.getFavoriteCDFilesCount()
    }

    suspend fun queryListByPage(pageSize: Int, currentPageSize: Int): List<FavoriteCDFile> {
        return dao.queryListByPage(pageSize, currentPageSize)
    }

    suspend fun getAllFavoriteCDFiles(): List<FavoriteCDFile> {
        return dao.getAllFavoriteCDFiles()
    }

    suspend fun removeAll() {
        dao.removeAll()
    }

    suspend fun removeByFavoriteIds(favoriteIds: LongArray) {
        // The spread operator passes the array's elements to the DAO's vararg parameter.
        dao.removeByFavoriteIds(*favoriteIds)
    }
}
