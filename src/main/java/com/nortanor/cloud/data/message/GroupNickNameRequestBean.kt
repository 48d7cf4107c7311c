/*
 * Request body pairing a groupId with a group nickname.
 */
package com.nortanor.cloud.data.message

data class GroupNickNameRequestBean(
    var groupId: Int,
    var nickName: String
)
