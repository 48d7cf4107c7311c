/*
 * Renders a folder row in list layout with its own folder layout. It does not call the shared list
 * helper: it sets the name and check state itself, marks favorites with a trailing star on the
 * name text, and always shows the fixed folder drawable.
 */
package com.nortanor.cloud.ui.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nortanor.cloud.R
import com.nortanor.cloud.data.CloudDiskFile

class CDFileFolderListItem : CDFileBaseItem() {

    override val itemViewType: Int get() {
        return 0
    }

    override val layoutId: Int get() {
        return R.layout.item_cloud_disk_folder_list
    }

    override fun convert(helper: BaseViewHolder, item: CloudDiskFile) {
        val fileNameTv = getFileNameTv(helper)
        setName(fileNameTv,item)
        setChecked(getCheckedIv(helper),item)
        setCollectionVisibility(item,fileNameTv)
        val folderDrawable = ContextCompat.getDrawable(context,R.drawable.folder_new)
        getIconIv(helper).setImageDrawable(folderDrawable)
    }

    private fun setCollectionVisibility(item: CloudDiskFile, collectionTv: TextView) {
        // Setting drawable 0 and padding 0 for non-favorites clears a star left behind when a
        // recycled favorite row is rebound.
        val drawableId = if (item.favorite) R.drawable.ic_collection_star else 0
        val padding = if (item.favorite) 10 else 0
        collectionTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableId, 0)
        collectionTv.compoundDrawablePadding = padding
    }
}
