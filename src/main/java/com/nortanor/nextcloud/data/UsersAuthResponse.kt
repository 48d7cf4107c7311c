/*
 * Top-level wrapper of a users auth reply, exposing only its ocs element.
 */
package com.nortanor.nextcloud.data

data class UsersAuthResponse(
    val ocs: Ocs
)
