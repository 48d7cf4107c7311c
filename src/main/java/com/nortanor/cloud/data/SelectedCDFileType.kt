/*
 * Picks the operation menu to show for the current selection, based on whether one or many items
 * are selected and whether folders or system folders are among them. Each constant returns its own
 * list, and its grid count equals that list's length. The favorite flag only shapes the collection
 * entry.
 */
package com.nortanor.cloud.data

enum class SelectedCDFileType {
    /** 单个文件 */
    SINGLE_FILE {
        override fun getMenuGridData(favorite: Boolean) =
            listOf(
                OperateMenuInfo.FileOperateDownload(),
                OperateMenuInfo.FileOperateCollection(favorite),
                OperateMenuInfo.FileOperateRename(),
                OperateMenuInfo.FileOperateMore()
            )

        // This count must match the size of the list above, 4 here, so change both together.
        override fun getMenuGridCount() = 4
    },

    /** 单个文件夹 */
    SINGLE_FOLDER {
        override fun getMenuGridData(favorite: Boolean) =
            listOf(
                OperateMenuInfo.FileOperateDownload(),
                OperateMenuInfo.FileOperateCollection(favorite),
                OperateMenuInfo.FileOperateRename(),
                OperateMenuInfo.FileOperateDelete()
            )

        override fun getMenuGridCount() = 4
    },

    /** 单个系统文件夹 */
    SINGLE_SYSTEM_FOLDER {
        override fun getMenuGridData(favorite: Boolean) =
            listOf(
                OperateMenuInfo.FileOperateDownload(),
                OperateMenuInfo.FileOperateCollection(favorite)
            )
        // A system folder drops rename and delete and keeps only download and collection.
        override fun getMenuGridCount() = 2
    },

    /** 多个文件 */
    MULTI_FILE {
        override fun getMenuGridData(favorite: Boolean) =
            listOf(
                OperateMenuInfo.FileOperateDownload(),
                OperateMenuInfo.FileOperateMove(),
                OperateMenuInfo.FileOperateLinkShare(),
                OperateMenuInfo.FileOperateDelete()
            )

        override fun getMenuGridCount() = 4
    },

    /** 多个文件，其中包含文件夹 */
    MULTI_FILE_CONTAIN_FOLDER {
        // As soon as a multiple selection includes a folder, download is the only action offered.
        override fun getMenuGridData(favorite: Boolean) =
            listOf(
                OperateMenuInfo.FileOperateDownload()
            )
        override fun getMenuGridCount() = 1
    },

    /** 多个文件，其中包含系统文件夹 */
    MULTI_FILE_CONTAIN_SYSTEM_FOLDER {
        override fun getMenuGridData(favorite: Boolean) =
            listOf(
                OperateMenuInfo.FileOperateDownload()
            )
        override fun getMenuGridCount() = 1
    };

    /**
     * Favorite defaults to false, so callers that omit it get a collection entry built with false.
     */
    abstract fun getMenuGridData(favorite: Boolean = false): List<OperateMenuInfo>
    abstract fun getMenuGridCount(): Int
}
