/*
 * Shows a list of strings as numbered rows. Each holder's ViewBinding is bound when the holder is
 * created, and convert fills in the number and the text.
 */
package com.nortanor.cloud.ui.adapter.benefits

import com.chad.library.adapter.base.BaseQuickAdapter
import com.nortanor.cloud.R
import com.nortanor.cloud.databinding.ItemWordsBinding
import com.nortanor.cloud.ui.adapter.BaseViewBindingHolder

class WordsAdapter : BaseQuickAdapter<String, BaseViewBindingHolder<ItemWordsBinding>>(R.layout.item_words) {
    var checkIndex = 0
    override fun onItemViewHolderCreated(viewHolder: BaseViewBindingHolder<ItemWordsBinding>, viewType: Int) {
        val viewBinding = ItemWordsBinding.bind(viewHolder.itemView)
        viewHolder.setViewBinding(viewBinding)
    }

    override fun convert(holder: BaseViewBindingHolder<ItemWordsBinding>, item: String) {
        holder.viewBinding.run {
            // layoutPosition is zero-based, so the first row shows 1 and the fifth row shows 5.
            tvNumber.text = (holder.layoutPosition + 1).toString()
            tvContent.text = item
        }
    }
}
