/*
 * Request body naming one group by its groupId.
 */
package com.nortanor.cloud.data.message

data class GroupMessageRequestBean(
    var groupId: Int
)
