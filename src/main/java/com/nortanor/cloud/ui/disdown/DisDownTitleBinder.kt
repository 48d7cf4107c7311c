/*
 * Renders a section header for the download list, choosing between a downloading-count string and
 * a completed-count string according to the header's type. Each title row is inflated from its own
 * view binding.
 */
package com.nortanor.cloud.ui.disdown

import android.view.LayoutInflater
import android.view.ViewGroup

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.nortanor.cloud.R
import com.nortanor.cloud.data.disdown.DisDownloadTitle
import com.nortanor.cloud.databinding.ItemDisDownTitleBinding

/**
 * 标题 适配器分类
 */
class DisDownTitleBinder : QuickViewBindingItemBinder<DisDownloadTitle, ItemDisDownTitleBinding>() {
    var checkText = ""

    override fun convert(holder: BinderVBHolder<ItemDisDownTitleBinding>, item: DisDownloadTitle) {
        val binding = holder.viewBinding
        // Type 0 selects the downloading text, and any other value, such as 1, selects the
        // completed text; both are formatted with item.count.
        if (item.type == 0) {
            // "正在离线下载"
            binding.ittTitleTv.text = context.getString(R.string.downloading_count_tip, item.count)

        } else {
            binding.ittTitleTv.text =
                context.getString(R.string.download_completed_count_tip, item.count)
        }
    }


    override fun onCreateViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int,
    ): ItemDisDownTitleBinding {
        return ItemDisDownTitleBinding.inflate(layoutInflater, parent, false)
    }
}
