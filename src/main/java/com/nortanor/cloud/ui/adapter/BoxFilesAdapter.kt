/*
 * Binds a list of BoxFile entries through the shared file adapter base, showing list or grid rows
 * in a chosen sort order. setType reads the grid flag and sort type for the current screen, and
 * sortByType reorders the backing data in place with folders first. A DiffUtil callback, installed
 * at construction, lets list updates match rows by any shared identifier and rebind a row only
 * when one of its shown fields changes.
 */
package com.nortanor.cloud.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.utils.MMKVUtils

open class BoxFilesAdapter : BaseFileAdapter<BoxFile>() {

    init {
        setDiffCallback(DiffBoxFileCallback())
    }

    private var viewType = VIEW_TYPE_FILE

    companion object {
        private const val TAG = "BoxFilesAdapter"
        const val VIEW_TYPE_FILE = 0
        const val VIEW_TYPE_SEARCH = 1
        const val VIEW_TYPE_FAVORITE = 2
    }


    /**
     * Favorites always show as a list with sort type 0. Any value other than the three constants
     * stores the type but leaves the grid flag and sort type unchanged.
     */
    fun setType(viewType: Int) {
        this.viewType = viewType
        when (viewType) {
            VIEW_TYPE_FILE -> {
                this.isGirdViewType = MMKVUtils.isFileGridViewType
                this.sortType = MMKVUtils.getFileSort()
            }

            VIEW_TYPE_SEARCH -> {
                this.isGirdViewType = MMKVUtils.isSearchGridViewType
                this.sortType = MMKVUtils.getSearchSort()
            }

            VIEW_TYPE_FAVORITE -> {
                this.isGirdViewType = false
                this.sortType = 0
            }
        }
    }

    override fun getAdapter(): BaseQuickAdapter<BoxFile, *> {
        return this
    }

    override fun isGirdType(): Boolean = isGirdViewType

    override fun getBaseItemArray(): List<BoxFileBaseItem> = arrayListOf(
        BoxFileFolderListItem(),
        BoxFileFolderGridItem(),
        BoxFileImageListItem(),
        BoxFileImageGridItem(),
        BoxFileDefaultListItem(),
        BoxFileDefaultGridItem(),
        BoxFileVideoListItem(),
        BoxFileVideoGridItem()
    )

    /**
     * True when at least one checked entry is a default folder; false on empty data.
     */
    fun isSelectedContainSystemDir(): Boolean = data.any { it.isChecked && it.isDefaultFolder }

    /**
     * Sorts in place without notifying. Folders come before files, and each group is in descending
     * order: sort 0 by name ("b" before "a"), 1 by modification time (newest first), 2 by length
     * (largest first).
     */
    fun sortByType(sort: Int) {
        this.sortType = sort
        data.sortWith { file1, file2 ->
            when {
                file1.isFolder && file2.isFolder -> {
                    when (sort) {
                        0 -> file2.fileName compareTo file1.fileName
                        1 -> file2.modificationTimestamp compareTo file1.modificationTimestamp
                        2 -> file2.length compareTo file1.length
                        else -> return@sortWith -1
                    }
                }

                file1.isFolder && !file2.isFolder -> -1

                !file1.isFolder && file2.isFolder -> 1

                !file1.isFolder && !file2.isFolder -> {
                    when (sort) {
                        0 -> file2.fileName compareTo file1.fileName
                        1 -> file2.modificationTimestamp compareTo file1.modificationTimestamp
                        2 -> file2.length compareTo file1.length
                        else -> return@sortWith -1
                    }
                }

                else -> -1
            }
        }
    }


    private class DiffBoxFileCallback : DiffUtil.ItemCallback<BoxFile>() {
        /**
         * Rows count as the same item when fileId, remotePath or remoteId match. Their contents
         * are equal only if name, length, time, path and favorite flag all match.
         */
        override fun areItemsTheSame(oldItem: BoxFile, newItem: BoxFile): Boolean {
            return oldItem.fileId == newItem.fileId ||
                    oldItem.remotePath == newItem.remotePath ||
                    oldItem.remoteId == newItem.remoteId
        }

        override fun areContentsTheSame(oldItem: BoxFile, newItem: BoxFile): Boolean {
            return oldItem.encryptedName == newItem.encryptedName &&
                    oldItem.length == newItem.length &&
                    oldItem.modificationTimestamp == newItem.modificationTimestamp &&
                    oldItem.remotePath == newItem.remotePath &&
                    oldItem.favorite == newItem.favorite
        }
    }
}
