/*
 * Holds an id, name and user, all nullable and null by default.
 */
package com.nortanor.nextcloud.data

data class FRMoveToNewGroupInfo (
    var id: Int? = null,
    var name: String? = null,
    var user: String? = null
)
