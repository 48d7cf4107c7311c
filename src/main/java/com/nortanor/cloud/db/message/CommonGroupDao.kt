/*
 * Room access to the common_groups table: rows are inserted or replaced one at a time or in bulk,
 * and read back as a list or as a count for one userId and uid pair.
 */
package com.nortanor.cloud.db.message

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.nortanor.cloud.data.message.CommonGroupInfo

/**
 * 群聊dao操作类
 * */
@Dao
interface CommonGroupDao {

    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCommonGroup(commonGroupInfo: CommonGroupInfo):Long

    /**
     * The bulk insert runs as one transaction, so a failure partway through leaves none of the
     * list stored; the result holds one row id per element.
     */
    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCommonGroupList(list: List<CommonGroupInfo>):List<Long>


    /**
     * The friendId argument is matched against the uid column, not a friend id column.
     */
    @Query("$SELECT_TABLE_WHERE $USER_ID = :userId AND $UID = :friendId")
    fun selectGroupByKeyList(friendId:String,userId:String): List<CommonGroupInfo>

    @Query("SELECT count(*) as $COUNT FROM $TABLE WHERE $USER_ID = :userId AND $UID = :friendId")
    fun selectGroupCountByKey(friendId: String, userId: String): Int

    companion object {
        private const val COUNT = "count"

        private const val TABLE = "common_groups"
        private const val SELECT_TABLE_WHERE = "SELECT * FROM $TABLE WHERE"
        private const val DELETE_FROM_TABLE_WHERE = "DELETE FROM $TABLE WHERE"

        private const val USER_ID = "userId"
        private const val UID = "uid"
        private const val FRIEND_ID = "friendId"

        private const val NAME = "name"
        private const val ID = "id"
    }
}
