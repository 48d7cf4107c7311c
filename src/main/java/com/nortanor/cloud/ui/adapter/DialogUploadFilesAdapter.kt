/*
 * Lists upload choices in a dialog, each row showing an icon and a title from UploadFilesInfo. The
 * binding made with the holder is reused by every bind.
 */
package com.nortanor.cloud.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.nortanor.cloud.R
import com.nortanor.cloud.data.UploadFilesInfo
import com.nortanor.cloud.databinding.ItemUploadFilesBinding

class DialogUploadFilesAdapter :
    BaseQuickAdapter<UploadFilesInfo, BaseViewBindingHolder<ItemUploadFilesBinding>>(R.layout.item_upload_files) {

    override fun onItemViewHolderCreated(viewHolder: BaseViewBindingHolder<ItemUploadFilesBinding>, viewType: Int) {
        val bind = ItemUploadFilesBinding.bind(viewHolder.itemView)
        viewHolder.setViewBinding(bind)
    }

    override fun convert(holder: BaseViewBindingHolder<ItemUploadFilesBinding>, item: UploadFilesInfo) {
        // Both values are resource ids, so they must name a drawable and a string resource.
        holder.viewBinding.iufIconIv.setImageResource(item.iconRes)
        holder.viewBinding.iufNameTv.setText(item.titleRes)
    }
}
