/*
 * Maps the share_file table for Room: fixed queries read or clear it, while companion builders
 * assemble raw SQL that splits shares by expiry against the current time and pages them newest
 * effective date first. That SQL runs through @RawQuery methods, so the column constants here are
 * its only link to the table.
 */
package com.nortanor.cloud.db

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery

import com.blankj.utilcode.util.TimeUtils
import com.nortanor.cloud.data.ShareFile

@Dao
interface ShareFileDao : IDaoOperateIml<ShareFile> {

    /**
     * Returns the first column of the result, so the text passed must be a COUNT query like the
     * one getShareListCountByPosition builds.
     */
    @RawQuery
    suspend fun getShareListCount(sortQuery: SupportSQLiteQuery): Int

    @Query("$SELECT_TABLE")
    suspend fun getAllShareList(): List<ShareFile>

    @Query("$DELETE_ALL_IN_TABLE")
    suspend fun removeAll()

    /**
     * Room expands the array into one bound parameter per id.
     */
    @Query("$DELETE_FROM_TABLE_WHERE $SHARE_ID in (:serverIds)")
    suspend fun removeShareFiles(serverIds: LongArray)

    companion object {
        const val SHARE_ID = "server_id"
        const val URL = "url"
        const val FILE_NAME = "file_name"
        const val REMOTE_PATH = "remote_path"
        const val PARENT = "parent"
        const val CONTENT_TYPE = "content_type"
        const val EFFECTIVE_DATE = "effective_date"
        const val CREATE_BY = "create_by"
        const val ACCOUNT_NAME = "account_name"
        const val CREATED_TIME = "created_time"
        const val SIZE = "size"
        const val group_type = "group_type"

        private const val TABLE = "share_file"

        private const val DELETE_FROM_TABLE_WHERE = "DELETE FROM $TABLE WHERE"
        private const val DELETE_ALL_IN_TABLE = "DELETE FROM $TABLE"
        private const val SELECT_TABLE = "SELECT * FROM $TABLE"
        private const val SELECT_TABLE_WHERE = "SELECT * FROM $TABLE WHERE"
        private const val UPDATE_SET = "UPDATE $TABLE SET"
        private const val SELECT_COUNT = "SELECT COUNT(*) FROM $TABLE"

        // position 1: not yet expired, 2: expired, otherwise all
        fun getShareListCountByPosition(position: Int): String {
            // effective_date is compared as text with getNowString's output, so the split holds
            // only while both use the same sortable format.
            return when (position) {
                1 -> "$SELECT_COUNT WHERE $EFFECTIVE_DATE >='" + TimeUtils.getNowString() + "'"
                2 -> "$SELECT_COUNT WHERE $EFFECTIVE_DATE <'" + TimeUtils.getNowString() + "'"
                else -> SELECT_COUNT
            }
        }

        // Example: pageSize 20 and currentPageSize 40 skip 40 rows and return rows 41 to 60 of the
        // filtered set, so currentPageSize is a row offset, not a page number.
        fun getListByPageQuery(pageSize: Int, currentPageSize: Int, position: Int): String {
            return when (position) {
                1 -> "$SELECT_TABLE_WHERE $EFFECTIVE_DATE >='" + TimeUtils.getNowString() + "' ORDER BY $EFFECTIVE_DATE DESC limit $pageSize OFFSET $currentPageSize"
                2 -> "$SELECT_TABLE_WHERE $EFFECTIVE_DATE <'" + TimeUtils.getNowString() + "' ORDER BY $EFFECTIVE_DATE DESC limit $pageSize OFFSET $currentPageSize"
                else -> "$SELECT_TABLE ORDER BY $EFFECTIVE_DATE DESC limit $pageSize OFFSET $currentPageSize"
            }
        }
    }
}
