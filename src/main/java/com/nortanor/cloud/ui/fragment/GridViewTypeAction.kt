/*
 * Saves the icon's selected state as the grid-view preference and applies it to the file adapter's
 * layout mode.
 */
package com.nortanor.cloud.ui.fragment

import androidx.appcompat.widget.AppCompatImageView

import com.nortanor.cloud.utils.MMKVUtils

class GridViewTypeAction(
    private val view: AppCompatImageView,
    private val fragment: BoxFilesFragment
) {

    fun run() {
        MMKVUtils.saveFileGridViewType(view.isSelected)
        fragment.filesAdapter.isGirdViewType = view.isSelected
    }
}
