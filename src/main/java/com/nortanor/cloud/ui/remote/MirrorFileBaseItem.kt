/*
 * Shared base for the mirror grid renderers: it looks up the name, icon and background views by id
 * and fills in the name, and subclasses bind the rest in convert.
 */
package com.nortanor.cloud.ui.remote

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nortanor.cloud.R
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.ui.adapter.BaseFileBaseItem

abstract class MirrorFileBaseItem : BaseFileBaseItem<BoxFile>() {

    /**
     * Each getter expects the bound layout to hold a view with its id, so any layoutId override
     * must keep all three ids.
     */
    fun getNameTv(helper: BaseViewHolder): TextView =
        helper.getView(R.id.mirror_file_name_tv)

    fun getIconIv(helper: BaseViewHolder): ImageView =
        helper.getView(R.id.mirror_file_icon_iv)

    fun getBgIv(helper: BaseViewHolder): ImageView =
        helper.getView(R.id.mirror_file_bg_iv)

    fun setName(nameTv: TextView, item: BoxFile) {
        // Shows encryptedName, not fileName.
        nameTv.text = item.encryptedName
    }

    fun setIcon(iconTv: ImageView, iconRes: Int) {
        iconTv.setImageResource(iconRes)
    }

    /**
     * Default layout, which the folder item overrides.
     */
    override val layoutId: Int get() = R.layout.item_mirror_file_default

}
