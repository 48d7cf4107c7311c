/*
 * Lists local media folders that the user can pick for automatic upload. Each row shows a cover
 * taken from the folder's first file, the folder name with its file count, and a selected state
 * taken from isSelectTag. The select icon is registered as a child click view, so taps on it reach
 * the adapter's child click listener rather than the item click. getSelectedIds collects the
 * bucket IDs of the marked folders.
 */
package com.nortanor.cloud.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMediaFolder
import com.nortanor.cloud.R
import com.nortanor.cloud.databinding.ItemAutoUploadDirBinding
import com.nortanor.cloud.utils.GlideEngine

/**
 * 自动上传文件夹适配器
 */
class AutoUploadDirAdapter() : BaseQuickAdapter<LocalMediaFolder, BaseViewBindingHolder<ItemAutoUploadDirBinding>>(R.layout.item_auto_upload_dir) {

    init {
        // Child click ids must be registered before rows are bound, so they are added in init.
        addChildClickViewIds(R.id.iaud_dir_selected_iv)
    }

    override fun onItemViewHolderCreated(
        viewHolder: BaseViewBindingHolder<ItemAutoUploadDirBinding>,
        viewType: Int
    ) {
        val binding = ItemAutoUploadDirBinding.bind(viewHolder.itemView)
        viewHolder.setViewBinding(binding)
    }

    override fun convert(
        holder: BaseViewBindingHolder<ItemAutoUploadDirBinding>,
        item: LocalMediaFolder
    ) {
        val folderName = item.folderName
        val folderTotalNum = item.folderTotalNum
        val firstImagePath = item.firstImagePath
        val firstMimeType = item.firstMimeType

        holder.viewBinding.apply {
            // A cover is loaded only when the first file's MIME type is an image or a video. Other
            // folders get no Glide load.
            if (PictureMimeType.isHasImage(firstMimeType) || PictureMimeType.isHasVideo(firstMimeType)) {
                GlideEngine.loadAlbumCover(context, firstImagePath, iaudPreviewIv)
            }
            // 文件夹信息
            iaudDirInfoIv.text = "$folderName ($folderTotalNum)"
            // 文件夹选择
            iaudDirSelectedIv.isSelected = item.isSelectTag
        }
    }

    /**
     * 获取选择过的图片文件夹ID
     */
    fun getSelectedIds(): HashSet<Long> {
        // toHashSet removes duplicate bucket IDs. When no folder is selected the set is empty.
        return this.data.filter {
            it.isSelectTag
        }.map {
            it.bucketId
        }.toHashSet()
    }

}
