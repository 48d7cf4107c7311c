/*
 * Room access to the im_mode table, keyed by primary_key. insertMode replaces any row that has the
 * same primary key and returns the SQLite row id of the written row. selectMode returns the
 * matching row, or null when no key matches.
 */
package com.nortanor.cloud.db.message

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.nortanor.cloud.data.message.MessageModeInfo

@Dao
interface ModeDao {

    companion object {
        private const val TABLE = "im_mode"
        private const val PRIMARY_KEY = "primary_key"
        private const val MODE = "mode"
        private const val IS_ADMIN = "isAdmin"

        private const val SELECT_TABLE_WHERE = "SELECT * FROM $TABLE WHERE"//按条件查询表数据
        private const val DELETE_FROM_TABLE_WHERE = "DELETE FROM $TABLE WHERE"//删除表数据
        private const val UPDATE_FROM_TABLE_WHERE = "UPDATE $TABLE SET"//更新表数据

    }

    @Insert(entity = MessageModeInfo::class, onConflict = OnConflictStrategy.REPLACE)
    fun insertMode(info: MessageModeInfo): Long

    @Query("$SELECT_TABLE_WHERE $PRIMARY_KEY=:key")
    fun selectMode(key: String): MessageModeInfo?
}
