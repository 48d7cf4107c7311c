/*
 * Adapter for favorite cloud-disk files. It supplies four row providers and reports whether the
 * checked rows include folders or system folders.
 */
package com.nortanor.cloud.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.nortanor.cloud.data.FavoriteCDFile

class FavoriteCDFileAdapter : BaseFileAdapter<FavoriteCDFile>() {
    /**
     * Each provider declares its own view type: folder 0, image 3, default 6 and video 9.
     */
    override fun getBaseItemArray(): List<FavoriteCDFileBaseItem> = arrayListOf(
            FavoriteCDFileFolderListItem(),
            FavoriteCDFileImageListItem(),
            FavoriteCDFileDefaultListItem(),
            FavoriteCDFileVideoListItem()
        )


    override fun getAdapter(): BaseQuickAdapter<FavoriteCDFile, *> {
        return this
    }

    override fun isGirdType(): Boolean = isGirdViewType

    fun isSelectedContainFolder(): Boolean {
        // Returns on the first checked folder; with no rows, or none checked, the result is false.
        for (file in this.data) {
            if (file.isChecked && file.isFolder) {
                return true
            }
        }
        return false
    }

    fun isSelectedContainSystemFolder(): Boolean {
        for (file in this.data) {
            // A checked row counts only if it is both a folder and a system dir.
            if (file.isChecked && file.isFolder && file.isSystemDir) {
                return true
            }
        }
        return false
    }
}
