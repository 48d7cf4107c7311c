/*
 * Supplies the row view for FooterBean entries in a multi-type list, inflating
 * ItemFooterTextBinding for each new row and attaching a click listener to the llMore container on
 * every bind.
 */
package com.nortanor.cloud.ui.adapter.message

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.nortanor.cloud.data.message.FooterBean
import com.nortanor.cloud.databinding.ItemFooterTextBinding

class FooterTextItemBinder : QuickViewBindingItemBinder<FooterBean, ItemFooterTextBinding>() {
    override fun convert(holder: BinderVBHolder<ItemFooterTextBinding>, data: FooterBean) {
        val viewBinding = holder.viewBinding
        viewBinding.llMore.setOnClickListener {

        }
    }

    override fun onCreateViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemFooterTextBinding {
        // attachToParent is false because the list attaches the row itself.
        return ItemFooterTextBinding.inflate(layoutInflater, parent, false)
    }
}
