package com.nortanor.nextcloud.data

// Property names mirror the form field names expected by the server.
data class NcDownloadParam(
    val _path: String = "",
    val `text-input-value`: String,
    val torrentfile: String = "",
    val type: String="",
    val `v-0b724f5b`: String = "",
    val vDd0fd24c: String = ""
)
