/*
 * Room row of the friend table holding one friend of an owner uid, and parcelable. The second
 * constructor turns a FriendBean back into a row and reuses friendId as the primary key, so each
 * friendId maps to one row.
 */
package com.nortanor.cloud.data.message

import androidx.room.PrimaryKey
import androidx.room.Entity
import androidx.room.ColumnInfo
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 朋友信息
 */
@Parcelize
@Entity(tableName = "friend")
open class FriendInfo(
    @PrimaryKey @ColumnInfo(name = "primary_key") var primaryKey: String = "",
    @ColumnInfo(name = "uid") var uid: String = "",//拥有者id
    @ColumnInfo(name = "friend_id") var friendId: String = "",//好友id
    @ColumnInfo(name = "block") var block: Int = 0,//拉黑 1拉黑
    @ColumnInfo(name = "remarks") var remarks: String? = "",//备注
    @ColumnInfo(name = "displayname") val displayname: String,//显示的名称
    @ColumnInfo(name = "disturb") var disturb: Int,//获取好友消息时是否提示音 1时不会
    @ColumnInfo(name = "avatar") var avatar: String? = "",
    @ColumnInfo(name = "name") var name: String? = ""
) :
    Parcelable {
    /**
     * Arguments follow the primary order: friendId fills primaryKey, then uid, then friendId
     * again.
     */
    constructor(
        bean: FriendBean
    ) : this(
        bean.friendId,
        bean.uid,
        bean.friendId,
        bean.block,
        bean.remarks,
        bean.displayname,
        bean.disturb,
        bean.avatar,
        bean.name
    )

    override fun describeContents(): Int {
        return 0
    }
}
