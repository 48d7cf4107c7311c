/*
 * Defines the context-menu entries used across file lists, the transfer centre, sort and filter
 * menus, and photo recognition screens, each entry pairing a drawable resource, a string resource
 * and a title colour resource (white unless an entry passes another). Every subtype fixes its
 * resources in its constructor, so a screen only has to pick the right subtypes and order them.
 * The companion object holds the factory functions that assemble these lists per screen and
 * selection state, building new instances on every call. FileOperateCollection picks its title
 * once at construction from isFavorite, so setting isFavorite afterwards does not change titleRes.
 * ListMenuHeader entries also act as section rows for the adapter library, where a zero icon marks
 * a section title.
 */
package com.nortanor.cloud.data

import com.chad.library.adapter.base.entity.SectionEntity
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R

/**
 * 文件操作菜单数据类
 */
sealed class OperateMenuInfo(
        open var iconRes: Int = 0,              // 菜单图标
        open var titleRes: Int = 0,             // 菜单标题
        open var titleColor: Int = R.color.white     // 菜单标题颜色
) {

    /**
     * 文件操作-下载
     */
    class FileOperateDownload : OperateMenuInfo(
            R.drawable.ic_operate_download,
            R.string.operate_download
    )

    /**
     * 文件操作-收藏
     */
    class FileOperateCollection(var isFavorite: Boolean = false) : OperateMenuInfo(
            R.drawable.ic_operate_collection,
            if (isFavorite) R.string.operate_cancel_collection
            else R.string.operate_collection
    )

    /**
     * 文件操作-重命名
     */
    class FileOperateRename : OperateMenuInfo(
            R.drawable.ic_operate_rename,
            R.string.operate_rename
    )

    /**
     * 文件操作-更多
     */
    class FileOperateMore : OperateMenuInfo(
            R.drawable.ic_operate_more,
            R.string.operate_more
    )

    /**
     * 文件操作-删除
     */
    class FileOperateDelete : OperateMenuInfo(
            R.drawable.ic_operate_delete,
            R.string.operate_delete
    )

    /**
     * 文件操作-移动
     */
    class FileOperateMove : OperateMenuInfo(
            R.drawable.ic_operate_move,
            R.string.operate_move
    )

    /**
     * 文件操作-移动到分组
     */
    class FileOperateMoveToGroup : OperateMenuInfo(
            R.drawable.ic_operate_move,
            R.string.operate_move_to_group
    )

    /**
     * 文件操作-创建分组
     */
    class FileOperateCreateGroup : OperateMenuInfo(
            R.drawable.ic_operate_create_group,
            R.string.operate_create_group
    )

    /**
     * 文件操作-复制
     */
    class FileOperateCopy : OperateMenuInfo(
            R.drawable.ic_operate_copy,
            R.string.operate_copy
    )

    /**
     * 文件操作-链接分享
     */
    class FileOperateLinkShare : OperateMenuInfo(
            R.drawable.ic_operate_share,
            R.string.operate_link_share
    )

    /**
     * 文件操作-取消链接分享
     */
    class FileOperateCancelLinkShare : OperateMenuInfo(
            R.drawable.ic_operate_share_cancle,
            R.string.operate_cancel_link_share
    )

    /**
     * 文件操作-复制链接
     */
    class FileOperateCopyLink : OperateMenuInfo(
            R.drawable.ic_operate_copy_link,
            R.string.operate_copy_link
    )

    /**
     * 文件操作-保存
     */
    class FileOperateSaveToAlbum : OperateMenuInfo(
            R.drawable.ic_operate_save,
            R.string.operate_save
    )

    /**
     * 更多弹窗-文件选择-转发
     */
    class FileOperateMoreForward : OperateMenuInfo(
            R.drawable.ic_more_operate_forward,
            R.string.operate_share
    )

    /**
     * 更多弹窗-文件选择-移动
     */
    class FileOperateMoreMove : OperateMenuInfo(
            R.drawable.ic_more_operate_move,
            R.string.operate_move
    )

    /**
     * 更多弹窗-文件选择-复制
     */
    class FileOperateMoreCopy : OperateMenuInfo(
            R.drawable.ic_more_operate_copy,
            R.string.operate_copy
    )

    /**
     * 更多弹窗-文件选择-删除
     */
    class FileOperateMoreDelete : OperateMenuInfo(
            R.drawable.ic_more_operate_delete,
            R.string.operate_delete
    )

    /**
     * 更多弹窗-文件选择-备份到魔镜
     */
    class FileOperateMoreBackupToBox : OperateMenuInfo(
            R.drawable.ic_more_operate_backup,
            R.string.operate_backup_to_box
    )

    /**
     * 更多弹窗-文件选择-备份到云盘
     */
    class FileOperateMoreBackupToCD : OperateMenuInfo(
            R.drawable.ic_more_operate_backup,
            R.string.operate_backup_to_cloud_disk
    )

    /**
     * 更多弹窗-文件选择-链接分享
     */
    class FileOperateMoreLinkShare : OperateMenuInfo(
            R.drawable.ic_more_operate_share,
            R.string.operate_link_share
    )

    /**
     * 传输中心-播放
     */
    class TransmissionPlay : OperateMenuInfo(
            R.drawable.ic_operate_play,
            R.string.operate_play,
            R.color.black_nor
    )

    /**
     * 传输中心-暂停
     */
    class TransmissionPause : OperateMenuInfo(
            R.drawable.ic_operate_pause,
            R.string.operate_pause,
            R.color.black_nor
    )

    /**
     * 传输中心-删除
     */
    class TransmissionDelete : OperateMenuInfo(
            R.drawable.ic_operate_delete_gray,
            R.string.operate_delete,
            R.color.black_nor
    )

    /**
     * 传输中心列表-下载-全部开始
     */
    class TransmissionAllPlay : OperateMenuInfo(
            R.drawable.ic_operate_play,
            R.string.operate_start_all
    )

    /**
     * 传输中心列表-下载-全部暂停
     */
    class TransmissionAllPause : OperateMenuInfo(
            R.drawable.ic_operate_pause,
            R.string.operate_pause_all
    )

    /**
     * 传输中心列表-下载-全选
     */
    class TransmissionAllSelect : OperateMenuInfo(
            R.drawable.ic_operate_transmission_select_all,
            R.string.operate_select_all
    )

    /**
     * 传输中心列表-下载-清除任务
     */
    class TransmissionAllClear : OperateMenuInfo(
            R.drawable.ic_operate_delete_gray,
            R.string.operate_clear_all
    )

    /**
     * 列表菜单Header
     */
    open class ListMenuHeader(
            override var iconRes: Int = 0,              // 菜单图标
            override var titleRes: Int = 0,             // 菜单标题
            var isSelected: Boolean = false,
            var sort: Int = 0
    ) : OperateMenuInfo(iconRes, titleRes), SectionEntity {
        // The adapter's section support reads this to tell title rows from clickable rows: an
        // entry built with only titleRes keeps the default iconRes of 0 and is drawn as a header,
        // while every named subclass below passes a real drawable and so is a normal item.
        override val isHeader: Boolean
            get() = iconRes == 0
    }

    /**
     * 列表菜单-只看图片
     */
    class ListMenuShowPicture : ListMenuHeader(
            R.drawable.selector_only_picture,
            R.string.media_only_picture
    )

    /**
     * 列表菜单-只看视频
     */
    class ListMenuShowVideo : ListMenuHeader(
            R.drawable.selector_only_video,
            R.string.media_only_video
    )

    /**
     * 列表菜单-选择文件
     */
    class ListMenuSelectFile : ListMenuHeader(
            R.drawable.ic_select_file,
            R.string.media_select_file
    )

    /**
     * 列表菜单-文件名称排序
     */
    class ListMenuSortByName : ListMenuHeader(
            R.drawable.selector_file_sort_by_name,
            R.string.media_sort_by_name
    )

    /**
     * 列表菜单-上传时间排序
     */
    class ListMenuSortByTime : ListMenuHeader(
            R.drawable.selector_file_sort_by_time,
            R.string.media_sort_by_time
    )

    /**
     * 列表菜单-文件大小排序
     */
    class ListMenuSortBySize : ListMenuHeader(
            R.drawable.selector_file_sort_by_size,
            R.string.media_sort_by_size
    )

    /**
     * 列表菜单-列表视图样式
     */
    class ListMenuListType : ListMenuHeader(
            R.drawable.selector_list_view_type,
            R.string.search_list_view_type
    )

    /**
     * 列表菜单-网格视图样式
     */
    class ListMenuGridType : ListMenuHeader(
            R.drawable.selector_grid_view_type,
            R.string.search_grid_view_type
    )

    /**
     * 接收-文件列表-文件选择
     */
    class BoxFileMenuSelectFile : OperateMenuInfo(
            R.drawable.ic_operate_transmission_select_all,
            R.string.operate_select_files
    )

    /**
     * 接收-文件列表-远程控制
     */
    class BoxFileMenuRemoteControl : OperateMenuInfo(
            R.drawable.ic_operate_remote_control,
            R.string.operate_remote_control
    )

    /**
     * Each factory here returns freshly built entries, so a caller can change fields such as
     * isSelected or sort on its copy without affecting lists handed to other screens.
     */
    companion object {

        /**
         * 魔镜文件列表单个普通文件长按显示的菜单项
         */
        fun getBoxFileSingleOperateList(favorite: Boolean): List<OperateMenuInfo> = listOf(
                FileOperateDownload(),
                FileOperateCollection(favorite),
                FileOperateRename(),
                FileOperateMore()
        )

        /**
         * 魔镜文件列表单个系统文件夹长按显示的菜单项
         */
        fun getBoxFileSystemFolderOperateList(favorite: Boolean): List<OperateMenuInfo> = listOf(
                FileOperateDownload(),
                FileOperateCollection(favorite),
                FileOperateCopy()
        )

        /**
         * 魔镜文件列表多个普通文件长按显示的菜单项
         */
        fun getBoxFileMultiOperateList(): List<OperateMenuInfo> = listOf(
                FileOperateDownload(),
                FileOperateMove(),
                FileOperateCopy(),
                FileOperateDelete()
        )

        /**
         * 魔镜文件列表多个系统文件夹长按显示的菜单项
         */
        fun getBoxFileMultiSystemFolderOperateList(): List<OperateMenuInfo> = listOf(
                FileOperateDownload(),
                FileOperateCopy()
        )

        /**
         * 魔镜文件列表-更多-文件夹选择
         */
        fun getBoxFileFolderSelectedList(): List<OperateMenuInfo> = listOf(
                FileOperateMoreMove(),
                FileOperateMoreCopy(),
                FileOperateMoreDelete()
        )

        /**
         * 魔镜文件列表-更多-普通文件选择
         */
        fun getBoxFileFileSelectedList(): List<OperateMenuInfo> = listOf(
                FileOperateMoreBackupToCD(),
                FileOperateMoreForward(),
                FileOperateMoreMove(),
                FileOperateMoreCopy(),
                FileOperateMoreDelete()
        )

        /**
         * 云盘文件列表-更多-普通文件选择
         */
        fun getCDFileFileSelectedList(selectedFile: CloudDiskFile) : List<OperateMenuInfo> {
            // Branches are tested top to bottom and the first match wins, so the order decides
            // which list a file gets.
            return when {
                // Checked first, so a selected folder gets only move and delete whether or not box
                // login is possible; backup, forward and link share never appear for folders.
                selectedFile.isFolder() -> {
                    listOf(
                        FileOperateMoreMove(),
                        FileOperateMoreDelete()
                    )
                }
                // Only reached for non-folders; when box login is possible the backup-to-box entry
                // is put at the head of the same four entries the else branch returns.
                CloudApplication.isCanLoginBox() -> {
                    listOf(
                        FileOperateMoreBackupToBox(),
                        FileOperateMoreForward(),
                        FileOperateMoreLinkShare(),
                        FileOperateMoreMove(),
                        FileOperateMoreDelete()
                    )
                }
                else -> {
                    // Non-folder without box access: the box list minus its backup entry, in the
                    // same order.
                    listOf(
                        FileOperateMoreForward(),
                        FileOperateMoreLinkShare(),
                        FileOperateMoreMove(),
                        FileOperateMoreDelete()
                    )
                }
            }
        }

        /**
         * 传输列表-单个文件长按显示的菜单
         */
        fun getTransmissionSingleList() : List<OperateMenuInfo> = listOf(
                TransmissionDelete()
        )

        /**
         * 传输列表-多个文件长按显示的菜单
         */
        fun getTransmissionMultiList() : List<OperateMenuInfo> = listOf(
                TransmissionPause(),
                TransmissionPlay(),
                TransmissionDelete()
        )

        /**
         * 传输列表-下载-菜单项
         */
        fun getTransmissionMoreMenuList(): List<OperateMenuInfo> {
            // Unlike the per-item transfer entries, these pass no colour and so keep the default
            // white title.
            return listOf(
                    TransmissionAllPlay(),
                    TransmissionAllPause(),
                    TransmissionAllSelect(),
                    TransmissionAllClear()
            )
        }

        /**
         * 本地资源列表-更多-菜单项
         */
        fun getMediaMoreMenuList(): MutableList<ListMenuHeader> {
            // Returned as a MutableList of ListMenuHeader so the caller can toggle isSelected on
            // the filter rows and add or remove rows.
            return mutableListOf<ListMenuHeader>().apply {
                // The select-file row comes before the section header, so it sits above the filter
                // group instead of inside it.
                add(ListMenuSelectFile())
                add(
                        ListMenuHeader(
                                titleRes = R.string.media_title_show
                        )
                )
                // Both filter rows start unselected and with sort 0; nothing in this list is
                // pre-selected.
                add(ListMenuShowPicture())
                add(ListMenuShowVideo())
            }
        }

        /**
         * Move, copy, save-to-album and delete, in that order, with the default white titles.
         */
        fun getBoxMediaOperateList(): List<OperateMenuInfo> {
            // Same move and copy entries as the multi-file list, with save-to-album replacing
            // download and placed before delete.
            return listOf(
                    FileOperateMove(),
                    FileOperateCopy(),
                    FileOperateSaveToAlbum(),
                    FileOperateDelete()
            )
        }

        /**
         * 文件列表相关数据
         */
        fun getFileListMenuData(): MutableList<ListMenuHeader> {
            // Holds only the three sort rows, with no section header and no select-file row,
            // unlike the search menu.
            return mutableListOf<ListMenuHeader>().apply {
                // Sort rows get their sort codes through apply because the subclasses'
                // constructors take no arguments; the codes are assigned after construction.
                add(
                        ListMenuSortByName().apply {
                            // Sort code 0 is the name order, matching its position as the first
                            // row.
                            sort = 0
                            // Name sort is the default choice, so it is the only row created
                            // selected.
                            isSelected = true
                        }
                )
                // Time-ordered row, second in the list.
                add(
                        ListMenuSortByTime().apply {
                            // Sort code 1 for upload-time order; this row starts unselected.
                            sort = 1
                        }
                )
                // Size-ordered row, last in the list.
                add(
                        ListMenuSortBySize().apply {
                            // Sort code 2 for size order; the codes 0, 1, 2 match the row order
                            // here and in getSearchListMenuData.
                            sort = 2
                        }
                )
            }
        }

        /**
         * 搜索列表-菜单项
         */
        fun getSearchListMenuData(): MutableList<ListMenuHeader> {
            // Eight rows in order: select file, sort header, three sort rows, view-type header,
            // list view, grid view; the two headers split it into sections for the adapter.
            return mutableListOf<ListMenuHeader>().apply {
                // Placed before the first header, so it is not part of either section.
                add(ListMenuSelectFile())
                // Title-only header, so iconRes stays 0 and isHeader is true for this row.
                add(
                        ListMenuHeader(
                                titleRes = R.string.media_title_sort
                        )
                )
                // Same sort setup as getFileListMenuData, so both menus use the same codes for the
                // same order.
                add(
                        ListMenuSortByName().apply {
                            // Code 0 with name order, as in getFileListMenuData.
                            sort = 0
                            // Name sort starts selected; it is the only selected row in this whole
                            // list.
                            isSelected = true
                        }
                )
                // Second sort row, after the name row.
                add(
                        ListMenuSortByTime().apply {
                            // Code 1 for upload-time order, starting unselected.
                            sort = 1
                        }
                )
                // Third and last sort row, before the view-type header.
                add(
                        ListMenuSortBySize().apply {
                            // Code 2 for size order, starting unselected.
                            sort = 2
                        }
                )
                // Second title-only header, opening the view-type section.
                add(
                        ListMenuHeader(
                                titleRes = R.string.search_menu_title_view_type
                        )
                )
                // Neither view-type row sets sort or isSelected, so both start with sort 0 and
                // unselected, and no view type is marked until the caller sets one.
                add(ListMenuListType())
                add(ListMenuGridType())
            }
        }

        /**
         * 我的分享-单个普通文件长按显示的菜单项
         */
        fun getShareFileSingleList() : List<OperateMenuInfo> = listOf(
                FileOperateCancelLinkShare(),
                FileOperateCopyLink()
        )

        /**
         * 我的分享-多个普通文件长按显示的菜单项
         */
        fun getShareFileMultiList() : List<OperateMenuInfo> = listOf(
                FileOperateCancelLinkShare()
        )

        /**
         * 根据多选文件列表范围，返回当前多选文件类型
         * @param isSingle Boolean 多选文件个数是否为1
         * @param isContainFolder Boolean (多选文件个数非1时)选择的文件列表范围是否包含普通文件夹
         * @param isContainSysFolder Boolean (多选文件个数非1时)选择的文件列表范围是否包含系统文件夹
         * @return SelectedCDFileType 多选文件类型
         */
        fun getType(isSingle: Boolean, isContainFolder: Boolean, isContainSysFolder: Boolean) : SelectedCDFileType {
            // The single/multi choice is made first, then the same two-flag test picks the kind
            // inside each half, giving six possible results.
            return if (isSingle) {
                // For one selected item the flags describe that item itself.
                when {
                    // Neither flag set means a plain file.
                    !isContainFolder && !isContainSysFolder -> SelectedCDFileType.SINGLE_FILE
                    // An ordinary folder counts only when the system-folder flag is clear.
                    isContainFolder && !isContainSysFolder -> SelectedCDFileType.SINGLE_FOLDER
                    else -> SelectedCDFileType.SINGLE_SYSTEM_FOLDER
                }
            } else {
                // For several items the flags say what the selection contains, so the
                // system-folder case is still tested last through the else branch.
                when {
                    // Neither flag set: every selected item is a plain file.
                    !isContainFolder && !isContainSysFolder -> SelectedCDFileType.MULTI_FILE
                    // Folder without system folder; e.g. isSingle=false, isContainFolder=true,
                    // isContainSysFolder=false gives MULTI_FILE_CONTAIN_FOLDER, while setting the
                    // system flag to true as well falls through to
                    // MULTI_FILE_CONTAIN_SYSTEM_FOLDER, because the system-folder flag wins
                    // whenever it is set.
                    isContainFolder && !isContainSysFolder -> SelectedCDFileType.MULTI_FILE_CONTAIN_FOLDER
                    else -> SelectedCDFileType.MULTI_FILE_CONTAIN_SYSTEM_FOLDER
                }
            }
        }

        /**
         * 智能识别-更多-菜单
         */
        fun getPhotoRecognitionData(isSingle: Boolean): List<OperateMenuInfo> = if (isSingle) {
            // A single selection gets rename ahead of delete.
            listOf(
                    FileOperateRename(),
                    FileOperateDelete()
            )
        } else {
            // With several items selected, only delete is offered.
            listOf(
                    FileOperateDelete()
            )
        }

        /**
         * 人像识别-人像详情-更多-菜单
         */
        fun getPhotoRecognitionDetailData(): List<OperateMenuInfo> = listOf(
                FileOperateMoveToGroup(),
                FileOperateCreateGroup(),
                FileOperateSaveToAlbum()
        )
    }
}
