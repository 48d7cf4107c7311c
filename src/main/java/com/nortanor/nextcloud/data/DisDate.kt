/*
 * Holds one record entirely as strings; only downloadsize is nullable, so every other field must
 * be supplied.
 */
package com.nortanor.nextcloud.data

data class DisDate(
    val data: String,
    val downloadsize: String?,
    val filename: String,
    val filesize: String,
    val fileurl: String,
    val followedby: String,
    val gid: String,
    val id: String,
    val progress: String,
    val speed: String,
    val status: String,
    val timestamp: String,
    val type: String,
    val uid: String
)
