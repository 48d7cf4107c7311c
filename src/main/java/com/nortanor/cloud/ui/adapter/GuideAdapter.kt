/*
 * Supplies a fixed list of three GuideInfo entries, each pairing an image with title and content
 * string resources, and binds them into item_guide rows. The view binding is attached to each
 * holder once, when the holder is created, so convert can reuse it on every bind without looking
 * up views again.
 */
package com.nortanor.cloud.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.nortanor.cloud.R
import com.nortanor.cloud.data.GuideInfo
import com.nortanor.cloud.databinding.ItemGuideBinding

class GuideAdapter : BaseQuickAdapter<GuideInfo, BaseViewBindingHolder<ItemGuideBinding>>(
    R.layout.item_guide
) {
    companion object {
        /**
         * Builds a new list on each call, so a caller may change it without affecting later calls;
         * the order here is the display order.
         */
        fun getGuideInfoList(): List<GuideInfo> {
            return arrayListOf(
                GuideInfo(
                    R.mipmap.bg_introduction1,
                    R.string.guide_title_1,
                    R.string.guide_content_1
                ),
                GuideInfo(
                    R.mipmap.bg_introduction2,
                    R.string.guide_title_2,
                    R.string.guide_content_2
                ),
                GuideInfo(
                    R.mipmap.bg_introduction3,
                    R.string.guide_title_3,
                    R.string.guide_content_3
                )
            )
        }
    }

    override fun onItemViewHolderCreated(viewHolder: BaseViewBindingHolder<ItemGuideBinding>, viewType: Int) {
        // Runs once per new holder; convert reads holder.viewBinding and depends on this having
        // been set first.
        viewHolder.setViewBinding(ItemGuideBinding.bind(viewHolder.itemView))
    }

    override fun convert(holder: BaseViewBindingHolder<ItemGuideBinding>, item: GuideInfo) {
        holder.viewBinding.run {
            igGuideContentTv.setText(item.contentRes)
            igGuideTitleTv.setText(item.titleRes)
            igGuideIv.setImageResource(item.iconRes)
        }
    }


}
