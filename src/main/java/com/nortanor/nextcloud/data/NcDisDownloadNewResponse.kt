/*
 * Holds three non-null strings: file, message and result.
 */
package com.nortanor.nextcloud.data

data class NcDisDownloadNewResponse(
    val file: String,
    val message: String,
    val result: String
)
