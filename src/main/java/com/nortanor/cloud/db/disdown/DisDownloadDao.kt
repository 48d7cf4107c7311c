/*
 * Stores download records in the dis_download table through Room, keyed by data_gid for deletes
 * and updates. A status of 5 splits the rows into a completed list and an active list, each sorted
 * newest-first by the actions column. The other queries remove, count or relabel single rows or
 * batches. On an insert conflict the stored row is replaced, so inserting a record again refreshes
 * it.
 */
package com.nortanor.cloud.db.disdown

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.nortanor.cloud.data.disdown.DisDownAllInfo
import com.nortanor.cloud.data.disdown.DisDownloadInfo

@Dao
interface DisDownloadDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDisDownload(info: DisDownloadInfo): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDisDownloadList(list: List<DisDownloadInfo>): List<Long>

    /**
     * Only status 5 rows are returned here. The active list below takes every other status, and a
     * row whose status is NULL appears in neither list.
     */
    @Query(SELECT_TABLE_WHERE + " " + STATUS + "=5 ORDER BY " + ACTIONS + " DESC")
    fun selectDisDownloadCompleteList(): List<DisDownAllInfo>

    @Query(SELECT_TABLE_WHERE + " " + STATUS + "!=5 ORDER BY " + ACTIONS + " DESC")
    fun selectDisDownloadActiveList(): List<DisDownAllInfo>

    @Query(DELETE_FROM_TABLE_WHERE + " " + DATA_GID + "=:gid")
    fun deleteDisDownload(gid: String?): Int

    /**
     * Removes the listed gids except those already at the given status. For example, status 5 with
     * gid a at status 2 and gid b at status 5 deletes only a. Returns the number of rows deleted.
     */
    @Query(DELETE_FROM_TABLE_WHERE + " " + STATUS + "!=:status AND " + DATA_GID + " IN(:gid)")
    fun deleteNotDisDownloadList(status: Int, gid: List<String>?): Int

    /**
     * Room expands the vararg into one placeholder per value, so the count covers rows in any of
     * the given statuses.
     */
    @Query("SELECT count(" + DATA_GID + ") FROM dis_download WHERE " + STATUS + " IN(:status)")
    suspend fun selectDisDownloadCount(vararg status: Int): Int

    @Query(UPDATE_FROM_TABLE + STATUS + "=:status WHERE " + DATA_GID + "=:gid")
    fun updateDisDownload(gid: String?, status: Int): Int

    /**
     * The query prefixes end with WHERE and no trailing space, so each query adds " " before its
     * column. These values must be const so the annotations can use them.
     */
    companion object {
        private const val TABLE = "dis_download"
        private const val SELECT_TABLE_WHERE = "SELECT * FROM " + TABLE + " WHERE"
        private const val DELETE_FROM_TABLE_WHERE = "DELETE FROM " + TABLE + " WHERE"
        private const val UPDATE_FROM_TABLE = "UPDATE " + TABLE + " set "
        private const val STATUS = "status"
        private const val ACTIONS = "actions"
        private const val DATA_GID = "data_gid"
        private const val FILENAME = "filename"
        private const val SPEED = "speed"
        private const val PROGRESS = "progress"
        private const val COMPLETE = 5
    }
}
