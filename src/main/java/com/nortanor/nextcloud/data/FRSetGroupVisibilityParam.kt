/*
 * Carries person ids as one string plus a visibility flag, default false.
 */
package com.nortanor.nextcloud.data

data class FRSetGroupVisibilityParam(
    var personIds: String = "",
    var visible: Boolean = false
)
