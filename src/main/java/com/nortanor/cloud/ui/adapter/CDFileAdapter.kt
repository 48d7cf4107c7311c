/*
 * Binds CloudDiskFile entries through the shared file adapter base, with list and grid variants
 * for folder, image, default and video rows. setViewType loads the grid flag and sort type for the
 * cloud disk or search screen, and sortByType reorders the data in place with folders first.
 */
package com.nortanor.cloud.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.nortanor.cloud.data.CloudDiskFile
import com.nortanor.cloud.utils.MMKVUtils

open class CDFileAdapter : BaseFileAdapter<CloudDiskFile>() {
    companion object {
        const val VIEW_TYPE_CD = 0
        const val VIEW_TYPE_SEARCH = 1
        const val VIEW_TYPE_FAVORITE = 2
    }

    override fun getAdapter(): BaseQuickAdapter<CloudDiskFile, *> {
        return this
    }

    override fun getBaseItemArray(): List<CDFileBaseItem> = arrayListOf(
        CDFileFolderListItem(),
        CDFileFolderGridItem(),
        CDFileImageListItem(),
        CDFileImageGridItem(),
        CDFileDefaultListItem(),
        CDFileDefaultGridItem(),
        CDFileVideoListItem(),
        CDFileVideoGridItem()
    )

    /**
     * Both checks scan every row and return false when nothing is checked.
     */
    fun isSelectedContainFolder(): Boolean = data.any { it.isChecked && it.isFolder }

    fun isSelectedContainSystemFolder(): Boolean =
        data.any { it.isChecked && it.isFolder && it.isSystemDir }

    /**
     * Only the cloud disk and search constants load settings. Any other value, VIEW_TYPE_FAVORITE
     * included, keeps the current grid flag and sort type.
     */
    fun setViewType(viewType: Int) {
        when (viewType) {
            VIEW_TYPE_CD -> {
                isGirdViewType = MMKVUtils.isCDFileGridViewType
                sortType = MMKVUtils.getCDFileSort()
            }

            VIEW_TYPE_SEARCH -> {
                isGirdViewType = MMKVUtils.isSearchCDGridViewType
                sortType = MMKVUtils.getSearchCDSort()
            }
        }
    }

    /**
     * Sorts in place without notifying, in descending order within each group. For sort 1 the
     * inner test makes folders compare by createTime and files by modifiedTime, newest first.
     */
    fun sortByType(sort: Int) {
        this.sortType = sort
        data.sortWith { file1, file2 ->
            when {
                file1.isFolder && file2.isFolder -> {
                    when (sort) {
                        0 -> file2.fileName compareTo file1.fileName
                        1 -> if (!file1.isFolder && !file2.isFolder) file2.modifiedTime compareTo file1.modifiedTime else file2.createTime compareTo file1.createTime
                        2 -> file2.length compareTo file1.length
                        else -> return@sortWith -1
                    }
                }

                file1.isFolder && !file2.isFolder -> -1

                !file1.isFolder && file2.isFolder -> 1

                !file1.isFolder && !file2.isFolder -> {
                    when (sort) {
                        0 -> file2.fileName compareTo file1.fileName
                        1 -> if (!file1.isFolder && !file2.isFolder) file2.modifiedTime compareTo file1.modifiedTime else file2.createTime compareTo file1.createTime
                        2 -> file2.length compareTo file1.length
                        else -> return@sortWith -1
                    }
                }

                else -> -1
            }
        }
    }

    override fun isGirdType(): Boolean = isGirdViewType
}
