/*
 * Holds one mirror control message (action, root, path), the allowed action and root constants,
 * and lookups that map a fragment or a position to a root value.
 */
package com.nortanor.cloud.control

import com.nortanor.cloud.ui.fragment.BaseFragment
import com.nortanor.cloud.ui.remote.MirrorFileFragment
import com.nortanor.cloud.ui.remote.MirrorMediaFragment
import com.nortanor.cloud.ui.remote.MirrorRecentlyFragment

data class MirrorControlData(
    val action: String,
    val root: String,
    val path: String,
) {
    companion object {
        const val ACTION_PLAY = "play"
        const val ACTION_PAUSE = "pause"
        const val ACTION_BACK = "back"
        const val ACTION_CLOSE = "close"
        const val ACTION_OPEN = "open"
        const val ACTION_NEXT = "next"
        const val ACTION_PREV = "prev"

        const val ROOT_FILES = "文件"
        const val ROOT_MEDIA = "媒体"
        const val ROOT_RECENTLY = "最近"


        /**
         * Picks the root by the fragment's runtime type; a null or any other BaseFragment yields
         * an empty string.
         */
        fun getRootType(fragment: BaseFragment?): String {
            return when (fragment) {
                is MirrorFileFragment -> ROOT_FILES
                is MirrorRecentlyFragment -> ROOT_RECENTLY
                is MirrorMediaFragment -> ROOT_MEDIA
                else -> ""
            }
        }

        /**
         * Maps a position to a root, e.g. 1 gives ROOT_MEDIA; anything outside 0..2, such as -1 or
         * 3, yields an empty string.
         */
        fun getRootType(position: Int): String {
            return when (position) {
                0 -> ROOT_FILES
                1 -> ROOT_MEDIA
                2-> ROOT_RECENTLY
                else -> ""
            }
        }
    }
}
