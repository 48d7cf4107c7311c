/*
 * Passes each rename file change event straight on to BoxFilesFragment.renameActionCallback, which
 * handles it.
 */
package com.nortanor.cloud.ui.fragment

import com.nortanor.cloud.event.FileChangeEvent

class RenameCallback(
    private val fragment: BoxFilesFragment
) : (FileChangeEvent.Rename) -> Unit {

    override fun invoke(it: FileChangeEvent.Rename) {
        fragment.renameActionCallback(it)
    }
}
