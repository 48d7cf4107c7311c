/*
 * A mirror message that carries a content type and an href instead of a path; its root constants
 * match MirrorControlData's, and its actions lack play and pause.
 */
package com.nortanor.cloud.control

data class MirrorData(
    val action: String,
    val root: String,
    val contentType: String,
    val href: String,
) {
    companion object {
        const val ACTION_BACK = "back"
        const val ACTION_CLOSE = "close"
        const val ACTION_OPEN = "open"
        const val ACTION_NEXT = "next"
        const val ACTION_PREV = "prev"

        const val ROOT_FILES = "文件"
        const val ROOT_MEDIA = "媒体"
        const val ROOT_RECENTLY = "最近"
    }

}
