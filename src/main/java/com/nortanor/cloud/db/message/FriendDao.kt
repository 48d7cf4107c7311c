/*
 * Room access to the friend table, keyed by primary_key: friends are inserted either as entities
 * with replace-on-conflict or through a raw seven-column INSERT. They are looked up by key, by
 * block flag or by LIKE patterns, and their block, disturb and remarks columns are updated one key
 * at a time.
 */
package com.nortanor.cloud.db.message

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.nortanor.cloud.data.message.FriendInfo

@Dao
interface FriendDao {

    @Query("$SELECT_TABLE_WHERE $BLOCK = :block and $PRIMARY_KEY = :primaryKey")
    fun selectFriendAdminList(block: Int,primaryKey:String): List<FriendInfo>



    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFriend(userInfo: FriendInfo): Long


    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFriendList(userInfo: List<FriendInfo>): List<Long>


    /**
     * This SQL carries no OR REPLACE, so a row that breaks a uniqueness constraint raises an error
     * instead of replacing the old row as the entity inserts do.
     */
    @Query(
        "INSERT INTO $TABLE ($PRIMARY_KEY, $UID, $FRIEND_ID, $BLOCK, $REMARKS, $DISPLAYNAME, $DISTURB) " +
                "VALUES (:key,:uid,:friendId,:block,:remarks,:displayname,:disturb)"
    )
    fun insertFriend(
        key: String, uid: String, friendId: String, block: Int, remarks: String
        , displayname: String, disturb: Int
    ): Long


    @Query("$SELECT_TABLE_WHERE $PRIMARY_KEY = :primaryKey")
    fun selectFriendByKey(primaryKey: String): FriendInfo?

    @Query("$SELECT_TABLE_WHERE $BLOCK = :block")
    fun selectFriendList(block: Int): List<FriendInfo>

    /**
     * LIKE takes the argument as given, so the caller supplies any wildcards; for example "%12%"
     * matches every friend_id containing 12.
     */
    @Query("$SELECT_TABLE_WHERE $FRIEND_ID LIKE :friendId")
    fun selectFriendByLikeFriendId(friendId: String): List<FriendInfo>


    /**
     * Returns the number of rows changed, which is 0 when no row has this key.
     */
    @Query("$UPDATE_FROM_TABLE $BLOCK = :block WHERE $PRIMARY_KEY = :primaryKey")
    fun updateFriendBlock(primaryKey: String,block: Int): Int

    @Query("$UPDATE_FROM_TABLE $DISTURB = :disturb WHERE $PRIMARY_KEY = :primaryKey")
    fun updateFriendDisturb(primaryKey: String,disturb: Int): Int


    @Query("$UPDATE_FROM_TABLE $REMARKS = :remarks WHERE $PRIMARY_KEY = :primaryKey")
    fun updateFriendRemarks(primaryKey: String, remarks: String): Int


    /**
     * The friendId pattern is tested against primary_key, not friend_id, and a row matching either
     * pattern is returned.
     */
    @Query("$SELECT_TABLE_WHERE $PRIMARY_KEY LIKE :friendId OR $REMARKS LIKE :remarks")
    fun selectFriendListByFriendIdRemarks(friendId: String, remarks: String):List<FriendInfo>

    companion object {



        private const val TABLE = "friend"
        private const val SELECT_TABLE_WHERE = "SELECT * FROM $TABLE WHERE"
        private const val UPDATE_FROM_TABLE = "UPDATE $TABLE set "

        private const val PRIMARY_KEY = "primary_key"
        private const val UID = "uid"
        private const val FRIEND_ID = "friend_id"
        private const val BLOCK = "block"
        private const val REMARKS = "remarks"
        private const val DISPLAYNAME = "displayname"
        private const val DISTURB = "disturb"

        private const val DELETE_FROM_TABLE_WHERE = "DELETE FROM $TABLE WHERE"


    }
}
