/*
 * Mutable pairing of a session id with LoginPcData, both null by default.
 */
package com.nortanor.nextcloud.data

data class ScanLoginPcParam constructor(
    var sessionId: String? = null,
    var data:LoginPcData?= null
)
