/*
 * Shared row logic for favorite cloud-disk file items. It finds the name, icon, info and check
 * views in a row, fills them from a FavoriteCDFile and adds a star drawable for favorites.
 * Subclasses call setListTypeDefault or setGridTypeDefault from their own convert, then set the
 * icon. The convert that takes payloads lets a check-state change redraw only the check mark.
 */
package com.nortanor.cloud.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nortanor.cloud.R
import com.nortanor.cloud.data.FavoriteCDFile
import com.nortanor.cloud.data.ServerFile
import com.nortanor.nextcloud.support.DisplayUtils
import java.io.File

abstract class FavoriteCDFileBaseItem : BaseFileBaseItem<FavoriteCDFile>() {
    fun getFileNameTv(helper: BaseViewHolder): TextView {
        return helper.getView(R.id.item_cloud_file_name_tv)
    }

    fun setName(nameTv: TextView, item: FavoriteCDFile, gridType: Boolean = false) {
        // Folders show only the last path segment, so "docs/Photos" becomes "Photos". Files show
        // fileName unchanged.
        nameTv.text = if (item.isFolder) File(item.fileName).name else item.fileName
        if (gridType) {
            setCollectionVisibility(item, nameTv)
        }
    }

    protected fun setIcon(iconTv: ImageView, @DrawableRes iconRes: Int) {
        iconTv.setImageResource(iconRes)
    }

    fun getIconIv(helper: BaseViewHolder): ImageView {
        return helper.getView(R.id.item_cloud_file_icon_iv)
    }

    fun getCheckedIv(helper: BaseViewHolder): ImageView {
        return helper.getView(R.id.item_cloud_file_check_iv)
    }

    protected fun getListInfoTv(helper: BaseViewHolder): TextView {
        return helper.getView(R.id.item_cloud_file_info_tv)
    }

    protected fun setInfo(infoTv: TextView, item: FavoriteCDFile) {
        setCollectionVisibility(item, infoTv)
        val shareSizeInfo: String = DisplayUtils.bytesToHumanReadable(item.length.toLong())
        val time = DisplayUtils.getRelativeTimestamp(context, item.createTimeStamp)
        // The text is the relative time, three spaces, then the readable size of item.length.
        infoTv.text = "$time   $shareSizeInfo"
    }

    private fun setCollectionVisibility(item: FavoriteCDFile, collectionTv: TextView) {
        // Non-favorites get no drawable and zero padding, so a recycled row does not keep the star
        // of its previous item. The padding value is in pixels.
        val iconRes = if (item.isFavorite) R.drawable.ic_collection_star else 0
        val drawablePadding = if (item.isFavorite) 5 else 0
        collectionTv.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0)
        collectionTv.setCompoundDrawablePadding(drawablePadding)
    }

    fun setListTypeDefault(helper: BaseViewHolder, item: FavoriteCDFile) {
        setName(getFileNameTv(helper), item, false)
        setInfo(getListInfoTv(helper), item)
        setChecked(getCheckedIv(helper), item, false)
    }

    protected fun setGridTypeDefault(helper: BaseViewHolder, item: FavoriteCDFile) {
        setName(getFileNameTv(helper), item, true)
        setChecked(getCheckedIv(helper), item, false)
    }

    protected fun setChecked(checkIv: ImageView, item: ServerFile, showAlways: Boolean = false) {
        var visibility: Int
        val itemListener = mItemListener
        // With no listener, or outside selection mode, the mark is hidden and item.isChecked is
        // cleared. Each row rebound after selection mode ends therefore loses its selection.
        if (itemListener != null && itemListener.isSelectedMode()) {
            visibility = View.VISIBLE
        } else {
            visibility = View.GONE
            item.isChecked = false
        }
        checkIv.isSelected = item.isChecked
        // showAlways forces the mark visible, but isSelected still follows isChecked.
        checkIv.setVisibility(if (showAlways) View.VISIBLE else visibility)
    }

    override fun convert(helper: BaseViewHolder, item: FavoriteCDFile, payloads: List<Any>) {
        val checkedIv: ImageView = getCheckedIv(helper)
        // Empty payloads mean a full rebind through the subclass convert. Otherwise only the
        // KEY_UPDATE_CHECK_STATUS payload is handled: it updates the check mark without touching
        // the name, info or icon, and other payloads are ignored.
        if (payloads.isEmpty()) {
            convert(helper, item)
            return
        }
        for (o in payloads) {
            if (o == "KEY_UPDATE_CHECK_STATUS") {
                checkedIv.setSelected(item.isChecked)
            }
        }
    }
}
