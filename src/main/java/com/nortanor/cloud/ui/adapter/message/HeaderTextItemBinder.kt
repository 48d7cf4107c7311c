/*
 * Binds a HeaderBean to a header row in a multi-type adapter by inflating its own view binding and
 * showing the bean's name.
 */
package com.nortanor.cloud.ui.adapter.message

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.nortanor.cloud.data.message.HeaderBean
import com.nortanor.cloud.databinding.ItemHeaderTextBinding

class  HeaderTextItemBinder:QuickViewBindingItemBinder<HeaderBean, ItemHeaderTextBinding>(){

    override fun onCreateViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemHeaderTextBinding {

        // attachToRoot is false because the RecyclerView adds the item view itself, so parent only
        // supplies layout params.
        return ItemHeaderTextBinding.inflate(layoutInflater, parent, false)
    }

    override fun convert(holder: BinderVBHolder<ItemHeaderTextBinding>, data: HeaderBean) {
        holder.viewBinding.tvMsg.text=data.name
    }
}
