/*
 * Base for the file-row providers: subclasses bind a BoxFile by calling setListTypeDefault or
 * setGridTypeDefault and then set the icon themselves. List rows show name, a
 * relative-time-and-size line and a check mark, while grid rows show name and check mark and put
 * the favourite star on the name. The check mark follows the item listener's selected mode, and a
 * payload path refreshes only the check state without a full rebind.
 */
package com.nortanor.cloud.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.model.GlideUrl
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.utils.ImageUtil
import com.nortanor.cloud.utils.NextCloudHttpUtil
import com.nortanor.nextcloud.support.DisplayUtils

abstract class BoxFileBaseItem:BaseFileBaseItem<BoxFile>(){
    companion object{
        const val MAX_LOAD_RESOURCE_TIME_OUT = 30000

        val thumbImageSize by lazy {
            ImageUtil.getThumbnailDimension(CloudApplication.appContext)
        }

        /**
         * Attaches the headers from NextCloudHttpUtil.getGlideAuthHeaders to the URL so Glide
         * requests for server images carry them.
         */
        fun getGlideUrl(url: String):GlideUrl{
            return GlideUrl(url, NextCloudHttpUtil.getGlideAuthHeaders())
        }

    }

    protected fun setIcon(iconTv: ImageView,iconRes: Int){
        iconTv.setImageResource(iconRes)
    }
    protected fun setName(nameTv:TextView,item:BoxFile,gridType:Boolean = false){
        nameTv.text = item.encryptedName
        // Grid rows have no info line, so the favourite star goes on the name instead.
        if (gridType){
            setCollectionVisibility(item,nameTv)
        }
    }

    protected fun setInfo(infoTv: TextView,item:BoxFile){
        setCollectionVisibility(item,infoTv)
        val sizeStr = DisplayUtils.bytesToHumanReadable(item.length)
        val relativeTime = DisplayUtils.getRelativeTimestamp(context,item.modificationTimestamp)
        infoTv.text = relativeTime + "   " + sizeStr
    }

    protected fun setChecked(checkIv: ImageView,item: BoxFile){
        // Outside selected mode the item's isChecked is cleared as well as the icon hidden, so
        // leaving selection mode drops every selection as rows rebind.
        val visibility = if (mItemListener != null && mItemListener!!.isSelectedMode()){
            View.VISIBLE
        }else{
            item.isChecked = false
            View.GONE
        }
        checkIv.isSelected = item.isChecked
        checkIv.visibility = visibility
    }

    private fun setCollectionVisibility(item: BoxFile, collectionTv: TextView) {
        val drawableStart =
            if (item.favorite) R.drawable.ic_collection_star else 0
        // Resource id 0 removes the start drawable, and the drawable padding is given in pixels.
        val paddingStart = if (item.favorite) 5 else 0
        collectionTv.setCompoundDrawablesWithIntrinsicBounds(drawableStart, 0, 0, 0)
        collectionTv.compoundDrawablePadding = paddingStart
    }

    protected fun getIconIv(helper: BaseViewHolder):ImageView{
        return helper.getView(R.id.item_file_icon_iv)
    }

    protected fun getFileNameTv(helper: BaseViewHolder):TextView{
        return helper.getView(R.id.item_file_name_tv)
    }

    protected fun getListInfoTv(helper: BaseViewHolder):TextView{
        return helper.getView(R.id.item_list_file_info_tv)
    }

    protected fun getCheckedIv(helper: BaseViewHolder):ImageView{
        return helper.getView(R.id.item_file_check_iv)
    }

    protected fun setListTypeDefault(helper: BaseViewHolder,item: BoxFile){
        setName(getFileNameTv(helper),item)
        setInfo(getListInfoTv(helper),item)
        setChecked(getCheckedIv(helper),item)
    }

    protected fun setGridTypeDefault(helper: BaseViewHolder,item: BoxFile){
        setName(getFileNameTv(helper),item,true)
        setChecked(getCheckedIv(helper),item)
    }

    /**
     * An empty payload list means a full bind; a KEY_UPDATE_CHECK_STATUS payload only resyncs the
     * check icon's selected state, leaving name, info and icon untouched, and other payloads do
     * nothing.
     */
    override fun convert(helper: BaseViewHolder, item: BoxFile, payloads: List<Any>) {
        val checkedIv = getCheckedIv(helper)
        if (payloads.isEmpty()) {
            convert(helper, item)
        } else {
            for (payload in payloads) {
                if (payload == "KEY_UPDATE_CHECK_STATUS") {
                    checkedIv.isSelected = item.isChecked
                }
            }
        }
    }



}
