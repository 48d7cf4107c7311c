package com.nortanor.cloud.data.message

/**
 * Request body for handing the group over to toUid.
 */
data class GroupTransferRequestBean(
    var groupId: Int,
    var toUid: String
)
