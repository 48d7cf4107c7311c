/*
 * Sets up rows of String items on the item_contacts_seek layout, binding ItemContactsSeekBinding
 * to each view holder as it is created so that later binds can reach the row's views through
 * holder.viewBinding.
 */
package com.nortanor.cloud.ui.adapter.message

import com.chad.library.adapter.base.BaseQuickAdapter
import com.nortanor.cloud.R
import com.nortanor.cloud.databinding.ItemContactsSeekBinding
import com.nortanor.cloud.ui.adapter.BaseViewBindingHolder

class ContactsSeekAdapter : BaseQuickAdapter<String, BaseViewBindingHolder<ItemContactsSeekBinding>>(R.layout.item_contacts_seek) {

    override fun onItemViewHolderCreated(viewHolder: BaseViewBindingHolder<ItemContactsSeekBinding>, viewType: Int) {
        val viewBinding = ItemContactsSeekBinding.bind(viewHolder.itemView)
        viewHolder.setViewBinding(viewBinding)
    }

    override fun convert(holder: BaseViewBindingHolder<ItemContactsSeekBinding>, item: String) {
    }
}
