/*
 * Declares the Room queries for the share_token table: two inserts that leave any row with an
 * existing key untouched, and a lookup by primary key.
 */
package com.nortanor.cloud.db.message

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.nortanor.cloud.data.message.ShareTokenInfo

/*
    分享好友 的 UID数据库表
 */
@Dao
interface ShareTokenDao {

    //插入一条好友信息
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertShareToekn(userInfo: ShareTokenInfo): Long

    //插入多条好友信息
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertShareToeknList(userInfo: List<ShareTokenInfo>): List<Long>

    //查询分享 uid 好友
    @Query("$SELECT_TABLE_WHERE $PRIMARY_KEY = :key")
    fun selectByShareToekn(key: String): ShareTokenInfo?

    companion object {
        private const val SHARE_TOKEN = "share_token"                               //分享 token 表
        private const val PRIMARY_KEY = "primary_key"                               //主键
        // TABLE aliases SHARE_TOKEN so the query prefixes below are built the same way as in the
        // other DAOs here.
        private const val TABLE = SHARE_TOKEN                                       //table表
        private const val DELETE_FROM_TABLE_WHERE = "DELETE FROM $TABLE WHERE"      //删除表
        // Followed by the key condition in the lookup, giving SELECT * FROM share_token WHERE
        // primary_key = :key.
        private const val SELECT_TABLE_WHERE = "SELECT * FROM $TABLE WHERE"         //查询表
        private const val UPDATE_FROM_TABLE = "UPDATE $TABLE set "                  //修改表
    }
}
