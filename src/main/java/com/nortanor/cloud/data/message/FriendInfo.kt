package com.nortanor.cloud.data.message

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 朋友信息
 */
@Parcelize
open class FriendInfo(
    var primaryKey: String = "",
    var uid: String = "",//拥有者id
    var friendId: String = "",//好友id
    var block: Int = 0,//拉黑 1拉黑
    var remarks: String? = "",//备注
    val displayname: String,//显示的名称
    var disturb: Int,//获取好友消息时是否提示音 1时不会
    var avatar: String? = "",
    var name: String? = ""
) :
    Parcelable {
    /**
     * primaryKey is filled with friendId, so a bean with friendId "42" gives primaryKey "42" as
     * well as friendId "42".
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
