/*
 * Room DAO for the download_folder table, which holds folder download records. Removal and lookup
 * by parent match by prefix with substr(remote_path, 1, length(x)) = x, so they hit every row
 * whose remote_path begins with the given string. The recursive child lookup is built as raw SQL
 * and run through the @RawQuery method.
 */
package com.nortanor.cloud.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Update
import androidx.sqlite.db.SupportSQLiteQuery
import com.nortanor.cloud.data.DownloadFolder

@Dao
interface DownloadFolderDao {

    companion object {
        private const val PARENT = "parent"
        private const val FILE_ID = "file_id"
        private const val REMOTE_PATH = "remote_path"
        private const val TABLE = "download_folder"

        private const val SELECT_TABLE_WHERE = "SELECT * FROM $TABLE WHERE"
        private const val SELECT_COUNT = "SELECT COUNT(*) FROM $TABLE"

        /**
         * Builds the recursive child SQL with the shared BoxFilesDao helper for this table, for
         * use with query().
         */
        fun getChildrenSelLoopQuery(remotePath: String): String {
            return BoxFilesDao.getChildrenLoopQuery(SELECT_TABLE_WHERE, remotePath, TABLE)
        }
    }

    /**
     * On a key conflict the existing row is replaced rather than the insert failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertDownloadList(downloadList: List<DownloadFolder>)


    /**
     * Rows come lowest file_id first. The Int.MAX_VALUE default means no practical cap, but the
     * manager passes 3.
     */
    @Query("SELECT * FROM $TABLE ORDER BY file_id ASC LIMIT :limitCount")
    fun getDownloadFolderList(limitCount: Int = Int.MAX_VALUE): MutableList<DownloadFolder>

    @Query("SELECT COUNT(*) FROM $TABLE")
    fun getDownloadFolderCount(): Int

    /**
     * For example, "/docs" deletes the row for "/docs" and also "/docs/a/b".
     */
    @Query("DELETE FROM $TABLE WHERE substr($REMOTE_PATH, 1, length(:remotePath)) = :remotePath")
    fun removeDownload(remotePath: String)

    /**
     * Uses the same prefix match as removal, with the highest file_id first.
     */
    @Query("SELECT * FROM $TABLE WHERE substr($REMOTE_PATH, 1, length(:parent)) = :parent ORDER BY file_id DESC")
    fun getDownloadFolderListByParent(parent: String): MutableList<DownloadFolder>


    @Update
    fun updateList(list: List<DownloadFolder>)


    /**
     * Returns null when no row has this file_id.
     */
    @Query("SELECT * FROM $TABLE WHERE $FILE_ID = :fileId")
    fun getFolderByFileId(fileId: Long): DownloadFolder?

    @RawQuery
    suspend fun query(sortQuery: SupportSQLiteQuery): MutableList<DownloadFolder>
}
