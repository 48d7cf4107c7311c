/*
 * Binds media album cover thumbnails into a grid of at most three columns and three rows, and
 * supplies the geometry that grid needs. getCoverSpanAndRowCount picks the grid from the cover
 * count. getCoverSpanSize decides how many columns each cover spans. getCoverViewInfo replays
 * earlier covers to place one cover in its row and choose which corners to round. setIvCorner
 * turns that result into corner radii, padding and image height on the holder, and convert calls
 * it before loading the image or video thumbnail.
 */
package com.nortanor.cloud.ui.adapter

import android.graphics.RectF
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.databinding.ItemMediaAlbumCoverBinding
import com.nortanor.cloud.utils.HttpInfo

class MediaAlbumCoverItem : QuickViewBindingItemBinder<BoxFile, ItemMediaAlbumCoverBinding>() {
    override fun onCreateViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemMediaAlbumCoverBinding {
        return ItemMediaAlbumCoverBinding.inflate(layoutInflater, parent, false)
    }

    companion object {
        /**
         * Each of these is read from application resources once, on first use. Widths and heights
         * are fractions of imageMaxSize, so the whole cover block is imageMaxSize on each side.
         */
        private val imageMaxSize by lazy {
            CloudApplication.appContext.resources.getDimension(R.dimen.home_media_album_size).toInt()
        }
        private val cornerSize by lazy {
            CloudApplication.appContext.resources.getDimension(R.dimen.home_media_corner_size)
        }
        val containerPadding by lazy {
            CloudApplication.appContext.resources.getDimension(R.dimen.home_media_album_divider).toInt()
        }
        val fileImageOptions by lazy { BoxFileImageListItem.getBoxImageOptions() }
        const val MAX_SPAN_COUNT = 3
        /**
         * Returns 1, maxSpanCount - 1, or maxSpanCount for the first of five covers. With the
         * default 3, each table fills exactly nine columns over three rows: five covers span 3;
         * 1,2; 2,1. Six span 2,1; 1,2; 2,1. Seven span 1,2; 1,1,1; 2,1. Eight span 2,1 and then
         * six singles. Every other count gives each cover one column.
         */
        fun getCoverSpanSize(
            size: Int,
            position: Int,
            maxSpanCount: Int = MAX_SPAN_COUNT
        ): Int {
            //5张时第一张占满一行
            if (size == 5 && position == 0) return maxSpanCount
            val hasMore = when (size) {
                5 -> position != 2 && position != 3
                6 -> position != 0 && position != 3 && position != 4
                7 -> position != 1 && position != 5
                8 -> position != 0
                else -> true
            }
            return if (hasMore) 1 else maxSpanCount - 1
        }

        const val MAX_ROW_COUNT = 3
        /**
         * Returns columns first, then rows. One to three covers stack in a single column, four
         * form 2 by 2, and five or more use the full 3 by 3 grid; zero or negative counts also
         * fall to 3 by 3.
         */
        fun getCoverSpanAndRowCount(size: Int): Pair<Int, Int> {
            return when (size) {
                1 -> Pair(1, 1)
                2 -> Pair(1, 2)
                3 -> Pair(1, MAX_ROW_COUNT)
                4 -> Pair(2, 2)
                else -> Pair(MAX_SPAN_COUNT, MAX_ROW_COUNT)
            }
        }

        fun getCoverViewInfo(
            size: Int,
            position: Int,
            maxSpanCount: Int = MAX_SPAN_COUNT
        ): CoverViewInfo {
            val spanSize = getCoverSpanSize(size, position, maxSpanCount)
            val (spanCount, rowCount) = getCoverSpanAndRowCount(size)
            // Width is spanSize over spanCount of the full size, capped at the full size. For six
            // covers at position 0 that is 2 of 3 columns. Height splits evenly by rows, for
            // example a third of the full size for five or more covers.
            val imageWidth = (imageMaxSize * spanSize / spanCount).coerceAtMost(imageMaxSize)
            val imageHeight = imageMaxSize / rowCount
            //找到当前item所在行列位置，用于设置圆角
            var frontTotalSpanSize = 0
            var spanIndex = 0
            var rowIndex = 0
            // Replays the spans of all earlier covers. frontTotalSpanSize sums their columns, and
            // spanIndex counts covers in the current row, not columns. spanIndex resets to 0 when
            // the sum fills a row or the row holds spanCount covers, and each reset moves rowIndex
            // down. For six covers at position 3, spans 2,1,1 give frontTotalSpanSize 4, spanIndex
            // 1 and rowIndex 1.
            for (i in 0 until position) {
                frontTotalSpanSize += getCoverSpanSize(size, i, maxSpanCount)
                spanIndex++
                if (frontTotalSpanSize % spanCount == 0 || spanIndex == spanCount) {
                    spanIndex = 0
                }
                if (spanIndex == 0) rowIndex++
            }
            // Clamping keeps counts beyond the grid inside it. For example, the tenth of ten
            // single-column covers reaches rowIndex 3 and lands in row 2.
            spanIndex = spanIndex.coerceAtLeast(0).coerceAtMost(spanCount - 1)
            rowIndex = rowIndex.coerceAtLeast(0).coerceAtMost(rowCount - 1)
            // The RectF only carries four corner radii: left is top-left, top is top-right, right
            // is bottom-left and bottom is bottom-right, which is how setIvCorner reads them.
            // Top-right goes to a row-0 cover that spans the full row, is last in the row, or ends
            // on its last column. Bottom-right goes only to the final cover when it sits in the
            // last row.
            val cornerSize = RectF(
                //左上圆角
                if (rowIndex == 0 && spanIndex == 0) {
                    cornerSize
                } else 0f,
                //右上圆角
                if (rowIndex == 0 && (spanSize == spanCount
                            || spanIndex == spanCount - 1
                            || spanSize + frontTotalSpanSize == spanCount)
                ) {
                    cornerSize
                } else 0f,
                //左下圆角
                if (rowIndex == rowCount - 1 && spanIndex == 0) {
                    cornerSize
                } else 0f,
                //右下圆角
                if (rowIndex == rowCount - 1 && position == size - 1) {
                    cornerSize
                } else 0f
            )
            return CoverViewInfo(
                size,
                position,
                spanCount,
                spanIndex,
                rowCount,
                rowIndex,
                frontTotalSpanSize,
                spanSize,
                imageWidth,
                imageHeight,
                cornerSize
            )
        }

        fun setIvCorner(
            holder: QuickViewBindingItemBinder.BinderVBHolder<ItemMediaAlbumCoverBinding>,
            position: Int,
            dataSize: Int,
            maxSpanCount: Int = MAX_SPAN_COUNT
        ) {
            val imacCoverContainer = holder.viewBinding.imacCoverContainer
            val imacCoverIv = holder.viewBinding.imacCoverIv
            //计算设置圆角和padding
            val coverViewInfo = getCoverViewInfo(dataSize, position, maxSpanCount)
            imacCoverIv.shapeAppearanceModel = imacCoverIv.shapeAppearanceModel.toBuilder()
                .setTopLeftCornerSize(coverViewInfo.cornerSize.left)
                .setTopRightCornerSize(coverViewInfo.cornerSize.top)
                .setBottomLeftCornerSize(coverViewInfo.cornerSize.right)
                .setBottomRightCornerSize(coverViewInfo.cornerSize.bottom)
                .build()
            // Padding forms the gaps between covers. Rows after the first get top padding and rows
            // before the last get bottom padding, so each gap between rows is two paddings high.
            val tp = containerPadding.takeIf {
                //在第2行到最后1一行，都有上间隔
                coverViewInfo.rowIndex > 0 && coverViewInfo.rowIndex <= coverViewInfo.rowCount - 1
            } ?: 0
            val bp = containerPadding.takeIf {
                //除最后一行外，都有下间隔
                coverViewInfo.rowIndex < coverViewInfo.rowCount - 1
            } ?: 0
            val lp = containerPadding.takeIf {
                //在第2列到最后1一列，都有左间隔
                coverViewInfo.spanIndex > 0 && coverViewInfo.spanIndex <= coverViewInfo.spanCount - 1
            } ?: 0
            // Right padding is dropped for the cover that ends a row. For six covers at position
            // 3, spanIndex 1 passes the first test, but 4 + 2 columns is a multiple of 3, so rp is
            // 0.
            val rp = containerPadding.takeIf {
                //除最后一列外，都有右间隔
                coverViewInfo.spanIndex < coverViewInfo.spanCount - 1
                        //除去最后一个item，行末尾一列如果没绑定右边，则去掉右边
                        && (coverViewInfo.frontTotalSpanSize + coverViewInfo.spanSize) % coverViewInfo.spanCount != 0
            } ?: 0
            imacCoverIv.layoutParams.width = 0
            //imageView高度要减去上下padding
            imacCoverIv.layoutParams.height = coverViewInfo.imageHeight - bp - tp
            imacCoverContainer.setPadding(lp, tp, rp, bp)
        }

        fun setRecognitionImage(
            imgIv: ImageView,
            thumbPath: String,
            ops: RequestOptions
        ) {
            // thumbPath is appended to the box base URL as given, and BoxFileBaseItem.getGlideUrl
            // wraps the result before Glide loads it with ops as the default options.
            val firstUrl = HttpInfo.URL.getBoxUrl() + thumbPath
            val urlWithHeaders = BoxFileBaseItem.getGlideUrl(firstUrl)
            Glide.with(imgIv.context).setDefaultRequestOptions(ops).load(urlWithHeaders).into(imgIv)
        }
    }

    override fun convert(
        holder: BinderVBHolder<ItemMediaAlbumCoverBinding>,
        data: BoxFile
    ) {
        val imacCoverIv = holder.viewBinding.imacCoverIv
        // indexOf returns the first equal item, so equal items share one slot. Position and grid
        // size both come from the whole adapter list, which must hold only these covers.
        val position = adapter.data.indexOf(data)
        val coverCount = adapter.data.count()
        setIvCorner(holder, position, coverCount)
        // A file that is neither image nor video still gets corners and padding, but its image
        // view is left as it was.
        if (data.isImage) {
            BoxFileImageListItem.setImage(
                data.length, data.remotePath, data.storagePath, imacCoverIv,
                false, false, null, null,
                fileImageOptions
            )
        } else if (data.isVideo) {
            BoxFileVideoListItem.setVideoImage(
                data.remotePath, data.storagePath, data.length,
                true, imacCoverIv, -1, 0
            )
        }
    }
}
