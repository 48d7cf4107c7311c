/*
 * Builds the web scan-login parameters, whose credentials depend only on the action code.
 */
package com.nortanor.nextcloud.data

import com.nortanor.cloud.CloudApplication

data class ScanLoginWebParam constructor(
    var action: String = "",
    var name: String = "",
    var password: String = ""
){
    init {
        // Any name and password passed in are replaced: action "1" copies the box credentials from
        // CloudApplication, and every other action, including "0" and "-1", clears both.
        if (action == TYPE_ACTION_SCAN_LOGIN){
            name = CloudApplication.boxLoginName
            password = CloudApplication.boxLoginPassword
        }else{
            name = ""
            password = ""
        }
    }
    companion object{
        const val TYPE_ACTION_SCAN_LOGIN = "1"
        const val TYPE_ACTION_SCAN_CANCEL = "0"
        const val TYPE_ACTION_SCAN_ALREADY = "-1"
    }
}
