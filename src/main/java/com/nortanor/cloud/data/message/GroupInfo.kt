/*
 * Room entity for the groups table, built from a server GroupBean plus the id of the user who owns
 * the record. Only id is the primary key, so the table holds at most one row per group id,
 * whatever its userId. The two list columns hold JSON text that readers must parse back.
 */
package com.nortanor.cloud.data.message

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.blankj.utilcode.util.GsonUtils

/**
 * 群信息, uidList and userList are stored as JSON text
 */
@Entity(tableName = "groups")
data class GroupInfo(
    @PrimaryKey @ColumnInfo(name = "id") var id: Int = 0,//群id
    @ColumnInfo(name = "userId") var userId: String = "",//拥有此记录的用户id
    @ColumnInfo(name = "count") var count: Int = 0,
    @ColumnInfo(name = "createTime") var createTime: String = "",
    @ColumnInfo(name = "disturb") var disturb: Int = 0,
    @ColumnInfo(name = "lastChattime") var lastChattime: String = "",
    @ColumnInfo(name = "name") var name: String = "",
    @ColumnInfo(name = "nickName") var nickName: String = "",
    @ColumnInfo(name = "notice") var notice: String = "",
    @ColumnInfo(name = "uid") var uid: String = "",//创建者id
    @ColumnInfo(name = "uidList") var uidList: String = "",
    @ColumnInfo(name = "userList") var userList: String = "",
    @ColumnInfo(name = "isAdmin") var isAdmin: Int = 0
) {
    /**
     * uidList is turned into JSON here and becomes empty when the bean has none, while userList is
     * stored exactly as the caller passes it.
     */
    constructor(bean: GroupBean, userId: String, userList: String) : this(
        bean.id,
        userId,
        bean.count,
        bean.createTime,
        bean.disturb,
        bean.lastChattime,
        bean.name,
        bean.nickName,
        bean.notice,
        bean.uid,
        bean.uidList?.let { GsonUtils.toJson(it) } ?: "",
        userList,
        bean.isAdmin
    )
}
