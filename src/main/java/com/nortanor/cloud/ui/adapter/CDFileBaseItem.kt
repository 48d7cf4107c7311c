/*
 * Holds the row binding shared by the cloud disk file items: lookups for the name, icon, check and
 * info views, plus helpers that fill them from a CloudDiskFile. Subclasses call setListTypeDefault
 * or setGridTypeDefault from their own convert and then set the icon. The payload overload rebinds
 * only the check state when asked.
 */
package com.nortanor.cloud.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nortanor.cloud.R
import com.nortanor.cloud.data.CloudDiskFile
import com.nortanor.nextcloud.support.DisplayUtils

abstract class CDFileBaseItem : BaseFileBaseItem<CloudDiskFile>() {
    fun getFileNameTv(helper: BaseViewHolder): TextView {
        return helper.getView(R.id.item_cloud_file_name_tv)
    }

    /**
     * Grid rows carry the favorite star on the name, while list rows carry it on the info line
     * through setInfo.
     */
    fun setName(nameTv: TextView, item: CloudDiskFile, gridType: Boolean = false) {
        nameTv.text = item.fileName
        if (gridType) {
            setCollectionVisibility(item, nameTv)
        }

    }

    protected fun setIcon(iconTv: ImageView, iconRes: Int) {
        iconTv.setImageResource(iconRes)
    }

    fun getIconIv(helper: BaseViewHolder): ImageView {
        return helper.getView(R.id.item_cloud_file_icon_iv)
    }

    protected fun getCheckedIv(helper: BaseViewHolder): ImageView {
        return helper.getView(R.id.item_cloud_file_check_iv)
    }

    protected fun getListInfoTv(helper: BaseViewHolder): TextView {
        return helper.getView(R.id.item_cloud_file_info_tv)
    }

    /**
     * The text joins the relative modification time and the human-readable size with three spaces.
     */
    protected fun setInfo(infoTv: TextView, item: CloudDiskFile) {
        setCollectionVisibility(item, infoTv)
        val byteCount = DisplayUtils.bytesToHumanReadable(item.length)
        infoTv.text = DisplayUtils.getRelativeTimestamp(
            context,
            item.modifiedTime
        ) + "   " + byteCount
    }

    /**
     * Favorites get the star on the left with 5 pixels of padding. Other files get no drawable and
     * zero padding, which clears a star left over from a recycled view.
     */
    private fun setCollectionVisibility(item: CloudDiskFile, collectionTv: TextView) {
        val res = if (item.favorite) R.drawable.ic_collection_star else 0
        val drawablePadding = if (item.favorite) 5 else 0
        collectionTv.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0)
        collectionTv.compoundDrawablePadding = drawablePadding
    }

    fun setListTypeDefault(
        helper: BaseViewHolder,
        item: CloudDiskFile
    ) {
        setName(getFileNameTv(helper), item)
        setInfo(getListInfoTv(helper), item)
        setChecked(getCheckedIv(helper), item)
    }

    protected fun setGridTypeDefault(
        helper: BaseViewHolder,
        item: CloudDiskFile
    ) {
        setName(getFileNameTv(helper), item, true)
        setChecked(getCheckedIv(helper), item)
    }

    /**
     * Outside selection mode, or with no listener, the icon is hidden and the item's isChecked is
     * reset to false, so leaving selection mode clears the data as rows bind.
     */
    protected fun setChecked(checkIv: ImageView, item: CloudDiskFile) {
        if (mItemListener?.isSelectedMode() == true) {
            checkIv.visibility = View.VISIBLE
            checkIv.isSelected = item.isChecked
        } else {
            checkIv.visibility = View.GONE
            item.isChecked = false
            checkIv.isSelected = item.isChecked
        }
    }

    // 增量刷新
    override fun convert(
        helper: BaseViewHolder,
        item: CloudDiskFile,
        payloads: List<Any>
    ) {
        val selectIv = getCheckedIv(helper)
        // An empty payload list does a full convert. A KEY_UPDATE_CHECK_STATUS payload only
        // refreshes the check icon's selected state, and other payloads change nothing.
        if (payloads.isEmpty()) {
            convert(helper, item)
        } else {
            payloads.forEach { payload ->
                when (payload) {
                    "KEY_UPDATE_CHECK_STATUS" -> {
                        // 更新选择显示状态
                        selectIv.isSelected = item.isChecked
                    }
                }
            }
        }
    }

}
