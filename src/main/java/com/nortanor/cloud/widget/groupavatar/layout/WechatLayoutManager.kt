package com.nortanor.cloud.widget.groupavatar.layout

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect

/**
 * The WeChat group avatar grid: one avatar fills the square, two to four go in two columns, five
 * to nine in three. A last row that is not full is centred, and the rows are centred vertically.
 * At most nine avatars are drawn.
 */
class WechatLayoutManager : ILayoutManager {

    override fun combineBitmap(size: Int, gap: Int, gapColor: Int, bitmaps: List<Bitmap>): Bitmap {
        val result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawColor(if (gapColor == 0) Color.WHITE else gapColor)
        val items = bitmaps.take(9)
        val count = items.size
        if (count == 0) {
            return result
        }
        val columns = when {
            count == 1 -> 1
            count <= 4 -> 2
            else -> 3
        }
        val rows = (count + columns - 1) / columns
        val cell = (size - gap * (columns + 1)) / columns
        val top = (size - rows * cell - (rows - 1) * gap) / 2
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        // The first row takes the remainder, so it is the one that may be short (as in WeChat).
        val firstRowCount = count - (rows - 1) * columns
        var index = 0
        for (row in 0 until rows) {
            val inRow = if (row == 0) firstRowCount else columns
            val rowWidth = inRow * cell + (inRow - 1) * gap
            var left = (size - rowWidth) / 2
            val y = top + row * (cell + gap)
            for (i in 0 until inRow) {
                val bitmap = items[index++]
                canvas.drawBitmap(bitmap, null, Rect(left, y, left + cell, y + cell), paint)
                left += cell + gap
            }
        }
        return result
    }
}
