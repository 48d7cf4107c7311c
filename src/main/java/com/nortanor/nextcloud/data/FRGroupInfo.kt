/*
 * Pairs an integer id with face ids held as one string.
 */
package com.nortanor.nextcloud.data

data class FRGroupInfo(
    var id: Int = 0,
    var faceIds: String = ""
)
