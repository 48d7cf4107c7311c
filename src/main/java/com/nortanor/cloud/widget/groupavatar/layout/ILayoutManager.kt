package com.nortanor.cloud.widget.groupavatar.layout

import android.graphics.Bitmap

/**
 * Arranges member avatars into one square group avatar.
 */
interface ILayoutManager {
    /**
     * Draws bitmaps into a size x size bitmap with gap pixels of gapColor between them.
     */
    fun combineBitmap(size: Int, gap: Int, gapColor: Int, bitmaps: List<Bitmap>): Bitmap
}
