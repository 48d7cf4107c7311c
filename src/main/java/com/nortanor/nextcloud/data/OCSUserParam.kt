/*
 * Carries the fields for creating a user. Only userid and password are required, and quota
 * defaults to AccountQuota.LOWER_GB's value.
 */
package com.nortanor.nextcloud.data

import com.nortanor.cloud.data.AccountQuota

class OCSUserParam(
    val userid: String,
    val password: String,
    var displayName: String = "",
    var email: String = "",
    var groups: Array<String> = arrayOf(),
    var subadmin: Array<String> = arrayOf(),
    var quota: String = AccountQuota.LOWER_GB.value,
    var language: String = ""
)
