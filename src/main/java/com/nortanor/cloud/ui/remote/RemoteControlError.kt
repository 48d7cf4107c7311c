/*
 * Holds a remote error, which counts as a failure when code is 400 or type is "error".
 */
package com.nortanor.cloud.ui.remote

data class RemoteControlError(
    var msg: String? = null,
    var code: Int? = null,
    var type: String? = null,
) {
    fun isFail(): Boolean {
        return (code != null && code == 400) || (type == "error")
    }
}
