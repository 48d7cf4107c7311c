/*
 * Five integer counts grouped by state, including a ytdl count.
 */
package com.nortanor.nextcloud.data

data class Counter(
    val active: Int,
    val complete: Int,
    val fail: Int,
    val waiting: Int,
    val ytdl: Int
)
