/*
 * Shared row binding for share-file lists. setListTypeDefault fills the name, the date-and-size
 * line, the check mark and the validity tip from a ShareFile, and subclasses then add the icon.
 * The tip shows days or hours left until effectiveDateTime, or the already-invalid text. A partial
 * rebind with the check-status payload updates only the check mark.
 */
package com.nortanor.cloud.ui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nortanor.cloud.R
import com.nortanor.cloud.data.ServerFile
import com.nortanor.cloud.data.ShareFile
import com.nortanor.nextcloud.support.DisplayUtils

abstract class ShareFileBaseItem : BaseFileBaseItem<ShareFile>() {

    companion object {
        private const val TAG = "ShareFileBaseItem"
    }

    fun getFileNameTv(helper: BaseViewHolder): TextView {
        return helper.getView<TextView>(R.id.imsf_name_tv)
    }

    fun setName(nameTv: TextView, item: ShareFile) {
        nameTv.text = item.fileName
    }

    fun getIconIv(helper: BaseViewHolder): ImageView {
        return helper.getView(R.id.imsf_icon_iv)
    }

    protected fun setIcon(iconTv: ImageView, iconRes: Int) {
        iconTv.setImageResource(iconRes)
    }

    fun getCheckedIv(helper: BaseViewHolder): ImageView {
        return helper.getView(R.id.imsf_check_iv)
    }

    protected fun getValidTipIv(helper: BaseViewHolder): TextView {
        return helper.getView(R.id.imsf_valid_tip_iv)
    }

    protected fun getListInfoTv(helper: BaseViewHolder): TextView {
        return helper.getView(R.id.imsf_info_tv)
    }

    protected fun setInfo(infoTv: TextView, item: ShareFile) {
        val sizeStr = DisplayUtils.bytesToHumanReadable(item.length)
        val date = item.createdTime
        // An empty creation time makes the info line show effectiveDate instead.
        val dateStr = if (date.isEmpty()) {
            item.effectiveDate
        } else {
            date
        }
        // Date and size are separated by three spaces, for example a date followed by "1.5 MB".
        infoTv.text = "$dateStr   $sizeStr"
    }

    fun setListTypeDefault(helper: BaseViewHolder, item: ShareFile) {
        val nameTv = getFileNameTv(helper)
        setName(nameTv, item)
        val infoTv = getListInfoTv(helper)
        setInfo(infoTv, item)
        val checkIv = getCheckedIv(helper)
        setChecked(checkIv, item, showAlways = true)
        val validIv = getValidTipIv(helper)
        setValidTip(validIv, item)
    }

    protected fun setValidTip(tipTv: TextView, item: ShareFile) {
        // isEnabled is set first and then read back to choose between the countdown text and the
        // already-invalid text.
        tipTv.isEnabled = item.isValid
        tipTv.text = if (tipTv.isEnabled) {
            getValidTip(tipTv.context, item)
        } else {
            tipTv.context.getString(R.string.already_invalid)
        }
    }

    private fun getValidTip(context: Context, item: ShareFile): String {
        val effectiveDateTime = item.effectiveDateTime
        val currentTime = System.currentTimeMillis()
        // Worked numbers: 30 hours left gives 1 day because of integer division, and 90 minutes
        // gives 1 hour. One hour or less, including a time already past, gives the nearly-expired
        // text.
        val remainingTime = effectiveDateTime - currentTime
        val oneDay = 24 * 60 * 60 * 1000L
        // The day test uses >= but the hour test uses >, so exactly 24 hours reads as 1 day and
        // exactly 1 hour reads as nearly expired.
        return if (remainingTime >= oneDay) {
            val days = (remainingTime / oneDay).toInt()
            context.getString(R.string.invalid_share_link_by_day, days)
        } else {
            val oneHour = 60 * 60 * 1000L
            if (remainingTime > oneHour) {
                val hours = (remainingTime / oneHour).toInt()
                context.getString(R.string.invalid_share_link_by_hour, hours)
            } else {
                context.getString(R.string.invalid_share_link_by_nearly)
            }
        }

    }

    /**
     * A null listener counts as not selecting. Outside selection mode the item's checked flag is
     * cleared as a side effect, so a rebind drops stale selections. showAlways, which
     * setListTypeDefault passes, keeps the mark visible even then.
     */
    protected fun setChecked(checkIv: ImageView, item: ServerFile, showAlways: Boolean = false) {
        var visibility = View.VISIBLE
        if (mItemListener?.isSelectedMode() != true) {
            visibility = View.GONE
            item.isChecked = false
        }
        checkIv.isSelected = item.isChecked
        checkIv.visibility = if (showAlways) View.VISIBLE else visibility
    }

    override fun convert(helper: BaseViewHolder, item: ShareFile, payloads: List<Any>) {
        val checkIv = getCheckedIv(helper)
        // Empty payloads mean a full bind. Otherwise only the check-status payload is acted on and
        // any other payload is ignored.
        if (payloads.isEmpty()) {
            convert(helper, item)
            return
        }
        for (payload in payloads) {
            if (payload == "KEY_UPDATE_CHECK_STATUS") {
                checkIv.isSelected = item.isChecked
            }
        }
    }
}
