/*
 * Holds a group id and a mutable, initially empty list of FRGroupInfo.
 */
package com.nortanor.nextcloud.data

data class FRMoveToExistParam(
    var groupId: Int = 0,
    var groupList: MutableList<FRGroupInfo> = mutableListOf()
)
