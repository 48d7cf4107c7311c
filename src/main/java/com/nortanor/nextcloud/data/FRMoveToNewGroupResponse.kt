/*
 * Adds an optional FRMoveToNewGroupInfo person to the status and message it overrides and also
 * passes to BaseNcResponse.
 */
package com.nortanor.nextcloud.data

data class FRMoveToNewGroupResponse(
    override var status: Int? = null,
    override var message : String? = null,
    var person : FRMoveToNewGroupInfo? = null
): BaseNcResponse(status, message)
