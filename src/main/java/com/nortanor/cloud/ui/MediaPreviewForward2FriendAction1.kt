/*
 * Wraps a no-argument action as a BaseFile callback and ignores the file passed in.
 */
package com.nortanor.cloud.ui

import com.nortanor.cloud.data.BaseFile

class MediaPreviewForward2FriendAction1(
    private val preActionRun: () -> Unit
) : ((BaseFile) -> Unit) {
    override fun invoke(it: BaseFile) {
        preActionRun()
    }
}
