/*
 * Binds a sectioned list of location groups: header rows show a header title, and regular rows
 * show the group's name, its photo count and a square cover from its first photo. The title is
 * highlighted only when searchKey is non-empty, so searchKey must be set before rows are bound or
 * refreshed.
 */
package com.nortanor.cloud.ui.adapter

import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.model.LocationGroup
import com.nortanor.cloud.utils.StringUtils

class PhotoLocationAdapter : BaseSectionQuickAdapter<LocationGroup, BaseViewHolder>
    (R.layout.item_photo_location_header, arrayListOf()),
    LoadMoreModule {

    /**
     * 列表容器类型
     */
    var groupType = 0

    /**
     * 列表item封面图大小
     */
    private val grid3ImageSize by lazy {
        // Fits three equal columns after 40dp of total padding. With a 1080px screen and 120px of
        // padding, each cover is (1080 - 120) / 3 = 320px.
        val screenWidth = CloudApplication.getScreenWidth()
        val padding = SizeUtils.dp2px(40f)
        (screenWidth - padding) / 3
    }

    /**
     * 图片配置参数
     */
    private val fileImageOptions by lazy {
        // 暂无封面,显示默认封面图
        BoxFileImageListItem
            .getBoxImageOptions(
                com.nortanor.cloud.R.drawable.ic_pic_placeholder,
                com.nortanor.cloud.R.drawable.ic_pic_placeholder
            )
    }

    /**
     * 关键字高亮颜色
     */
    private val highLightColor by lazy {
        // Lazy, so the context is read only when the first row is bound.
        ContextCompat.getColor(context, R.color.text_5187ee)
    }

    /**
     * 关键字
     */
    var searchKey = ""

    init {
        // itemType 跟 source数据进行关联, itemType为-100时即是item_photo_location, 为headerType即为item_photo_location_header
        addItemType(-100, R.layout.item_photo_location)
    }

    override fun convert(holder: BaseViewHolder, item: LocationGroup) {
        val titleTv = holder.getView<TextView>(R.id.ipl_title_tv)
        val coverIv = holder.getView<ImageView>(R.id.ipl_cover_iv)
        // A group with an empty list has no first photo, so the cover shows the placeholder.
        val firstData = if (item.list.isNotEmpty()) item.list.first() else null
        // Two spaces separate the name from the count. A group "Park" with 5 photos reads "Park
        // (5)", and the keyword highlight runs over this whole string.
        val itemTitle = "${item.groupName}  (${item.list.size})"
        if (searchKey.isEmpty())
            titleTv.text = itemTitle
        else
            titleTv.text = StringUtils.highLightKeyword(highLightColor, itemTitle, searchKey)

        val iprCoverIvLp = coverIv.layoutParams
        iprCoverIvLp.width = grid3ImageSize
        iprCoverIvLp.height = grid3ImageSize
        coverIv.layoutParams = iprCoverIvLp
        firstData?.let {
            BoxFileImageListItem.setImage(firstData, coverIv, fileImageOptions)
        }
        // A recycled holder may still show an earlier group's image, so an empty group resets the
        // cover explicitly.
        if (firstData == null) coverIv.setImageResource(R.drawable.ic_pic_placeholder)
    }

    override fun convertHeader(helper: BaseViewHolder, item: LocationGroup) {
        val titleTv = helper.getView<TextView>(R.id.iplh_title_tv)
        // An empty header title falls back to a fixed default label.
        titleTv.text = item.headerTitle.ifEmpty { "地点" }
    }
}
