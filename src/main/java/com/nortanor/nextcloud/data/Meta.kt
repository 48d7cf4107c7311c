/*
 * Holds status metadata; the item counts are strings, while statuscode is an integer.
 */
package com.nortanor.nextcloud.data

data class Meta(
    val itemsperpage: String,
    val message: String,
    val status: String,
    val statuscode: Int,
    val totalitems: String
)
