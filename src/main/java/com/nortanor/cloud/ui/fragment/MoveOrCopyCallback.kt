/*
 * Passes each move-or-copy file change event straight to
 * BoxFilesFragment.moveOrCopyActionCallback, which does the handling.
 */
package com.nortanor.cloud.ui.fragment

import com.nortanor.cloud.event.FileChangeEvent

class MoveOrCopyCallback(
    private val fragment: BoxFilesFragment
) : (FileChangeEvent.MoveOrCopy) -> Unit {
    override fun invoke(it: FileChangeEvent.MoveOrCopy) {
        fragment.moveOrCopyActionCallback(it)
    }

}
