/*
 * Request body for friend and group settings; each secondary constructor sets one to three fields
 * and leaves the rest empty or 0.
 */
package com.nortanor.cloud.data.message

data class FriendRequestBean(
    var friendId: String,//好友id
    var block: Int,//拉黑 1拉黑
    var remarks: String,//备注
    var disturb: Int,//是否提示音 1 不提示
    var groupId: Int

){

    constructor(
        block: Int
    ):this("",block,"",0,0)

    constructor(
        friendId: String,
        remarks: String
    ):this(friendId,0,remarks,0,0)

    constructor(
        friendId: String
    ):this(friendId,0,"",0,0)

    constructor(
        friendId: String,
        block: Int
    ):this(friendId,block,"",0,0)

    /**
     * Takes disturb before block, the reverse of the primary constructor's order.
     */
    constructor(
        friendId: String,
        disturb: Int,
        block:Int
    ):this(friendId,block,"",disturb,0)


    constructor(
        groupId: Int,
        disturb: Int
    ):this("",0,"",disturb,groupId)


}
