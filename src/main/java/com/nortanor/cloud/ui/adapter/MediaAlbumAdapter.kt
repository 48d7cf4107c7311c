/*
 * Shows the four fixed home albums (photos, videos, places and people) as rows, each with its own
 * nested grid of covers. init seeds the list from getMediaAlbumData, so the POSITION_ constants
 * index straight into data. On every bind, convert reuses the inner MediaAlbumCoverAdapter and
 * GridLayoutManager that a recycled row already holds. It then adjusts the span count and span
 * lookup and routes cover and empty-view clicks to the single OnRvClickListener. The MediaAlbum
 * fields count, data, hasChange and syncSuccess decide what each row shows.
 */
package com.nortanor.cloud.ui.adapter

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.nortanor.cloud.R
import com.nortanor.cloud.data.MediaAlbum
import com.nortanor.cloud.databinding.ItemHomeMediaRvBinding

class MediaAlbumAdapter :
    BaseQuickAdapter<MediaAlbum, BaseViewBindingHolder<ItemHomeMediaRvBinding>>(R.layout.item_home_media_rv) {

    interface OnRvClickListener {
        /**
         * The default empty body lets a listener skip the callback without a compile error.
         */
        fun onRvItemClick(item: MediaAlbum) {}
    }

    /**
     * Each index matches the order of the list built by getMediaAlbumData.
     */
    companion object {

        /**
         * 我的照片
         */
        const val POSITION_MY_PHOTO = 0

        /**
         * 我的视频
         */
        const val POSITION_MY_VIDEO = 1

        /**
         * 地点
         */
        const val POSITION_LOCATION = 2

        /**
         * 人物
         */
        const val POSITION_RECOGNITION = 3

        /**
         * 获取相册数据
         */
        fun getMediaAlbumData() = arrayListOf(
            MediaAlbum(albumName = "我的图片"),
            MediaAlbum(albumName = "我的视频"),
            MediaAlbum(albumName = "地点"),
            MediaAlbum(albumName = "人物"),
        )
    }

    private var rvClickListener: OnRvClickListener? = null

    private val rvDefaultBg by lazy {
        context.getDrawable(R.drawable.shape_gray_bg)
    }

    init {
        // Seeding here means the adapter is never empty and the position getters are valid from
        // construction.
        data.addAll(getMediaAlbumData())
    }

    fun setOnRvClickListener(listener: OnRvClickListener) {
        rvClickListener = listener
    }

    fun getMyPhotoPosition(): Int = POSITION_MY_PHOTO

    fun getMyVideoPosition(): Int = POSITION_MY_VIDEO

    fun getLocationPosition(): Int = POSITION_LOCATION

    fun getRecognitionPosition(): Int = POSITION_RECOGNITION

    override fun onItemViewHolderCreated(
        viewHolder: BaseViewBindingHolder<ItemHomeMediaRvBinding>,
        viewType: Int
    ) {
        val binding = ItemHomeMediaRvBinding.bind(viewHolder.itemView)
        viewHolder.setViewBinding(binding)
    }

    override fun convert(holder: BaseViewBindingHolder<ItemHomeMediaRvBinding>, item: MediaAlbum) {
        holder.viewBinding.run {
            ihmrAlbumNameTv.text = item.albumName
            ihmrAlbumCountTv.text = item.count.toString()

            ihmrAlbumRv.run {
                // 背景
                val isRecognitionAlbum = item.isLocationItem || item.isRecognitionItem
                // Place and people rows get a gray background and always use a fixed grid size of
                // 4.
                if (isRecognitionAlbum) {
                    setBackgroundResource(R.drawable.shape_gray_bg)
                } else {
                    // Passing 0 clears a gray background left on a recycled row by a place or
                    // people album.
                    setBackgroundResource(0)
                }

                // 如果已经同步了图片列表，就以实际同步的数目为准，不然就以媒体库查询的数目为准
                // 确保刚开始载入的时候，不会展示各种复杂样式
                var dataSize: Int = item.data.size
                if (!isRecognitionAlbum) {
                    // Caps the cover count at 6. With count 10, mediaCount is 6. If data is empty
                    // or holds 6 covers, dataSize is 6; if data holds 3, dataSize stays 3.
                    val mediaCount = item.count.coerceAtMost(6)
                    dataSize = if (dataSize <= 0 || mediaCount == dataSize) {
                        mediaCount
                    } else {
                        dataSize
                    }
                } else {
                    dataSize = 4
                }
                // An empty album gets one span, since GridLayoutManager rejects a span count below
                // 1. Otherwise the first value of the pair from getCoverSpanAndRowCount becomes
                // the span count.
                val itemCount = if (dataSize == 0) {
                    1
                } else {
                    MediaAlbumCoverItem.getCoverSpanAndRowCount(dataSize).first
                }

                val mediaAlbumCoverAdapter: MediaAlbumCoverAdapter
                // A recycled row keeps its inner adapter. Its data is replaced when hasChange is set
                // or when it holds covers other than this album's;
                // the flag stays set, as one change can bind the row on two holders in turn.
                if (adapter == null) {
                    // A fresh inner adapter is not yet attached, so it is filled directly without
                    // a notify.
                    mediaAlbumCoverAdapter = MediaAlbumCoverAdapter()
                    mediaAlbumCoverAdapter.data.addAll(item.data)
                } else {
                    mediaAlbumCoverAdapter = adapter as MediaAlbumCoverAdapter
                    // List equality compares elements in order, so a recycled row that shows
                    // another album's covers gets refilled.
                    if (item.hasChange || mediaAlbumCoverAdapter.data != item.data) {
                        mediaAlbumCoverAdapter.data.clear()
                        mediaAlbumCoverAdapter.data.addAll(item.data)
                        mediaAlbumCoverAdapter.notifyDataSetChanged()
                    }
                }
                // adapter is still null here on a first bind, because it is only assigned at the
                // end of this branch.
                if (adapter == null) {
                    // The lookup is installed before attachment, so mSpanSizeLookupField can read
                    // it back on later binds.
                    mediaAlbumCoverAdapter.setGridSpanSizeLookup(
                        MediaAlbumGridSpanSizeLookup(
                            dataSize,
                            item.albumName
                        )
                    )
                    val gridLayoutManager = GridLayoutManager(context, itemCount)
                    layoutManager = gridLayoutManager
                    adapter = mediaAlbumCoverAdapter
                } else {
                    // A recycled row keeps its GridLayoutManager; only its span count changes.
                    val gridLayoutManager = layoutManager as GridLayoutManager
                    gridLayoutManager.spanCount = itemCount
                    // 刷新每行spanSize大小
                    val spanSizeLookup =
                        mediaAlbumCoverAdapter.mSpanSizeLookupField
                    // The reflected field may be null or another lookup type; in that case the
                    // spans are left as they were.
                    if (spanSizeLookup is MediaAlbumGridSpanSizeLookup) {
                        // 刷新拉取item.data时每行的spanSize大小
                        spanSizeLookup.dataSize = dataSize
                        spanSizeLookup.name = item.albumName
                    }
                }

                // cover条目点击
                mediaAlbumCoverAdapter.setOnItemClickListener { _, _, _ ->
                    rvClickListener?.onRvItemClick(item)
                }
                // empty的点击
                mediaAlbumCoverAdapter.setOnRvEmptyViewClickListener(object :
                    MediaAlbumCoverAdapter.OnRvEmptyViewClickListener {
                    override fun onRvEmptyViewClick() {
                        rvClickListener?.onRvItemClick(item)
                    }
                })
                LogUtils.dTag(
                    "MediaAlbumAdapter",
                    "item.albumName:${item.albumName} " +
                            "item.syncSuccess:${item.syncSuccess} " +
                            "size:${mediaAlbumCoverAdapter.data.size} " +
                            "hasChange:${item.hasChange} " +
                            "spanCount:$itemCount"
                )
                // With no covers, the row shows the empty view, and the error icon follows
                // syncSuccess; the notify makes the empty view appear.
                if (mediaAlbumCoverAdapter.data.isEmpty()) {
                    mediaAlbumCoverAdapter.setLoadingOrEmptyView(item.syncSuccess)
                    mediaAlbumCoverAdapter.notifyDataSetChanged()
                } else if (item.hasChange) {
                    mediaAlbumCoverAdapter.notifyDataSetChanged()
                }
                // The video badge appears only on the videos row and only once it has covers to
                // show.
                if (item.isMyVideoItem && mediaAlbumCoverAdapter.data.isNotEmpty()) {
                    ihmrTypeTipIv.setBackgroundResource(R.drawable.ic_home_video_tip)
                    ihmrTypeTipIv.visibility = View.VISIBLE
                } else {
                    ihmrTypeTipIv.visibility = View.GONE
                }
            }
        }
    }
}
