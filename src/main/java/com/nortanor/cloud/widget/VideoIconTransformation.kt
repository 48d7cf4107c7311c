/*
 * Overlays a video icon on an image thumbnail as a Glide bitmap transformation. The source is
 * stretched onto an output bitmap of the requested size and drawn slightly translucent, and then
 * the icon is drawn as a centred square on top. Two instances are equal when their url matches,
 * but the disk cache key is only the fixed ID bytes. The paint, the two rects and iconSize are
 * instance state, so each call reuses them, and iconSize keeps whatever value the first call
 * fixed.
 */
package com.nortanor.cloud.widget

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect

import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.nortanor.cloud.R

import java.security.MessageDigest

/**
 * Draws a centred video icon over a slightly faded thumbnail.
 */
class VideoIconTransformation(private val url: String, private var iconSize : Int = 0) :
    BitmapTransformation() {

    companion object {
        private const val ID = "com.nortanor.cloud.widget.VideoIconTransformation"

        /**
         * Built once on first use and fed unchanged to every digest.
         */
        val ID_BYTES : ByteArray by lazy { ID.toByteArray() }
    }

    private val paintColor by lazy { Color.parseColor("#10000000") }
    private val paint by lazy { Paint() }
    private val srcRec by lazy { Rect() }
    private val toRec by lazy { Rect() }
    private val videoIcon by lazy { ImageUtils.getBitmap(R.drawable.ic_video_tip) }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
    }

    override fun equals(other: Any?): Boolean {
        if (other is VideoIconTransformation) {
            return url == other.url
        }
        return false
    }

    override fun hashCode(): Int {
        return url.hashCode()
    }

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        return maskBitmap(pool, toTransform, outWidth, outHeight)
    }

    private fun maskBitmap(
        pool: BitmapPool,
        source: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        // Reuses a pooled bitmap of the exact size and config when there is one, and otherwise
        // allocates a new one.
        val bitmap = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888)
            ?: Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888)
        // Left and top stay 0 from the empty Rect, so the whole source is taken and scaled to fill
        // the output, whatever its aspect ratio.
        srcRec.right = source.width
        srcRec.bottom = source.height
        toRec.set(0, 0, outWidth, outHeight)
        val cvs = Canvas(bitmap)
        // An alpha of 230 out of 255 lets a little of the blank bitmap show through, which fades
        // the thumbnail.
        paint.alpha = 230
        cvs.drawBitmap(source, srcRec, toRec, paint)

        // Default icon size is a third of the output width
        if (iconSize == 0) {
            // For example, an outWidth of 300 gives 100. Because this is stored in the field,
            // later calls with other widths keep 100.
            iconSize = outWidth / 3
        }
        paint.alpha = 255

        srcRec.right = videoIcon.width
        srcRec.bottom = videoIcon.height
        // For example, with an output of 300x200 and an iconSize of 100, the icon rect is left
        // 100, top 50, right 200, bottom 150.
        toRec.left = (outWidth - iconSize) / 2
        toRec.top = (outHeight - iconSize) / 2
        toRec.right = toRec.left + iconSize
        toRec.bottom = toRec.top + iconSize
        cvs.drawBitmap(videoIcon, srcRec, toRec, paint)
        return bitmap
    }

}
