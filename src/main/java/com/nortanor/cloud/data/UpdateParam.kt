/*
 * Data holder for account and device update fields; remark and avatar default to null.
 */
package com.nortanor.cloud.data

data class UpdateParam(
    val accountName: String,
    val deviceNo: String,
    val deviceUserName: String,
    val devicePsWord: String,
    val remark: String? = null,
    val avatar: String? = null
)
