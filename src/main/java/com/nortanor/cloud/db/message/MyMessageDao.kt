/*
 * Room access to the im_my table of profile rows. insertMyMessage replaces any row whose primary
 * key clashes and returns its row id. selectMyMessage finds a row by uid and gives null when none
 * matches.
 */
package com.nortanor.cloud.db.message

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.nortanor.cloud.data.message.MyMessageInfo

@Dao
interface MyMessageDao {

    companion object {
        private const val TABLE = "im_my"
        private const val AVATAR = "avatar"
        private const val DISPLAYNAME = "displayname"
        private const val UID = "uid"
        private const val UID_LOWER = "uidLower"
        private const val NAME = "name"

        private const val SELECT_TABLE_WHERE = "SELECT * FROM $TABLE WHERE"//按条件查询表数据
        private const val DELETE_FROM_TABLE_WHERE = "DELETE FROM $TABLE WHERE"//删除表数据
        private const val UPDATE_FROM_TABLE_WHERE = "UPDATE $TABLE SET"//更新表数据

    }

    @Insert(entity = MyMessageInfo::class, onConflict = OnConflictStrategy.REPLACE)
    fun insertMyMessage(info: MyMessageInfo): Long

    /**
     * uid is bound as a query parameter. If several rows share the uid, Room returns the first row
     * SQLite yields.
     */
    @Query("$SELECT_TABLE_WHERE $UID=:uid")
    fun selectMyMessage(uid: String): MyMessageInfo?

    @Query("$UPDATE_FROM_TABLE_WHERE $NAME=:name")
    fun updateMyMessageName(name: String):Int
}
