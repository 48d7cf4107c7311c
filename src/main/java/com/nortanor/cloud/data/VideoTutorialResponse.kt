/*
 * Plain holder for a video tutorial entry; all fields have defaults.
 */
package com.nortanor.cloud.data

data class VideoTutorialResponse(
    var id: Long = 0,
    var name: String = "",
    var value: String = "",
    var attr1: String = ""
)
