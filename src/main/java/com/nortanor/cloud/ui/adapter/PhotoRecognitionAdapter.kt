/*
 * Shows photo-recognition groups in a grid, each with a cover thumbnail, a group title and a
 * selection checkmark, and supports partial rebinds. Each holder gets its view binding when it is
 * created. After that, convert does a full bind, and the payload overload refreshes only the check
 * state or only the title. Selection visibility is read from the optional listener's controller on
 * every bind, and outside selection mode the checked flag of each rebound item is cleared.
 */
package com.nortanor.cloud.ui.adapter

import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.data.BoxFilePhotoRecognition
import com.nortanor.cloud.databinding.ItemPhotoRecognitionBinding
import com.nortanor.cloud.utils.StringUtils
import com.nortanor.cloud.widget.BaseFileLoadMoreView

/**
 * 拍照识别列表
 */
class PhotoRecognitionAdapter :
    BaseQuickAdapter<BoxFilePhotoRecognition, BaseViewBindingHolder<ItemPhotoRecognitionBinding>>(
        R.layout.item_photo_recognition
    ), SelectionAdapter<BoxFilePhotoRecognition>, LoadMoreModule {

    /**
     * Stays null until setBaseFileAdapterListener is called. While it is null, setChecked treats
     * the list as not in selection mode.
     */
    private var adapterListener: BaseFileAdapterListener<BoxFilePhotoRecognition>? = null

    /**
     * 关键字
     */
    var searchKey = ""

    /**
     * 列表item封面图大小
     */
    private val grid3ImageSize by lazy {
        // Uses integer math. On a 1080px screen at density 3, the result is 1080 / 3 - 48 = 312px
        // per cover.
        CloudApplication.getScreenWidth() / 3 - SizeUtils.dp2px(16f)
    }

    /**
     * 图片配置参数
     */
    private val fileImageOptions by lazy {
        // 暂无封面,显示默认封面图
        BoxFileImageListItem
            .getBoxImageOptions(
                com.nortanor.cloud.R.drawable.ic_pic_placeholder,
                com.nortanor.cloud.R.drawable.ic_pic_placeholder
            )
    }

    /**
     * 未重命名组名文本
     */
    private val unRename by lazy {
        // Lazy, so the context is read only on the first bind.
        context.getString(R.string.un_rename_photo_recognition_group)
    }

    /**
     * 关键字高亮颜色
     */
    private val highLightColor by lazy {
        ContextCompat.getColor(context, R.color.text_5187ee)
    }

    init {
        // 给loadMoreModule设置一个LoadMoreView
        loadMoreModule.loadMoreView = BaseFileLoadMoreView()
    }

    fun setBaseFileAdapterListener(adapterListener: BaseFileAdapterListener<BoxFilePhotoRecognition>) {
        this.adapterListener = adapterListener
    }

    override fun onItemViewHolderCreated(
        viewHolder: BaseViewBindingHolder<ItemPhotoRecognitionBinding>,
        viewType: Int
    ) {
        // Runs once for each created holder, so convert can read holder.viewBinding without
        // binding the view again.
        viewHolder.viewBinding = ItemPhotoRecognitionBinding.bind(viewHolder.itemView)
    }

    override fun convert(
        holder: BaseViewBindingHolder<ItemPhotoRecognitionBinding>,
        item: BoxFilePhotoRecognition
    ) {
        val viewBinding = holder.viewBinding
        setChecked(viewBinding, item)
        setRecognitionGroupName(viewBinding, item)
        MediaAlbumCoverItem.setRecognitionImage(viewBinding.iprCoverIv, item.thumbUrl, fileImageOptions)
    }

    private fun setRecognitionGroupName(
        binding: ItemPhotoRecognitionBinding,
        item: BoxFilePhotoRecognition
    ) {
        // A group without its own name shows the shared unnamed-group text instead.
        val recognitionGroupName = if (item.groupName.isNotEmpty()) {
            item.groupName
        } else {
            unRename
        }
        // The title is activated only for groups with their own name. It is false whenever the
        // fallback text is shown.
        binding.iprTitleTv.isActivated = item.groupName.isNotEmpty()
        if (searchKey.isEmpty())
            binding.iprTitleTv.text = recognitionGroupName
        else
            binding.iprTitleTv.text = StringUtils.highLightKeyword(
                highLightColor, recognitionGroupName, searchKey
            )
    }

    override fun convert(
        holder: BaseViewBindingHolder<ItemPhotoRecognitionBinding>,
        item: BoxFilePhotoRecognition,
        payloads: List<Any>
    ) {
        // With no payloads, for example after a plain notifyItemChanged, the whole row is rebound.
        // Otherwise only the parts named by the payloads are updated, and unrecognised payloads
        // are ignored.
        if (payloads.isEmpty()) {
            convert(holder, item)
        } else {
            payloads.forEach {
                when (it) {
                    "KEY_UPDATE_CHECK_STATUS" -> {
                        setChecked(holder.viewBinding, item)
                    }

                    KEY_UPDATE_RECOGNITION_NAME -> {
                        setRecognitionGroupName(holder.viewBinding, item)
                    }
                }
            }
        }
    }

    private fun setChecked(
        binding: ItemPhotoRecognitionBinding,
        item: BoxFilePhotoRecognition
    ) {
        val iprCheckIv = binding.iprCheckIv
        val iprCheckBgIv = binding.iprCheckBgIv
        val iprCoverIv = binding.iprCoverIv

        var checkVisibility = View.VISIBLE
        val adpController = adapterListener?.getAdpController()
        // Selection mode counts only when the controller reports isMode as true. A missing
        // listener, controller or mode hides the checkmarks.
        if (adpController?.operateMode?.isMode != true) {
            // The model itself is unchecked here, so leaving selection mode clears earlier
            // selections as rows are rebound.
            item.isChecked = false
            checkVisibility = View.GONE
        }
        iprCheckIv.isSelected = item.isChecked
        iprCheckBgIv.isSelected = item.isChecked
        iprCheckIv.visibility = checkVisibility
        iprCheckBgIv.visibility = checkVisibility

        // The cover is resized on every check refresh, including the payload-only path, so the
        // square size is reapplied there too.
        setCoverSize(iprCoverIv)
    }

    /**
     * Gives SelectionAdapter callers this adapter instance.
     */
    override fun getAdapter(): BaseQuickAdapter<BoxFilePhotoRecognition, *> {
        return this
    }

    private fun setCoverSize(coverIv: ImageView) {
        val fvCoverLayoutLp = coverIv.layoutParams
        fvCoverLayoutLp.width = grid3ImageSize
        fvCoverLayoutLp.height = grid3ImageSize
        coverIv.layoutParams = fvCoverLayoutLp
    }

    companion object {
        const val KEY_UPDATE_RECOGNITION_NAME = "KEY_UPDATE_RECOGNITION_NAME"
    }
}
