/*
 * Binds a folder row: name, check mark, a star for favorites and the fixed folder_new icon, using
 * the folder layout and view type 0.
 */
package com.nortanor.cloud.ui.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nortanor.cloud.R
import com.nortanor.cloud.data.FavoriteCDFile

/**
 * 云盘-文件夹
 */
class FavoriteCDFileFolderListItem : FavoriteCDFileBaseItem() {
    override fun convert(helper: BaseViewHolder, item: FavoriteCDFile) {
        val fileNameTv = getFileNameTv(helper)
        // gridType is false, so the base class adds no left star. The star is placed on the right
        // by the call below instead.
        setName(fileNameTv, item, false)
        setChecked(getCheckedIv(helper), item, false)
        setCollectionVisibility(item, fileNameTv)
        val drawable = ContextCompat.getDrawable(context, R.drawable.folder_new)
        getIconIv(helper).setImageDrawable(drawable)
    }

    private fun setCollectionVisibility(item: FavoriteCDFile, collectionTv: TextView) {
        // Only the right-hand slot gets a drawable, so any left drawable on the name view is
        // cleared.
        collectionTv.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            if (item.isFavorite) R.drawable.ic_collection_star else 0,
            0
        )
        // The padding is 10 pixels even when no star is shown.
        collectionTv.setCompoundDrawablePadding(10)
    }

    override val layoutId: Int
        get() = R.layout.item_cloud_disk_folder_list

    override val itemViewType: Int
        get() = 0
}
