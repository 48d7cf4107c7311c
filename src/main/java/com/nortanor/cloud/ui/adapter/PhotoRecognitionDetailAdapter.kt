/*
 * Shows photo recognition items as a grid of square covers with selection check marks, and
 * supports paged loading through the load-more module. onItemViewHolderCreated attaches a view
 * binding to each holder, which convert then reads. A full bind sets the check state and loads the
 * cover image. A payload bind refreshes only the check state. Check marks appear only while the
 * listener's controller reports selection mode, so without setBaseFileAdapterListener items stay
 * unchecked and the marks stay hidden.
 */
package com.nortanor.cloud.ui.adapter

import android.view.View
import android.widget.ImageView

import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.data.BoxFilePhotoRecognition
import com.nortanor.cloud.databinding.ItemPhotoRecognitionDetailBinding
import com.nortanor.cloud.widget.BaseFileLoadMoreView

class PhotoRecognitionDetailAdapter : BaseQuickAdapter<BoxFilePhotoRecognition, BaseViewBindingHolder<ItemPhotoRecognitionDetailBinding>>(
    R.layout.item_photo_recognition_detail),
    SelectionAdapter<BoxFilePhotoRecognition>, LoadMoreModule {

    private var adapterListener: BaseFileAdapterListener<BoxFilePhotoRecognition>? = null
    /**
     * The width is a third of the screen less 16 dp. For example, a 1080 px screen at density 3
     * gives 360 - 48 = 312 px, used for both width and height.
     */
    private val grid3ImageSize by lazy { CloudApplication.screenWidth / 3 - SizeUtils.dp2px(16f) }

    private val fileImageOptions by lazy {
        BoxFileImageListItem.getBoxImageOptions(R.drawable.ic_pic_placeholder,
            R.drawable.ic_pic_placeholder)
    }

    override fun getAdapter(): BaseQuickAdapter<BoxFilePhotoRecognition, out BaseViewHolder> {
        return this
    }

    fun setBaseFileAdapterListener(adapterListener: BaseFileAdapterListener<BoxFilePhotoRecognition>) {
        this.adapterListener = adapterListener
    }

    init {
        // Replaces the default load-more footer view once, at construction.
        loadMoreModule.loadMoreView = BaseFileLoadMoreView()
    }

    override fun onItemViewHolderCreated(viewHolder: BaseViewBindingHolder<ItemPhotoRecognitionDetailBinding>, viewType: Int) {
        val binding = ItemPhotoRecognitionDetailBinding.bind(viewHolder.itemView)
        // Storing the binding here lets both convert overloads use holder.viewBinding without
        // binding the view again.
        viewHolder.setViewBinding(binding)
    }

    override fun convert(holder: BaseViewBindingHolder<ItemPhotoRecognitionDetailBinding>, item: BoxFilePhotoRecognition) {
        val viewBinding = holder.viewBinding
        setChecked(viewBinding, item)
        val boxFile = item.length
        val boxFilePath = item.remotePath
        val localFilePath = item.storagePath

        val iprdCoverIv = viewBinding.iprdCoverIv
        BoxFileImageListItem.setImage(boxFile,
            boxFilePath,
            localFilePath,
            iprdCoverIv, options = fileImageOptions)
    }

    override fun convert(holder: BaseViewBindingHolder<ItemPhotoRecognitionDetailBinding>, item: BoxFilePhotoRecognition, payloads: List<Any>) {
        // An empty payload list means a full rebind, which also reloads the image.
        if (payloads.isEmpty()) {
            convert(holder, item)
        } else {
            // Payloads other than the check-status key are ignored.
            for (payload in payloads) {
                when (payload) {
                    "KEY_UPDATE_CHECK_STATUS" -> {
                        setChecked(holder.viewBinding, item)
                    }
                }
            }
        }
    }

    private fun setChecked(binding: ItemPhotoRecognitionDetailBinding, item: BoxFilePhotoRecognition) {
        val checkIv = binding.iprdCheckIv
        val checkBgIv = binding.iprdCheckBgIv
        val coverIv = binding.iprdCoverIv

        // Check marks are only shown in selection mode; otherwise the item is unchecked
        var visibility = View.VISIBLE
        if (adapterListener?.getAdpController()?.operateMode?.isMode != true) {
            // This clears the flag on the data item itself, not just the view, so any selection is
            // lost on rebind once the mode is off. A null listener or controller counts as not in
            // selection mode.
            item.isChecked = false
            visibility = View.GONE
        }
        checkIv.isSelected = item.isChecked
        checkBgIv.isSelected = item.isChecked
        checkIv.visibility = visibility
        checkBgIv.visibility = visibility
        // Runs on every bind, payload-only updates included, so the cover stays square after a
        // partial refresh.
        setCoverSize(coverIv)
    }

    private fun setCoverSize(coverIv: ImageView) {
        val layoutParams = coverIv.layoutParams
        layoutParams.width = grid3ImageSize
        layoutParams.height = grid3ImageSize
        coverIv.layoutParams = layoutParams
    }

}
