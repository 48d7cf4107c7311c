/*
 * Carries one row of download listing data: actions, data_gid, filenames, progress and speed
 * strings, file info.
 */
package com.nortanor.nextcloud.data

import com.nortanor.cloud.data.disdown.DisDownloadFileInfo

data class Row constructor(
    val actions: List<Action>?,
    val data_gid: String,
    val filename: List<String>,
    val progress: List<String>?,
    val speed: List<String>?,
    val file_info: DisDownloadFileInfo?,
)
