/*
 * Adapts the box files fragment's favorite handler to a plain function type that can serve as an
 * event callback.
 */
package com.nortanor.cloud.ui.fragment

import com.nortanor.cloud.event.FileChangeEvent

class FavoriteCallback(
    private val fragment: BoxFilesFragment
) : (FileChangeEvent.Favorite) -> Unit {
    /**
     * Forwards each favorite event unchanged to favoriteActionCallback.
     */
    override fun invoke(it: FileChangeEvent.Favorite) {
        fragment.favoriteActionCallback(it)
    }
}
