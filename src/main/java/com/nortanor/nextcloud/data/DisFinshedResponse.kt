/*
 * Generic wrapper pairing a payload of type T with a message and integer status code.
 */
package com.nortanor.nextcloud.data

data class DisFinshedResponse<T>(
    val data: T,
    val message: String,
    val statuscode: Int
)
