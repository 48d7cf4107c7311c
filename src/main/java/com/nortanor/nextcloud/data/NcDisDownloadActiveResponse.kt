/*
 * Holds a counter plus row and title lists, either of which may be null.
 */
package com.nortanor.nextcloud.data

data class NcDisDownloadActiveResponse(
    val counter: Counter,
    val row: List<Row>?,
    val title: List<String>?
)
