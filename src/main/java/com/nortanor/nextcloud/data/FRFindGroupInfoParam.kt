/*
 * Holds group ids as a single string, defaulting to empty.
 */
package com.nortanor.nextcloud.data

data class FRFindGroupInfoParam(
     var groupIds: String = ""
)
