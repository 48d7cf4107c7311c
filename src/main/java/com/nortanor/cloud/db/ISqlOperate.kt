/*
 * Declares the generic read and write operations a table's DAO offers for entity type T: raw SQL
 * reads and annotated writes.
 */
package com.nortanor.cloud.db

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.RawQuery
import androidx.room.Update
import androidx.sqlite.db.SupportSQLiteQuery

interface ISqlOperate<T> {
    /**
     * The caller supplies the whole SQL, so Room cannot check it at compile time.
     */
    @RawQuery
    suspend fun query(sortQuery: SupportSQLiteQuery): MutableList<T>

    /**
     * Expects a one-column result, such as a COUNT(*) query, and returns that value.
     */
    @RawQuery
    suspend fun queryCount(sortQuery: SupportSQLiteQuery): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(data: T): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertList(list: List<T>)

    @Update
    suspend fun update(data: T)

    @Update
    suspend fun updateList(list: List<T>)

    @Delete()
    suspend fun remove(data: T)

    @Delete()
    suspend fun removeList(list: List<T>)
}
