/*
 * Carries a name and a group list, both empty by default.
 */
package com.nortanor.nextcloud.data

data class FRMoveToNewParam(
    var name: String = "",
    var groupList: List<FRGroupInfo> = ArrayList()
)
