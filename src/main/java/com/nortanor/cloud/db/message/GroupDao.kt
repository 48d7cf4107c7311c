/*
 * Room access to the groups table, keyed by the integer id: groups are listed by most recent chat,
 * found by id or by LIKE patterns over member columns, and inserted with replace-on-conflict. They
 * are deleted by entity or by id, and single columns are updated by id.
 */
package com.nortanor.cloud.db.message

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.nortanor.cloud.data.message.GroupInfo

@Dao
interface GroupDao {

    /**
     * One pattern is tested against both userId and uidList, and a row matching either is
     * returned; any wildcards come from the caller.
     */
    @Query("$SELECT_TABLE_WHERE $USER_ID LIKE :groupId OR $UID_LIST  LIKE :groupId")
    fun selectGroupByGidList(groupId: String): List<GroupInfo>

    /**
     * Null when no group has this id.
     */
    @Query("SELECT * from $TABLE WHERE $ID = :groupId")
    fun selectGroupByGid(groupId:Int): GroupInfo?

    @Query("$SELECT_TABLE_WHERE 1 = 1 order by lastChattime desc")
    fun selectGroupList(): List<GroupInfo>


    /**
     * Sets only the disturb column and returns the rows changed, which is 0 for an unknown id.
     */
    @Query("UPDATE $TABLE set $DISTURB = :disturb WHERE $ID = :groupId")
    fun updateGroupByGid(groupId: Int,disturb:Int): Int


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertGroup(groupInfo: GroupInfo):Long

    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertGroupList(userInfo: List<GroupInfo>):List<Long>

    /**
     * Rows are matched by each entity's primary key; returns how many were deleted, and entities
     * not in the table are not counted.
     */
    @Delete
    fun deleteGroupList(list: List<GroupInfo>): Int


    @Query("$SELECT_TABLE_WHERE $USER_LIST  LIKE :userList")
    fun selectGroupByUidList(userList: String): List<GroupInfo>


    @Query("$DELETE_FROM_TABLE_WHERE $ID = :groupId")
    fun deleteGroupByGid(groupId: Int):Int

    @Query("UPDATE $TABLE set $NAME = :name WHERE $ID = :groupId")
    fun updateGroupNameByGid(groupId: Int, name: String): Int

    @Query("UPDATE $TABLE set $NOTICE = :notice WHERE $ID = :groupId")
    fun updateGroupNoticeByGid(groupId: Int, notice: String): Int

    @Query("UPDATE $TABLE set $NICK_NAME = :nickName WHERE $ID = :groupId")
    fun updateGroupNickNameByGid(groupId: Int, nickName: String): Int

    companion object {
        private const val COUNT = "count"

        private const val TABLE = "groups"
        private const val SELECT_TABLE_WHERE = "SELECT * FROM $TABLE WHERE"
        private const val DELETE_FROM_TABLE_WHERE = "DELETE FROM $TABLE WHERE"

        private const val USER_ID = "userId"

        private const val NAME = "name"
        private const val ID = "id"

        private const val UID_LIST = "uidList"
        private const val USER_LIST = "userList"
        private const val DISTURB = "disturb"

        private const val LAST_CHATTIME = "lastChattime"
        private const val NICK_NAME = "nickName"
        private const val NOTICE = "notice"
        private const val UID = "uid"
        private const val CREATETIME = "createTime"

    }
}
