/*
 * Builds and runs the SQLite statements for the box_files table through Room. Fixed statements sit
 * in @Query annotations with bound parameters. The companion object assembles SQL strings for
 * filters that vary at run time, such as mime-type sets, paging offsets, location groups and
 * recognition groups, and returns them for the caller to execute. Text values spliced into those
 * strings pass through quoteEscaped first. Subtree queries treat a row as inside a folder when its
 * remote_path or parent begins with that folder's path.
 */
package com.nortanor.cloud.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.data.BoxFilePhotoLocation
import com.nortanor.cloud.data.BoxFilePhotoRecognition
import com.nortanor.cloud.model.LocationGroup

@Dao
interface BoxFilesDao : IDaoOperateIml<BoxFile> {
    companion object {
        private const val TABLE = "box_files"

        private const val SELECT_TABLE_WHERE = "SELECT * FROM $TABLE WHERE"
        private const val SELECT_COUNT_WHERE = "SELECT COUNT(*) FROM $TABLE WHERE"

        private const val DELETE_FROM_TABLE = "DELETE FROM $TABLE"
        private const val DELETE_FROM_TABLE_WHERE = "DELETE FROM $TABLE WHERE"

        private const val UPDATE_SET = "UPDATE $TABLE SET"
        private const val FILE_ID = "file_id"
        private const val FILE_NAME = "file_name"
        private const val ENCRYPTED_NAME = "encrypted_file_name"
        private const val REMOTE_PATH = "remote_path"
        private const val MODIFIED_TIMESTAMP = "modified_timestamp"
        private const val CREATION_TIME_STAMP = "creation_time_stamp"
        private const val LENGTH = "length"
        private const val MIME_TYPE = "mime_type"
        private const val DOWNLOAD_PATH = "storage_path"
        private const val PARENT = "parent"
        private const val OWNER_ID = "owner_id"
        private const val OWNER_DISPLAY_NAME = "owner_display_name"
        private const val ETAG = "etag"
        private const val ETAG_SYNCED = "etag_synced"
        private const val REMOTE_ID = "remote_id"
        private const val SHAREES = "sharees"
        private const val ACCOUNT_NAME = "account_name"
        private const val PROPERTIES_CHECK_TIME = "properties_check_time"
        private const val PHOTO_LOCATION = "photo_location"
        private const val PHOTO_RECOGNITION = "photo_recognition"
        private const val FAVORITE = "favorite"
        private const val MOUNT_TYPE = "mount_type"
        private const val DECRYPTED_PATH = "decrypted_path"
        private const val ENCRYPTED = "encrypted"
        private const val HAS_PREVIEW = "has_preview"
        private const val IS_SHARE = "is_share"
        private const val SERVER_NOTE = "note"
        private const val MIME_TYPE_VIDEO = "%video/%"
        private const val MIME_TYPE_AUDIO = "%audio/%"
        private const val MIME_TYPE_IMAGE = "%image/%"
        /**
         * The mime patterns carry % on both sides, so image/jpeg matches, and so does any value
         * that contains image/ anywhere in it.
         */
        private const val LIKE_IMAGE = "$MIME_TYPE like '$MIME_TYPE_IMAGE'"
        private const val LIKE_VIDEO = "$MIME_TYPE like '$MIME_TYPE_VIDEO'"
        private const val LIKE_AUDIO = "$MIME_TYPE like '$MIME_TYPE_AUDIO'"

        private const val COUNT_FILTER = "And $MIME_TYPE = 'DIR'"

        private var NOT_CONTAIN_SHARE_FILE = "$IS_SHARE!=1"
        private const val NOT_SHARE_FILE = "$PARENT != '$'"

        private const val SELECT_ALL_MEDIA = "SELECT * FROM $TABLE WHERE $LIKE_IMAGE or $LIKE_VIDEO"
        private const val SELECT_MEDIA_COUNT = "SELECT COUNT(*) FROM $TABLE WHERE $LIKE_IMAGE or $LIKE_VIDEO"

        /**
         * Doubles single quotes so the value can sit inside an SQL string literal.
         */
        private fun quoteEscaped(value: Any?): String = value.toString().replace("'", "''")

        /**
         * Builds a parenthesised, comma-separated list of quoted literals for an IN clause in the
         * set's iteration order, e.g. {image/png, it's} becomes ('image/png','it''s'); an empty
         * set yields just ().
         */
        fun getMimeTypeSearchKey(mimeTypeSet: Set<String>): String {
            var mimeTypeSearchKey = ""
            for (mimeType in mimeTypeSet) {
                if (mimeTypeSearchKey.isNotEmpty()) {
                    mimeTypeSearchKey += ","
                }
                mimeTypeSearchKey += "'${quoteEscaped(mimeType)}'"
            }
            mimeTypeSearchKey = "($mimeTypeSearchKey)"
            return mimeTypeSearchKey
        }

        /**
         * 递归删除 连续查询 声明
         * */
        fun getChildrenLoopQuery(query: String, remotePath: String, table: String): String =
            "$query $REMOTE_PATH IN(select distinct $REMOTE_PATH FROM $table WHERE substr($REMOTE_PATH, 1, length('${quoteEscaped(remotePath)}')) = '${quoteEscaped(remotePath)}')"

        /**
         * Deletes every row whose remote path begins with remotePath, including the row for
         * remotePath itself.
         */
        fun getChildrenDelLoopQuery(remotePath: String) =
            getChildrenLoopQuery(DELETE_FROM_TABLE_WHERE, remotePath, TABLE)

        /**
         * Uses the same prefix match as the delete form but returns the rows, e.g. remotePath
         * /docs selects /docs itself and /docs/a.jpg.
         */
        fun getChildrenSelLoopQuery(remotePath: String) =
            getChildrenLoopQuery(SELECT_TABLE_WHERE, remotePath, TABLE)

        /**
         * currentPageSize is the row OFFSET, not a page index: pageSize 20 with currentPageSize 40
         * returns rows 41 to 60 of the parent's direct children in the given order.
         */
        fun getChildrenListByPageQuery(
            parent: String,
            order: String,
            pageSize: Int,
            currentPageSize: Int
        ): String {
            return "$SELECT_TABLE_WHERE $PARENT = '${quoteEscaped(parent)}' ORDER BY $order limit $pageSize OFFSET $currentPageSize"
        }

        /**
         * Matches a substring of file_name; the key is quote-escaped, but % and _ inside it still
         * act as LIKE wildcards.
         */
        fun getSearchListByPage(
            pageSize: Int,
            currentPageSize: Int,
            searchKey: String,
            order: String
        ): String {
            return "$SELECT_TABLE_WHERE $FILE_NAME like '%${quoteEscaped(searchKey)}%' ORDER BY $order limit $pageSize OFFSET $currentPageSize"
        }

        /**
         * Favorites are the rows with favorite = 1, paged by row offset like the other builders.
         */
        fun getFavoriteListByPage(pageSize: Int, currentPageSize: Int, order: String): String {
            return "$SELECT_TABLE_WHERE $FAVORITE = 1 ORDER BY $order limit $pageSize OFFSET $currentPageSize"
        }

        /**
         * DESC is appended after order: "modified_timestamp" becomes ORDER BY modified_timestamp
         * DESC, and with "a,b" only b is descending.
         */
        fun getContentTypeListByPage(
            pageSize: Int,
            currentPageSize: Int,
            mimeTypeSet: Set<String>,
            order: String
        ): String {
            return "$SELECT_TABLE_WHERE $MIME_TYPE IN ${getMimeTypeSearchKey(mimeTypeSet)} ORDER BY $order DESC limit $pageSize OFFSET $currentPageSize"
        }

        /**
         * Shared WHERE body for the recent list and its count. It drops rows with an empty parent
         * and rows with is_share = 1, and keeps those modified at or after recentlyTime, which
         * must use the same unit as modified_timestamp.
         */
        private fun getRecentlyLimitQuery(recentlyTime: Long): String {
            return "$PARENT != '' and $MODIFIED_TIMESTAMP >= $recentlyTime and $NOT_CONTAIN_SHARE_FILE"
        }

        /**
         * Newest first; rows with equal modified_timestamp are ordered by larger length first.
         */
        fun getRecentlyFileListByPage(
            pageSize: Int,
            currentPageSize: Int,
            recentlyTime: Long
        ): String {
            return "$SELECT_TABLE_WHERE ${getRecentlyLimitQuery(recentlyTime)} ORDER BY $MODIFIED_TIMESTAMP DESC,$LENGTH DESC limit $pageSize OFFSET $currentPageSize"
        }

        fun getRecentlyCount(recentlyTime: Long): String {
            return "$SELECT_COUNT_WHERE ${getRecentlyLimitQuery(recentlyTime)}"
        }


        /**
         * Matches fragments of the JSON-like text in photo_location, e.g. province X gives
         * photo_location like '%"province":"X"%'.
         */
        fun getMediaLocationLike(locationGroup: LocationGroup): String {
            val provinceLike = "$PHOTO_LOCATION like '%\"province\":\"${quoteEscaped(locationGroup.province)}\"%'"
            val cityLike = "$PHOTO_LOCATION like '%\"city\":\"${quoteEscaped(locationGroup.city)}\"%'"
            val countyLike = "$PHOTO_LOCATION like '%\"county\":\"${quoteEscaped(locationGroup.county)}\"%'"
            // groupType 0 needs province, city and county; 1 needs province and city; 2 needs
            // province only. Any other value selects every row with a non-empty location and
            // ignores the names.
            return when (locationGroup.groupType) {
                0 -> "$provinceLike and $cityLike and $countyLike"
                1 -> "$provinceLike and $cityLike"
                2 -> provinceLike
                else -> "$PHOTO_LOCATION !=''"
            }
        }

        fun getMediaLocationListByPage(
            pageSize: Int,
            currentPageSize: Int,
            locationGroup: LocationGroup
        ): String {
            return "$SELECT_TABLE_WHERE ${getMediaLocationLike(locationGroup)} ORDER BY $MODIFIED_TIMESTAMP DESC limit $pageSize OFFSET $currentPageSize"
        }

        fun getMediaLocationCount(locationGroup: LocationGroup): String {
            return "$SELECT_COUNT_WHERE ${getMediaLocationLike(locationGroup)}"
        }

        /**
         * mediaType is spliced in as a literal, so the CASE picks one branch for all rows: 0 and 4
         * select images and videos, 1 images, 2 videos. Any other value leaves CASE as NULL, so no
         * rows match.
         */
        private fun getMediaCaseByType(mediaType: Int): String {
            return "CASE WHEN $mediaType == 0 THEN ($LIKE_IMAGE or $LIKE_VIDEO) WHEN $mediaType == 1 THEN ($LIKE_IMAGE) WHEN $mediaType == 2 THEN ($LIKE_VIDEO) WHEN $mediaType == 4 THEN ($LIKE_IMAGE or $LIKE_VIDEO) END"
        }

        /**
         * mediaType 4 breaks timestamp ties by length descending; every other type breaks them by
         * remote_path descending.
         */
        fun getMediaListByPage(pageSize: Int, currentPageSize: Int, mediaType: Int): String {
            val order =
                if (4 == mediaType) "$MODIFIED_TIMESTAMP DESC,$LENGTH DESC" else
                    "$MODIFIED_TIMESTAMP DESC,$REMOTE_PATH DESC"
            return "$SELECT_TABLE_WHERE ${getMediaCaseByType(mediaType)} ORDER BY $order limit $pageSize OFFSET $currentPageSize"
        }

        fun getMediaCount(mediaType: Int): String {
            return "$SELECT_COUNT_WHERE ${getMediaCaseByType(mediaType)}"
        }

        /**
         * ORs one glob per id. The [^0-9] after the id keeps groupId 12 from matching a stored
         * groupId 123, and it also requires some character to follow the id.
         */
        private fun getRecognitionPhotosLikeByGroupIdArray(groupIdArray: IntArray): String {
            var groupIdArrayLike = ""
            for (groupId in groupIdArray) {
                if (groupIdArrayLike.isNotEmpty()) groupIdArrayLike += " or "
                groupIdArrayLike += "$PHOTO_RECOGNITION glob '*\"groupId\":${groupId}[^0-9]*'"
            }
            return groupIdArrayLike
        }

        private fun getRecognitionPhotosLikeByGroupId(groupId: Int): String =
            "$PHOTO_RECOGNITION glob '*\"groupId\":${groupId}[^0-9]*'"

        /**
         * The name is matched inside its quotes: A matches "groupName":"A" but not
         * "groupName":"AB".
         */
        private fun getRecognitionPhotosLikeByGroupName(groupName: String): String =
            "$PHOTO_RECOGNITION like '%\"groupName\":\"${quoteEscaped(groupName)}\"%'"

        /**
         * The runtime type of groupInfo picks the filter: a String is a group name and an Int is a
         * group id. Any other value, including null, returns an empty string instead of SQL.
         */
        fun getRecognitionPhotosDetailListQuery(
            pageSize: Int,
            currentPageSize: Int,
            groupInfo: Any?
        ): String {
            var querySQL = ""
            val like = when (groupInfo) {
                is String -> getRecognitionPhotosLikeByGroupName(groupInfo)
                is Int -> getRecognitionPhotosLikeByGroupId(groupInfo)
                else -> ""
            }
            if (like.isNotEmpty())
                querySQL =
                    "$SELECT_TABLE_WHERE $like ORDER BY $MODIFIED_TIMESTAMP DESC limit $pageSize OFFSET $currentPageSize"
            return querySQL
        }

        fun getRecognitionListByGroupId(groupId: Int): String {
            return "$SELECT_TABLE_WHERE ${getRecognitionPhotosLikeByGroupId(groupId)}"
        }

        fun getRecognitionListByGroupName(groupName: String): String {
            return "$SELECT_TABLE_WHERE ${getRecognitionPhotosLikeByGroupName(groupName)}"
        }

        fun getRecognitionListByGroupIdArray(groupIdArray: IntArray): String {
            return "$SELECT_TABLE_WHERE ${getRecognitionPhotosLikeByGroupIdArray(groupIdArray)}"
        }

        fun getRecognitionGroupNameCount(groupName: String): String {
            return "$SELECT_COUNT_WHERE ${getRecognitionPhotosLikeByGroupName(groupName)}"
        }

        private fun getRecognitionGroupIdCount(groupId: Int): String {
            return "$SELECT_COUNT_WHERE ${getRecognitionPhotosLikeByGroupId(groupId)}"
        }

        /**
         * Uses the same type dispatch as getRecognitionPhotosDetailListQuery, but returns a COUNT
         * statement or an empty string.
         */
        fun getRecognitionGroupCount(groupInfo: Any?): String {
            return when (groupInfo) {
                is String -> getRecognitionGroupNameCount(groupInfo)
                is Int -> getRecognitionGroupIdCount(groupInfo)
                else -> ""
            }
        }

        /**
         * When containShare is false, the is_share test is ANDed with the parenthesised media
         * test, so it applies to both images and videos.
         */
        fun getAllMediaQuery(containShare: Boolean): String {
            return if (containShare) SELECT_ALL_MEDIA else "$SELECT_TABLE_WHERE $NOT_CONTAIN_SHARE_FILE and ($LIKE_IMAGE or $LIKE_VIDEO)"
        }


        /**
         * Both conditions must hold: the mime type is in the IN list from getMimeTypeSearchKey,
         * and file_name contains searchKey.
         */
        fun getMimeTypeSearchListByPage(
            pageSize: Int, currentPageSize: Int,
            order: String,
            mimeTypeSet: Set<String>,
            searchKey: String
        ): String {
            return "$SELECT_TABLE_WHERE $MIME_TYPE IN ${getMimeTypeSearchKey(mimeTypeSet)} and $FILE_NAME like '%${quoteEscaped(searchKey)}%' ORDER BY $order limit $pageSize OFFSET $currentPageSize"
        }


        /**
         * Builds a COUNT rather than a row query, for favorites whose name contains searchKey; it
         * counts the rows getFavoriteSearchListByPage pages through.
         */
        fun getFavoriteSearchQuery(searchKey: String): String {
            return "$SELECT_COUNT_WHERE $FAVORITE == 1 and $FILE_NAME like '%${quoteEscaped(searchKey)}%'"
        }


        fun getFavoriteSearchListByPage(
            pageSize: Int,
            currentPageSize: Int,
            searchKey: String,
            order: String
        ): String {
            return "$SELECT_TABLE_WHERE $FAVORITE == 1 and $FILE_NAME like '%${quoteEscaped(searchKey)}%' ORDER BY $order limit $pageSize OFFSET $currentPageSize"
        }
    }

    /**
     * Counts distinct remote paths among rows whose parent begins with parent, so descendants at
     * every depth are included, not only direct children.
     */
    @Query("select COUNT(distinct $REMOTE_PATH) FROM $TABLE WHERE substr($PARENT, 1, length(:parent)) = :parent")
    suspend fun getAllChildrenCount(parent: String): Long

    /**
     * Applies the same prefix count, limited to rows whose mime_type is 'DIR'.
     */
    @Query("select COUNT(distinct $REMOTE_PATH) FROM $TABLE WHERE $MIME_TYPE = 'DIR' And substr($PARENT, 1, length(:remotePath)) = :remotePath")
    suspend fun getAllFolderChildrenCount(remotePath: String): Long

    /**
     * Returns the file_id of a folder with that name directly under parent, or null when none
     * exists. checkFileNameExist runs the same test for non-folders, so a file and a folder with
     * the same name do not collide.
     */
    @Query("select $FILE_ID FROM $TABLE WHERE $PARENT = :parent And $MIME_TYPE='DIR' And $FILE_NAME = :folderName")
    suspend fun checkFolderNameExist(parent: String, folderName: String): Long?

    @Query("select $FILE_ID FROM $TABLE WHERE $PARENT = :parent And $MIME_TYPE!='DIR' And $FILE_NAME = :fileName")
    suspend fun checkFileNameExist(parent: String, fileName: String): Long?

    @Query("DELETE FROM $TABLE WHERE $REMOTE_PATH IN(select distinct $REMOTE_PATH FROM $TABLE WHERE substr($REMOTE_PATH, 1, length(:remotePath)) = :remotePath)")
    suspend fun removeFolderAndChildrenDB(remotePath: String)

    /**
     * Returns direct children only, by exact parent match, in file_id order.
     */
    @Query("select distinct * FROM $TABLE WHERE $PARENT = :parent order by $FILE_ID")
    suspend fun getChildrenList(parent: String): List<BoxFile>

    @Query("$SELECT_TABLE_WHERE $PHOTO_RECOGNITION!=''")
    suspend fun getAllRecognitionBoxFiles(): List<BoxFile>

    /**
     * Sorts folders by parent path, then by name within each parent.
     */
    @Query("SELECT * FROM $TABLE WHERE $MIME_TYPE='DIR' ORDER BY $PARENT,$MIME_TYPE DESC,$FILE_NAME")
    suspend fun getAllFolderList(): List<BoxFile>

    @Query("SELECT COUNT(*) FROM $TABLE WHERE $FAVORITE = 1")
    suspend fun getFavoriteCount(): Long

    @Query("SELECT * FROM $TABLE WHERE $FAVORITE = 1")
    suspend fun getAllFavoriteList(): List<BoxFile>


    /**
     * Unlike the builders, searchKey is a bound parameter, so quotes in it need no escaping; % or
     * _ in it still act as wildcards.
     */
    @Query("SELECT * FROM $TABLE WHERE $FILE_NAME like '%' || :searchKey || '%' ORDER BY $FILE_ID")
    suspend fun getAllSearchList(searchKey: String): List<BoxFile>

    @Query("SELECT COUNT(*) FROM $TABLE WHERE $FILE_NAME like '%' || :searchKey || '%'")
    suspend fun getSearchCount(searchKey: String): Long

    /**
     * Room expands mimeTypeSet into one bound parameter per element of the IN list.
     */
    @Query("SELECT COUNT(*) FROM $TABLE WHERE $MIME_TYPE IN (:mimeTypeSet) and $FILE_NAME like '%' || :searchKey || '%'")
    suspend fun getMimeTypeBySearchKeyCount(
        searchKey: String,
        mimeTypeSet: Set<String>
    ): Long

    /**
     * Returns null when no row has this remote path.
     */
    @Query("$SELECT_TABLE_WHERE $REMOTE_PATH = :remotePath")
    suspend fun getFileByPath(remotePath: String): BoxFile?

    @Query("$SELECT_TABLE_WHERE $REMOTE_PATH IN (:remotePathList)")
    suspend fun getListByRemotePaths(remotePathList: List<String>): List<BoxFile>

    /**
     * Writes the local download location into the storage_path column.
     */
    @Query("UPDATE $TABLE SET $DOWNLOAD_PATH=:filePath WHERE $REMOTE_PATH=:remotePath")
    suspend fun updateDownloadPath(remotePath: String, filePath: String)

    /**
     * Also updates every row whose path begins with remotePath, so items inside a folder get
     * the same flag.
     */
    @Query("UPDATE $TABLE SET $FAVORITE=:favorite WHERE (:remotePath = $REMOTE_PATH or substr($REMOTE_PATH, 1, length(:remotePath)) = :remotePath)")
    suspend fun updateBoxFileFavorite(remotePath: String, favorite: Boolean)

    /**
     * getMediaLocationLike and the location counts read this column as text containing fragments
     * like "province":"X".
     */
    @Query("UPDATE $TABLE SET $PHOTO_LOCATION=:photoLocation WHERE $REMOTE_PATH=:remotePath")
    suspend fun updatePhotoLocation(remotePath: String, photoLocation: BoxFilePhotoLocation?)

    @Query("UPDATE $TABLE SET $PHOTO_RECOGNITION=:photoRecognitions WHERE $REMOTE_PATH=:remotePath")
    suspend fun updatePhotoRecognitions(remotePath: String, photoRecognitions: List<BoxFilePhotoRecognition>?)

    @Query("DELETE FROM $TABLE")
    suspend fun removeAll()

    /**
     * currentTime comes first and has a default, so a caller that relies on the default must pass
     * remotePath by name.
     */
    @Query("UPDATE $TABLE SET $PROPERTIES_CHECK_TIME=:currentTime WHERE $REMOTE_PATH = :remotePath")
    suspend fun updateLastSyncDateForProperties(
        currentTime: Long = System.currentTimeMillis(),
        remotePath: String
    )

    /**
     * Returns the rows directly under remotePath whose names appear in fileNames; an empty result
     * means none of those names exists there.
     */
    @Query("$SELECT_TABLE_WHERE $PARENT = :remotePath AND $FILE_NAME IN (:fileNames)")
    suspend fun getSameFileNameList(
        remotePath: String,
        fileNames: List<String>
    ): List<BoxFile>

    /**
     * These counts spell out the same patterns as MIME_TYPE_IMAGE and MIME_TYPE_VIDEO.
     */
    @Query("SELECT COUNT(*) FROM $TABLE where $MIME_TYPE like '%image/%'")
    suspend fun getImageListCount(): Long

    @Query("SELECT COUNT(*) FROM $TABLE where $MIME_TYPE like '%video/%'")
    suspend fun getVideoListCount(): Long

    @Query("SELECT COUNT(*) FROM $TABLE where $MIME_TYPE IN (:mimeTypeSet)")
    suspend fun getMimeTypeCount(mimeTypeSet: Set<String>): Long

    @Query("SELECT COUNT(*) FROM $TABLE where $PHOTO_LOCATION !=''")
    suspend fun getLocationPhotosCount(): Long

    @Query("$SELECT_TABLE_WHERE $MIME_TYPE like '$MIME_TYPE_IMAGE' order by $MODIFIED_TIMESTAMP desc limit :limitSize")
    suspend fun getImageList(limitSize: Int): List<BoxFile>

    @Query("$SELECT_TABLE_WHERE $MIME_TYPE like '$MIME_TYPE_VIDEO' order by $MODIFIED_TIMESTAMP desc limit :limitSize")
    suspend fun getVideoList(limitSize: Int): List<BoxFile>

    /**
     * Matches a substring of mime_type, so the searchKey image returns every image type.
     */
    @Query("$SELECT_TABLE_WHERE $MIME_TYPE like '%' || :searchKey || '%'")
    suspend fun getMimeTypeByQuery(searchKey: String): List<BoxFile>

    @Query("$SELECT_TABLE_WHERE $PHOTO_LOCATION !='' order by $MODIFIED_TIMESTAMP desc limit :limitSize")
    suspend fun getLocationPhotos(limitSize: Int): List<BoxFile>

    /**
     * With REPLACE, a row that conflicts with an existing key is deleted and inserted again with
     * the new values.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdateList(updateList: List<BoxFile>)

    /**
     * With the default arguments it returns the first 10 folders under parent by name;
     * currentPageSize is the row OFFSET.
     */
    @Query("$SELECT_TABLE_WHERE $PARENT = :parent AND $MIME_TYPE = 'DIR' ORDER BY $FILE_NAME limit :pageSize OFFSET :currentPageSize")
    suspend fun getChildrenFolderListByPage(
        parent: String,
        pageSize: Int = 10,
        currentPageSize: Int = 0
    ): List<BoxFile>
}
