/*
 * Forwards each ISqlOperate call to the DAO that a subclass supplies through getDao. When getDao
 * returns null, writes are skipped and reads fall back to zero or an empty list.
 */
package com.nortanor.cloud.db

import androidx.sqlite.db.SupportSQLiteQuery

abstract class BaseFileManager<T> : ISqlOperate<T>{
    /**
     * Called again on every operation, so a subclass may return null until its DAO is ready.
     */
    abstract fun getDao(): ISqlOperate<T>?


    /**
     * 始终返回空列表
     */
    open suspend fun getLoopChildren(remotePath: String):List<T?>?{
        return mutableListOf()
    }

    // 无 dao 时返回 0
    override suspend fun insert(data: T): Long {
        return getDao()?.insert(data) ?: 0L
    }

    /**
     * With no dao the list is dropped without any error, as are remove, update and their list
     * forms.
     */
    override suspend fun insertList(list: List<T>) {
        getDao()?.insertList(list)
    }

    // 无 dao 或无结果时返回空列表
    override suspend fun query(sortQuery: SupportSQLiteQuery): MutableList<T> {
        return getDao()?.query(sortQuery) ?: mutableListOf()
    }

    // 无 dao 时返回 0
    override suspend fun queryCount(sortQuery: SupportSQLiteQuery): Long {
        return getDao()?.queryCount(sortQuery) ?: 0L
    }

    override suspend fun remove(data: T) {
        getDao()?.remove(data)
    }

    override suspend fun removeList(list: List<T>) {
        getDao()?.removeList(list)
    }

    override suspend fun update(data: T) {
        getDao()?.update(data)
    }

    override suspend fun updateList(list: List<T>) {
        getDao()?.updateList(list)
    }

}
