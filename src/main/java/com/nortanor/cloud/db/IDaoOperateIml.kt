/*
 * Restates every ISqlOperate method with the same Room annotation, so a @Dao interface extending
 * it gets generated bodies for raw queries, inserts, updates and deletes.
 */
package com.nortanor.cloud.db

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.RawQuery
import androidx.room.Update
import androidx.sqlite.db.SupportSQLiteQuery

interface IDaoOperateIml<T> : ISqlOperate<T> {
    @RawQuery
    override suspend fun query(sortQuery: SupportSQLiteQuery): MutableList<T>

    @RawQuery
    override suspend fun queryCount(sortQuery: SupportSQLiteQuery): Long

    /**
     * REPLACE deletes any row clashing on a unique key before inserting, and the returned Long is
     * the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    override suspend fun insert(data: T): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    override suspend fun insertList(list: List<T>)

    @Update
    override suspend fun update(data: T)

    @Update
    override suspend fun updateList(list: List<T>)

    @Delete()
    override suspend fun remove(data: T)

    @Delete()
    override suspend fun removeList(list: List<T>)
}
