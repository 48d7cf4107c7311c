package com.nortanor.cloud.data.message

/**
 * Request body for group info, member changes and group creation; uidList is the member id list
 * text.
 */
data class GroupRequestBean(
    var groupId: Int,
    var uidList: String = ""
) {
    constructor(uidList: String) : this(0, uidList)
}
