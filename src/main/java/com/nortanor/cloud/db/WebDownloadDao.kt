/*
 * Room DAO for web_download rows keyed by phone and url_key. Its methods are not suspend
 * functions, so they block the calling thread, and Room rejects them on the main thread unless the
 * database is set up to allow that.
 */
package com.nortanor.cloud.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.nortanor.cloud.data.WebDownload

@Dao
interface WebDownloadDao {
    /**
     * If a phone has several rows, Room returns the first one; it returns null when there are
     * none.
     */
    @Query("SELECT * FROM web_download WHERE phone = :loginPhone")
    fun getInfoByPhone(loginPhone: String): WebDownload?

    @Query("SELECT * FROM web_download WHERE url_key = :urlKey and phone = :loginPhone")
    fun getInfo(loginPhone: String, urlKey: String): WebDownload?

    @Insert
    fun insertList(list: List<WebDownload>)

    /**
     * Deletes only rows matching both phone and url_key; no match leaves the table unchanged.
     */
    @Query("DELETE FROM web_download WHERE phone = :loginPhone and url_key = :urlKey")
    fun delete(loginPhone: String, urlKey: String)

    companion object {
        private const val TABLE = "web_download"
        private const val FILE_ID = "id"
        private const val URL = "url"
        private const val URL_KEY = "url_key"
        private const val STORAGE_PATH = "storage_path"
        private const val FILE_LENGTH = "file_length"
        private const val PHONE = "phone"
        private const val SELECT_TABLE_WHERE = "SELECT * FROM web_download WHERE"
        private const val DELETE_FROM_TABLE_WHERE = "DELETE FROM web_download WHERE"
    }

}
