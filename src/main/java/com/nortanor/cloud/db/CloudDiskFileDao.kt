/*
 * Room data access for the cloud_disk_file table, whose rows describe remote files and folders
 * linked by parent and remote_path. Fixed lookups, counts, deletes and favorite updates are
 * annotated queries that Room binds and runs. Paged, sorted, prefix and search reads are built as
 * SQL text in the companion and run by CloudDiskFileManager through the raw query method inherited
 * from IDaoOperateIml. Queries treat an empty content_type as a folder and a favorite_id other
 * than 0 as a favorite mark, which the cancel updates reset to 0.
 */
package com.nortanor.cloud.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.nortanor.cloud.data.CloudDiskFile

@Dao
interface CloudDiskFileDao : IDaoOperateIml<CloudDiskFile> {

    /**
     * Column names and SQL heads shared by the annotations, which need compile-time constants, and
     * by the string builders below; the builders double each single quote in user text so it stays
     * inside its SQL literal.
     */
    companion object {
        private const val TABLE = "cloud_disk_file"

        private const val SELECT_TABLE_WHERE = "SELECT * FROM $TABLE WHERE"

        private const val SELECT_COUNT_WHERE = "SELECT COUNT(*) FROM $TABLE WHERE"

        private const val DELETE_FROM_TABLE_WHERE = "DELETE FROM $TABLE WHERE"

        private const val UPDATE_SET = "UPDATE $TABLE SET"

        private const val FILE_ID = "_id"

        private const val PARENT = "parent"

        private const val FILE_NAME = "file_name"

        private const val BUCKET_NAME = "bucket_name"

        private const val FILE_SIZE = "file_size"

        private const val REMOTE_PATH = "remote_path"

        private const val STORAGE_PATH = "storage_path"

        private const val LAST_MODIFIED = "last_modified"

        private const val CONTENT_TYPE = "content_type"

        private const val FAVORITE = "favorite"

        private const val FAVORITE_ID = "favorite_id"

        private const val PHONE = "phone"

        private const val CREATE_TIME = "create_time"

        private const val UPDATE_TIME = "update_time"

        /**
         * Pages a folder's direct children; order is pasted in as the raw ORDER BY text, and
         * currentPageSize is a row offset, not a page number, so pageSize 20 with currentPageSize
         * 40 returns rows 41 to 60.
         */
        fun getChildrenListByPageQuery(
            parent: String,
            order: String,
            pageSize: Int,
            currentPageSize: Int
        ): String {
            return "$SELECT_TABLE_WHERE $PARENT = '${parent.replace("'", "''")}' ORDER BY $order limit" +
                    " $pageSize OFFSET $currentPageSize"
        }

        // Deletes every row whose parent starts with any of the given parent paths
        fun getChildrenLoopDeleteQuery(parents: Array<String>): String {
            // The subquery collects distinct parent values matching any prefix, joined with or, so
            // ["/a/", "/b/"] yields substr(parent, 1, length('/a/')) = '/a/' or substr(parent, 1,
            // length('/b/')) = '/b/'; at least one parent is needed to put a condition after the
            // inner WHERE.
            var query = "$DELETE_FROM_TABLE_WHERE $PARENT IN(SELECT distinct $PARENT FROM $TABLE WHERE "
            parents.forEachIndexed { i, s ->
                if (i > 0) {
                    query += " or "
                }
                // Comparing the leading characters makes this a prefix match: '/docs/' matches
                // '/docs/a' and '/docs/a/b', and also the parent '/docs/' itself.
                val p = s.replace("'", "''")
                query += "substr($PARENT, 1, length('$p')) = '$p'"
            }
            query += ")"
            return query
        }

        /**
         * Selects the row at remotePath together with every row whose remote_path starts with that
         * text.
         */
        fun getChildrenSelLoopQuery(remotePath: String): String {
            return getChildrenLoopQuery("SELECT * FROM $TABLE WHERE", remotePath, TABLE)
        }

        /**
         * query supplies the statement head and must end where a condition is expected, as "SELECT
         * * FROM ... WHERE" does; table names the table the prefix subquery reads.
         */
        fun getChildrenLoopQuery(query: String, remotePath: String, table: String): String {
            val p = remotePath.replace("'", "''")
            return "$query $REMOTE_PATH IN(select distinct $REMOTE_PATH " +
                    "FROM $table WHERE substr($REMOTE_PATH, 1, length('$p')) = '$p')"
        }


        /**
         * Substring search on file_name over files and folders alike; a % or _ in searchKey still
         * acts as a LIKE wildcard, since only quotes are escaped.
         */
        fun getSearchListByPage(
            pageSize: Int,
            currentPageSize: Int,
            searchKey: String,
            order: String
        ): String {
            return "$SELECT_TABLE_WHERE $FILE_NAME like '%${searchKey.replace("'", "''")}%' ORDER BY $order " +
                    "limit $pageSize OFFSET $currentPageSize"
        }

        /**
         * Filters by content type only; the text from BoxFilesDao.getMimeTypeSearchKey is placed
         * right after IN, so it has to be a parenthesized list for the statement to parse.
         */
        fun getMimeTypeSearchListByPage(
            pageSize: Int,
            currentPageSize: Int,
            mimeTypeSet: Set<String>,
            order: String
        ): String {
            return "$SELECT_TABLE_WHERE $CONTENT_TYPE IN ${BoxFilesDao.getMimeTypeSearchKey(
                    mimeTypeSet
                )} " +
                    "ORDER BY $order limit $pageSize OFFSET $currentPageSize"
        }

        /**
         * Adds the file_name substring filter; the two overloads differ only in parameter order,
         * so the order of the arguments picks which one runs.
         */
        fun getMimeTypeSearchListByPage(
            pageSize: Int,
            currentPageSize: Int,
            order: String,
            mimeTypeSet: Set<String>,
            searchKey: String
        ): String {
            return "$SELECT_TABLE_WHERE $CONTENT_TYPE IN ${BoxFilesDao.getMimeTypeSearchKey(
                    mimeTypeSet
                )} " +
                    "and $FILE_NAME like '%${searchKey.replace("'", "''")}%' ORDER BY $order limit $pageSize OFFSET $currentPageSize"
        }

        fun getFavoriteSearchQuery(
            searchKey: String,
        ): String {
            return "$SELECT_COUNT_WHERE $FAVORITE_ID != 0 and $FILE_NAME like '%${searchKey.replace("'", "''")}%'"
        }

        fun getFavoriteSearchListByPage(
            pageSize: Int,
            currentPageSize: Int,
            searchKey: String,
            order: String
        ): String {
            return "$SELECT_TABLE_WHERE $FAVORITE_ID != 0 and $FILE_NAME like '%${searchKey.replace("'", "''")}%' " +
                    "ORDER BY $order " +
                    "limit $pageSize OFFSET $currentPageSize"
        }

    }

    /**
     * REPLACE deletes any row that conflicts on a unique key before inserting, and the returned
     * Long is the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertInfo(info: CloudDiskFile): Long

    @Query("$SELECT_TABLE_WHERE $REMOTE_PATH = :remotePath")
    suspend fun getFileByRemotePath(remotePath: String): CloudDiskFile?

    @Query("$SELECT_TABLE_WHERE $REMOTE_PATH IN(:remotePathList)")
    suspend fun getListByRemotePaths(remotePathList: List<String>): List<CloudDiskFile>

    @Query("SELECT count(*) FROM $TABLE WHERE $PARENT = :parent")
    suspend fun getAllChildrenCount(parent: String): Int

    @Query("$SELECT_TABLE_WHERE $PARENT = :parent")
    suspend fun getChildrenListByParent(parent: String): List<CloudDiskFile>

    /**
     * Each vararg element becomes one bound value in the IN list; a call with no paths deletes
     * nothing.
     */
    @Query("$DELETE_FROM_TABLE_WHERE $REMOTE_PATH IN(:remotePaths)")
    suspend fun removeByRemotePaths(vararg remotePaths: String)

    @Query("select count(*) FROM $TABLE WHERE $PARENT = :parent and $CONTENT_TYPE = ''")
    suspend fun getAllFolderChildrenCount(parent: String): Int

    /**
     * Folder-only paging with no ORDER BY, so row order across pages is whatever SQLite returns.
     */
    @Query("$SELECT_TABLE_WHERE $PARENT = :parent and $CONTENT_TYPE = '' limit :pageSize OFFSET :currentPageSize")
    suspend fun getChildrenFolderListByPage(parent: String, pageSize: Int, currentPageSize: Int):
            List<CloudDiskFile>

    @Query("$SELECT_TABLE_WHERE $PARENT = :parent")
    suspend fun getChildrenList(parent: String): List<CloudDiskFile>

    @Query("$UPDATE_SET $STORAGE_PATH = :filePath WHERE $REMOTE_PATH = :remotePath")
    suspend fun updateDownloadPath(remotePath: String, filePath: String)

    @Query("$SELECT_TABLE_WHERE $PARENT = :parent and $CONTENT_TYPE = '' and $FILE_NAME = :folderName")
    suspend fun getFolder(parent: String, folderName: String): CloudDiskFile?

    @Query("select $FILE_ID FROM $TABLE WHERE $PARENT = :parent and $FILE_NAME = :fileName LIMIT 1")
    suspend fun checkFileNameExist(parent: String, fileName: String): Long?

    @Query("$UPDATE_SET $FAVORITE_ID = :favoriteId WHERE $REMOTE_PATH = :remotePath")
    suspend fun updateFavorite(remotePath: String, favoriteId: Long): Int

    /**
     * Writing 0 removes the favorite mark; the Int is the number of rows changed, 0 when
     * remotePath matches no row.
     */
    @Query("$UPDATE_SET $FAVORITE_ID = 0 WHERE $REMOTE_PATH = :remotePath")
    suspend fun updateFavoriteCancel(remotePath: String): Int

    @Query("$UPDATE_SET $FAVORITE_ID = 0 WHERE $REMOTE_PATH in(:remotePaths)")
    suspend fun updateFavoriteCancelByList(remotePaths: List<String>): Int

    @Query("$UPDATE_SET $FAVORITE_ID = 0 WHERE $FAVORITE_ID <> 0")
    suspend fun updateAllFavoriteCancel(): Int

    /**
     * Only positive favorite_id values count here, and only direct children of the given parents.
     */
    @Query("$SELECT_TABLE_WHERE $FAVORITE_ID > 0 and $PARENT IN(:parents)")
    suspend fun getAllFavoriteChildren(vararg parents: String): MutableList<CloudDiskFile>

    @Query("$SELECT_TABLE_WHERE $PARENT = :parent and $FILE_NAME In(:fileNames)")
    suspend fun getSameFileNameList(parent: String, fileNames: List<String>): List<CloudDiskFile>

    /**
     * Counts only non-folders; searchKey is bound as a parameter and wrapped in % by SQLite string
     * concatenation.
     */
    @Query("$SELECT_COUNT_WHERE $CONTENT_TYPE <> '' and $FILE_NAME like '%' || :searchKey || '%'")
    suspend fun getSearchCount(searchKey: String): Long


    @Query("$SELECT_COUNT_WHERE $CONTENT_TYPE IN(:mimeTypeSet) and $FILE_NAME like '%' || :searchKey || '%'")
    suspend fun getMimeTypeBySearchKeyCount(searchKey: String, mimeTypeSet: Set<String>): Long

    @Query("select distinct * FROM $TABLE")
    suspend fun getAllList(): MutableList<CloudDiskFile>

    /**
     * An empty set matches no rows and yields 0.
     */
    @Query("select count(*) FROM $TABLE WHERE $CONTENT_TYPE IN(:mimeTypeSet)")
    suspend fun getMimeTypeCount(mimeTypeSet: Set<String>): Long
}
