/*
 * Base for the recent-files grid cells; it owns the shared layout and the view lookups that
 * subclasses use in convert. A subclass sets the icon itself and then calls setFg to fill in the
 * text.
 */
package com.nortanor.cloud.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nortanor.cloud.R
import com.nortanor.cloud.data.BoxFile

abstract class RecentlyGridFileBaseItem : BaseFileBaseItem<BoxFile>() {

    /**
     * Resolved from the context on first access only, then cached for this item instance.
     */
    private val bgColorRes by lazy {
        ContextCompat.getColor(context, R.color.text_f7f8fc)
    }

    /**
     * Each getter looks up its view in the holder on every call, so the getters work on any
     * recycled holder.
     */
    fun getBgIv(helper: BaseViewHolder) =
        helper.getView<ImageView>(R.id.item_recently_gird_bg_iv)

    fun getIconIv(helper: BaseViewHolder) =
        helper.getView<ImageView>(R.id.item_recently_gird_icon_iv)

    fun getFgIv(helper: BaseViewHolder) =
        helper.getView<ImageView>(R.id.item_recently_gird_fg_iv)

    fun getCountTv(helper: BaseViewHolder) =
        helper.getView<TextView>(R.id.item_recently_gird_count_tv)

    fun getNameTv(helper: BaseViewHolder) =
        helper.getView<TextView>(R.id.item_recently_gird_name_tv)

    protected fun setNameTv(helper: BaseViewHolder, text: String) {
        getNameTv(helper).text = text
    }

    /**
     * Every grid cell subclass inflates this single layout, so the view ids above must exist in
     * it.
     */
    override val layoutId: Int get() {
        return R.layout.item_recently_file_grid
    }

    protected fun setBgDefaultColor(helper: BaseViewHolder) {
    }

    protected fun setIconRes(helper: BaseViewHolder, iconRes: Int) {
        getIconIv(helper).setImageResource(iconRes)
    }

    protected fun setFg(
        helper: BaseViewHolder,
        totalCount: Int,
        index: Int,
        item: BoxFile,
    ) {
        // Only the file name is written here.
        setNameTv(helper, item.fileName)
    }
}
