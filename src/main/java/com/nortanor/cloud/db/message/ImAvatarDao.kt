/*
 * Room access to the im_avatar table: rows are inserted or replaced, selected by a set of type
 * values, and have their type changed by phone number.
 */
package com.nortanor.cloud.db.message

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.nortanor.cloud.data.message.ImAvatarInfo

@Dao
interface ImAvatarDao {


    /**
     * Room expands the vararg into one bound parameter per element, so
     * selectImAvatarListBytype("a", "b") becomes type IN (?, ?).
     */
    @Query("$SELECT_TABLE_WHERE $TYPE IN (:type)")
    fun selectImAvatarListBytype(vararg type: String): List<ImAvatarInfo>

    /**
     * Updates every row with this phone and returns how many rows changed.
     */
    @Query("$UPDATE_FROM_TABLE $TYPE = :type WHERE $PHONE = :phone")
    fun updateImAvatarByPhone(type: Int, phone: String): Int


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertImAvatar(info: ImAvatarInfo): Long

    companion object {
        private const val ID = "_id"
        private const val PHONE = "phone"
        private const val TYPE = "type"
        private const val   STORAGE_PATH = "storage_path"
        private const val   REMOTE_PATH = "remote_path"


        private const val TABLE = "im_avatar"

        private const val SELECT_TABLE_WHERE = "SELECT * FROM $TABLE WHERE"

        private const val DELETE_FROM_TABLE_WHERE = "DELETE FROM $TABLE WHERE"

        private const val UPDATE_FROM_TABLE = "UPDATE $TABLE set "


    }
}
