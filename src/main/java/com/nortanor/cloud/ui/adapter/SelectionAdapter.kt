/*
 * Adds selection helpers to any BaseQuickAdapter of BaseFile items by reading and writing each
 * item's isChecked flag; an implementer only has to supply getAdapter.
 */
package com.nortanor.cloud.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.nortanor.cloud.data.BaseFile

interface SelectionAdapter<T : BaseFile> {

    fun getAdapter(): BaseQuickAdapter<T, *>

    fun isGirdType(): Boolean {
        return false
    }

    fun getDataSize(): Int {
        return getAdapter().data.size
    }

    fun getSelectedCount(): Int {
        return getAdapter().data.filter { it.isChecked }.size
    }

    /**
     * Keeps adapter order. A count above the number checked returns every checked item, and zero
     * returns an empty list.
     */
    fun getSelectedList(count: Int): List<T> {
        return getAdapter().data.filter { it.isChecked }.take(count)
    }

    fun getSingleSelectedFile(): T? {
        val selectedFiles = getSelectedList(1)
        return if (selectedFiles.isNotEmpty()) {
            selectedFiles[0]
        } else {
            null
        }
    }

    fun getSelectedFileList(): List<T> {
        return getAdapter().data.filter { it.isChecked }
    }

    /**
     * Only the flags change and no change notification is sent here, so the caller must refresh
     * the rows.
     */
    fun allChecked() {
        for (item in getAdapter().data) {
            item.isChecked = true
        }
    }

    fun resetCheck() {
        for (item in getAdapter().data) {
            item.isChecked = false
        }
    }
}
