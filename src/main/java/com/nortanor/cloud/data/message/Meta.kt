/*
 * Plain value holding a message, a status string and a numeric status code.
 */
package com.nortanor.cloud.data.message

data class Meta(
    val message: String,
    val status: String,
    val statuscode: Int
)
