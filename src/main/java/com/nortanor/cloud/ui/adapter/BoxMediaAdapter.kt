/*
 * Binds a sectioned, load-more RecyclerView grid of box media files, with date headers, square
 * image or video covers and selection check marks. sortAndAddHeader prepares each page of data: it
 * gives files a date title, makes one BoxMediaHeader per title not yet in the caller's headerSet,
 * and sorts everything newest first so each header lands above its files. BoxFile items then reach
 * convert or convertHeader, and the listener's operate mode decides whether check marks show. The
 * selection methods only flip isChecked flags on the current data.
 */
package com.nortanor.cloud.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.data.BoxMediaHeader
import com.nortanor.cloud.ui.adapter.BoxMediaAdapter.GridInfo.GRID_3
import com.nortanor.cloud.utils.DateUtils
import com.nortanor.cloud.utils.MMKVUtils
import com.nortanor.cloud.widget.BaseFileLoadMoreView
import com.nortanor.cloud.widget.groupavatar.utils.DisplayUtils

import java.util.Calendar

class BoxMediaAdapter : BaseSectionQuickAdapter<BoxFile, BaseViewHolder>(R.layout.item_box_media_header, ArrayList()),
    LoadMoreModule, SelectionAdapter<BoxFile> {

    /**
     * Loaded from MMKVUtils at construction; changeGridInfo always resets it to GRID_3's count and
     * saves it.
     */
    private var gridCount: Int = 0

    private var adapterListener: BaseFileAdapterListener<BoxFile>? = null

    /**
     * Side length in pixels of every cover and check background, e.g. screen width 1080 gives 360.
     */
    private val grid3ImageSize: Int by lazy { CloudApplication.getScreenWidth() / 3 }

    private val grid3ItemDecoration: GridSpacingItemDecoration by lazy { GridSpacingItemDecoration(GRID_3.gridCount, GRID_3.spacing, true) }

    init {
        addItemType(GRID_3.itemTyp, GRID_3.layoutResId)
        loadMoreModule.loadMoreView = BaseFileLoadMoreView()
        gridCount = MMKVUtils.mediaGridCount
        // Items match only by identity, so rebuilt BoxFile objects diff as removal plus insertion
        // even when their contents match.
        setDiffCallback(DiffBoxFileCallback())
    }

    fun setBaseFileAdapterListener(adapterListener: BaseFileAdapterListener<BoxFile>) {
        this.adapterListener = adapterListener
    }

    fun getItemDecoration(isOld: Boolean = false): RecyclerView.ItemDecoration = grid3ItemDecoration

    override fun convert(holder: BaseViewHolder, item: BoxFile) {
        setChecked(
            holder.getView(R.id.ibm_check_iv),
            holder.getView(R.id.ibm_check_bg_iv),
            item
        )
        convertItem(holder.getView(R.id.ibm_cover_iv), item)
    }

    /**
     * A non-empty payload list skips the full rebind; only the check-status payload refreshes the
     * check views, and any other payload leaves the cell as it is.
     */
    override fun convert(holder: BaseViewHolder, item: BoxFile, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            convert(holder, item)
            return
        }
        payloads.forEach {
            if (it == "KEY_UPDATE_CHECK_STATUS") {
                setChecked(
                    holder.getView(R.id.ibm_check_iv),
                    holder.getView(R.id.ibm_check_bg_iv),
                    item
                )
            }
        }
    }


    /**
     * Check marks show only while the listener's controller reports operate mode. Outside that
     * mode, binding also clears the item's isChecked flag, so leaving the mode drops each
     * selection as its row is rebound.
     */
    private fun setChecked(checkIv: ImageView, checkBgIv: ImageView, item: BoxFile) {
        val isCheckVisible = adapterListener?.getAdpController()?.operateMode?.isMode == true
        if (isCheckVisible.not()) {
            item.isChecked = false
        }
        checkIv.isSelected = item.isChecked
        checkBgIv.isSelected = item.isChecked
        val visibility = if (isCheckVisible) View.VISIBLE else View.GONE
        checkIv.visibility = visibility
        checkBgIv.visibility = visibility
        checkImageViewSize(checkBgIv)
    }

    fun changeGridInfo() {
        gridCount = GRID_3.gridCount
        MMKVUtils.saveMediaGridCount(gridCount)
    }

    val gridInfo: GridInfo
        get() = GRID_3

    /**
     * Items that are neither image nor video get no cover set, so a recycled view keeps its
     * previous drawable.
     */
    private fun convertItem(coverIv: ImageView, item: BoxFile) {
        if (item.isImage) {
            checkImageViewSize(coverIv)
            gridImageOptions
                .placeholder(R.drawable.ic_box_media_pic_placeholder)
                .error(R.drawable.ic_box_media_pic_placeholder)
            BoxFileImageListItem.setImage(item, coverIv, gridImageOptions)
        } else if (item.isVideo) {
            checkImageViewSize(coverIv)
            BoxFileVideoListItem.setVideoImage(
                item,
                coverIv,
                gridInfo.videoIconSize,
                R.drawable.ic_box_media_video_placeholder
            )
        }
    }

    /**
     * Only width is compared; a view whose width already matches is assumed square and is not
     * touched, which avoids needless layout requests.
     */
    private fun checkImageViewSize(coverIv: ImageView) {
        if (coverIv.layoutParams.width != grid3ImageSize) {
            val layoutParams = coverIv.layoutParams
            layoutParams.width = grid3ImageSize
            layoutParams.height = grid3ImageSize
            coverIv.layoutParams = layoutParams
        }
    }

    /**
     * The header layout is bound only when item.isHeader is true; otherwise its title text is left
     * unchanged.
     */
    override fun convertHeader(helper: BaseViewHolder, item: BoxFile) {
        val headerTitleTv = helper.getView<TextView>(R.id.ibmh_title_tv)
        if (item.isHeader) {
            headerTitleTv.text = item.headerTitle
        }
    }

    override fun getAdapter(): BaseQuickAdapter<BoxFile, *> = this

    /**
     * These selection methods change flags only and notify nothing, so visible cells change once
     * they are rebound, for example through the check-status payload.
     */
    override fun resetCheck() {
        data.filterNot { it.isHeader }.forEach { it.isChecked = false }
    }

    override fun allChecked() {
        data.filterNot { it.isHeader }.forEach { it.isChecked = true }
    }

    override fun getSelectedCount(): Int {
        return data.filterNot { it.isHeader }.filter { it.isChecked }.size
    }

    override fun getSelectedFileList(): MutableList<BoxFile> {
        return data.filterNot { it.isHeader }.filter { it.isChecked }.toMutableList()
    }


    fun getHeaderSize(): Int {
        return data.filter { it.isHeader }.size
    }

    /**
     * Counts only non-header items, e.g. 10 entries of which 2 are headers give 8.
     */
    override fun getDataSize() = data.size - getHeaderSize()

    private class DiffBoxFileCallback : DiffUtil.ItemCallback<BoxFile>() {

        override fun areItemsTheSame(oldItem: BoxFile, newItem: BoxFile) = oldItem === newItem

        // Headers compare by title. Any other pair, including a header paired with a file,
        // compares by path, MIME type and length.
        override fun areContentsTheSame(oldItem: BoxFile, newItem: BoxFile) = if (
            oldItem is BoxMediaHeader
            && newItem is BoxMediaHeader
        ) {
            oldItem.headerTitle == newItem.headerTitle
        } else oldItem.remotePath == newItem.remotePath
                && oldItem.mimeType == newItem.mimeType
                && oldItem.length == newItem.length
    }

    /**
     * GRID_3 is the only entry, so gridInfo and the item decoration always describe a three-column
     * grid.
     */
    enum class GridInfo(
        val gridCount: Int,
        val spacing: Int,
        val itemTyp: Int,
        val layoutResId: Int,
        val videoIconSize: Int, //视频播放按钮大小
        val menuIcon: Int //切换按钮预览图
    ) {
        GRID_3(
            3, DisplayUtils.dp2px(CloudApplication.getAppContext(), 1), -100, R.layout.item_box_media_big, 0, R.drawable.ic_grid_enlarge)
    }

    companion object {
        val MEDIA_GRID_1_ICON_SIZE: Int by lazy { CloudApplication.getAppContext().resources.getDimension(R.dimen.media_grid_1_video_icon_size).toInt() }
        val MEDIA_GRID_4_ICON_SIZE: Int by lazy { CloudApplication.getAppContext().resources.getDimension(R.dimen.media_grid_4_video_icon_size).toInt() }
        val MEDIA_GRID_3_ICON_SIZE: Int by lazy { CloudApplication.getAppContext().resources.getDimension(R.dimen.media_grid_3_video_icon_size).toInt() }
        private val gridImageOptions by lazy { BoxFileImageListItem.getBoxImageOptions() }

        /**
         *
         *@param time Long
         *@param timeType Int --> 0 : year --> 1 : month ---> 2 : date
         *@return String
         */
        private fun dateFormatDay(time: Long, timeType: Int): String {
            // Builds midnight of the current day. For the month type, it moves that back to the
            // first of the month, so "today" becomes the month's start.
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            if (timeType == 1) {
                calendar.set(Calendar.DAY_OF_MONTH, 1)
            }
            val today = calendar.timeInMillis
            fun handleYearTime(): String {
                return DateUtils.getDateToString(time, DateUtils.Y)
            }

            fun handleMonthTime(): String {
                // Any time at or after midnight on the first of the current month gets the fixed
                // current-month label; earlier times are formatted with DateUtils.Y_M_3.
                return if (time >= today) {
                    String.format("本月")
                } else {
                    DateUtils.getDateToString(time, DateUtils.Y_M_3)
                }
            }

            // With today at midnight T and a 86400000 ms day, a time of T minus one hour gets the
            // yesterday label. T minus 50 hours falls past the two-day bound and gets the %tF
            // form, yyyy-MM-dd.
            fun handleEverFiveDayTime(): String {
                return(
                        when {
                            time >= today -> String.format("今天") //"今天"
                            time >= (today - 86400000L) -> String.format("昨天") //"昨天"
                            time >= (today - 86400000L * 2) -> String.format("前天") //"前天"
                            else -> String.format("%tF", time)
                        }
                        )
            }
            // Any timeType other than 0 or 1 uses the daily labels.
            return when (timeType) {
                0 -> { //Year
                    handleYearTime()
                }
                1 -> { //Month
                    handleMonthTime()
                }
                else -> { //EverFiveDay
                    handleEverFiveDayTime()
                }
            }
        }


        /**
         *
         *@param boxFileList List<BoxFile>
         *@param headerSet HashSet<String>
         *@param timeType Int --> 0 : year --> 1 : month ---> 2 : date
         *@return List<BoxFile>
         */
        fun sortAndAddHeader(
            boxFileList: List<BoxFile>, headerSet: HashSet<String>, timeType: Int
        ): List<BoxFile> {
            // Only files without a title get one, so a file titled on an earlier call keeps that
            // title even if timeType changes.
            boxFileList
                .filter { !it.isHeader && it.headerTitle.isEmpty() }
                .forEach { boxFile ->
                    boxFile.headerTitle =
                        dateFormatDay(boxFile.modificationTimestamp, timeType)
                }
            // Header titles already in the list go into headerSet first, so getHeaderList makes no
            // second header for them. headerSet is the caller's set and is mutated here.
            val newHeaderList =
                boxFileList
                    .filter { it.isHeader }
                    .map { it as BoxMediaHeader }
            newHeaderList.forEach { boxMediaHeader ->
                headerSet.add(boxMediaHeader.headerTitle)
            }
            // Newly made headers are passed in as newHeaderList, and the existing headers are
            // already inside boxFileList.
            val oldHeaderList = getHeaderList(boxFileList, headerSet, timeType)
            return sortList(list = boxFileList, newHeaderList = oldHeaderList)
        }

        /**
         *
         *@param list List<BoxFile>
         *@param newHeaderList List<BoxMediaHeader>
         *@return List<BoxFile> Time descending
         */
        private fun sortList(
            list: List<BoxFile>, newHeaderList: List<BoxMediaHeader>
        ): List<BoxFile> {
            val mutableList = list.toMutableList()
            mutableList.addAll(newHeaderList)
            // Sorting is newest first by modificationTimestamp, with headers and files compared
            // alike. The comparator reverses its arguments to get the descending order.
            if (mutableList.size > 1) {
                mutableList.sortWith { p0, p1 ->
                    p1.modificationTimestamp.compareTo(p0.modificationTimestamp)
                }
            }
            return mutableList
        }

        /**
         *
         *@param boxFileList List<BoxFile>
         *@param headerSet HashSet<String>
         *@param timeType Int
         *@return List<BoxMediaHeader>
         */
        private fun getHeaderList(
            boxFileList: List<BoxFile>, headerSet: HashSet<String>, timeType: Int = 0
        ) =
            boxFileList
                .filter { (!headerSet.contains(it.headerTitle)).also { flag -> if (flag) headerSet.add(it.headerTitle) } }
                .map {
                    // The header takes the file's day at 23:59:59.999. That puts it at or above
                    // every file from that day in the descending sort. For month or year titles,
                    // the day used is that of the first file in list order carrying the title.
                    val calendar = Calendar.getInstance()
                    calendar.timeInMillis = it.modificationTimestamp
                    calendar.set(Calendar.HOUR_OF_DAY, 23)
                    calendar.set(Calendar.MINUTE, 59)
                    calendar.set(Calendar.SECOND, 59)
                    calendar.set(Calendar.MILLISECOND, 999)

                    BoxMediaHeader(it.headerTitle, calendar.timeInMillis)
                }
                .toList()

    }
}
