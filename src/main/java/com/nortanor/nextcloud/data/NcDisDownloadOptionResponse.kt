/*
 * Every field is nullable except status, which is -1 when the constructor gets no value for it.
 */
package com.nortanor.nextcloud.data

data class NcDisDownloadOptionResponse(
    val id: String?,
    val jsonrpc: String?,
    val result: String?,
    val error: String?,
    val status: Int = -1
)
