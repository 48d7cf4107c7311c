/*
 * Draws a letter avatar at whatever bounds it gets. buildRoundRect fixes the text, fill color and
 * corner radius. Each draw fills the bounds as a rounded rectangle and sets the white text to half
 * the shorter side, centred both ways. Alpha and color filter go to both paints together. Opacity
 * is reported as translucent because the rounded corners leave pixels uncovered.
 */
package com.nortanor.cloud.widget

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * A letter avatar: text centred in white on a rounded rectangle of one color. The text size
 * follows the drawable's bounds.
 */
class TextDrawable private constructor(
    private val text: String,
    color: Int,
    private val radius: Float
) : Drawable() {

    private val rectPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        style = Paint.Style.FILL
    }

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = Color.WHITE
        textAlign = Paint.Align.CENTER
        isFakeBoldText = false
    }

    private val rect = RectF()

    companion object {
        @JvmStatic
        fun buildRoundRect(text: String, color: Int, radius: Int): TextDrawable {
            return TextDrawable(text, color, radius.toFloat())
        }
    }

    override fun draw(canvas: Canvas) {
        val r = bounds
        rect.set(r)
        canvas.drawRoundRect(rect, radius, radius, rectPaint)
        val size = minOf(r.width(), r.height())
        textPaint.textSize = size / 2f
        // Ascent is negative, so subtracting the mean of descent and ascent moves the baseline
        // below the centre: with ascent -40 and descent 10, y is the centre plus 15.
        val y = r.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2
        canvas.drawText(text, r.exactCenterX(), y, textPaint)
    }

    override fun setAlpha(alpha: Int) {
        rectPaint.alpha = alpha
        textPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        rectPaint.colorFilter = colorFilter
        textPaint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
