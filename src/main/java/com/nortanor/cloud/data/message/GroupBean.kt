package com.nortanor.cloud.data.message

/**
 * 群信息
 */
data class GroupBean(
    val count: Int,
    val createTime: String,
    val disturb: Int,
    val id: Int,//群id
    val lastChattime: String,
    var name: String,
    var nickName: String,
    val notice: String,
    val uid: String,//创建者id
    var uidList: List<String>?,
    var userList: List<GroupUserBean>,
    var isAdmin:Int
){
}
