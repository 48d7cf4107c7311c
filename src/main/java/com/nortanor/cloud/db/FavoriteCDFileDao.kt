/*
 * Room DAO for the favorite_cd_file table, which adds paging, counting and deletion to the generic
 * operations it inherits from IDaoOperateIml. Paging treats pageSize as a 1-based page number and
 * currentPageSize as the row count. For example, pageSize 2 with currentPageSize 20 gives OFFSET
 * 20, which is rows 21–40 with the newest created_time first.
 */
package com.nortanor.cloud.db

import androidx.room.Dao
import androidx.room.Query
import com.nortanor.cloud.data.FavoriteCDFile

@Dao
interface FavoriteCDFileDao : IDaoOperateIml<FavoriteCDFile> {
    companion object {
        /**
         * The column names are public constants; note that FAVORITE_ID maps to the server_id
         * column.
         */
        const val ACCOUNT_NAME = "account_name"
        const val FAVORITE_ID = "server_id"
        const val REMOTE_PATH = "remote_path"
        const val FILE_NAME = "file_name"
        const val CREATED_TIME = "created_time"
        const val URL = "url"
        const val PARENT = "parent"
        const val CONTENT_TYPE = "content_type"
        const val CREATE_BY = "create_by"
        const val SIZE = "size"


        private const val TABLE = "favorite_cd_file"
        private const val SELECT_TABLE = "SELECT * FROM $TABLE"
        /**
         * Has no WHERE clause, so removeAll clears every favorite.
         */
        private const val DELETE_ALL_IN_TABLE = "DELETE FROM $TABLE"
        private const val DELETE_FROM_TABLE_WHERE = "DELETE FROM $TABLE WHERE"
        private const val UPDATE_SET = "UPDATE $TABLE SET"
        private const val SELECT_TABLE_WHERE = "SELECT * FROM $TABLE WHERE"
        private const val SELECT_COUNT = "SELECT COUNT(*) FROM $TABLE"
    }

    //分页查询
    @Query("$SELECT_TABLE ORDER BY $CREATED_TIME DESC LIMIT :currentPageSize OFFSET (:pageSize-1) * :currentPageSize")
    suspend fun queryListByPage(pageSize: Int, currentPageSize: Int): List<FavoriteCDFile>


    //全删除
    @Query("$DELETE_ALL_IN_TABLE")
    suspend fun removeAll()

    // 删除收藏
    @Query("$DELETE_FROM_TABLE_WHERE $FAVORITE_ID in (:favoriteIds)")
    suspend fun removeByFavoriteIds(vararg favoriteIds: Long)

    /**
     * Counts the whole table and gives 0 when it is empty.
     */
    @Query("$SELECT_COUNT")
    suspend fun getFavoriteCDFilesCount(): Int


    /**
     * Returns every row with no ORDER BY, unlike the paged query.
     */
    @Query("$SELECT_TABLE")
    suspend fun getAllFavoriteCDFiles(): List<FavoriteCDFile>
}
