/*
 * Pairs a nullable name and group id, both null by default.
 */
package com.nortanor.nextcloud.data

data class FRRenameGroupParam(
    var name: String? = null,
    var groupId: Int? = null
)
