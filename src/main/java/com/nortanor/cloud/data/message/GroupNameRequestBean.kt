/*
 * Request body pairing a groupId with a group name.
 */
package com.nortanor.cloud.data.message

data class GroupNameRequestBean(
    var groupId: Int,
    var name: String
)
