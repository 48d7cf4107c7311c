/*
 * Pairs an untyped data list with its Meta information.
 */
package com.nortanor.nextcloud.data

data class Ocs(
    val data: List<Any>,
    val meta: Meta
)
