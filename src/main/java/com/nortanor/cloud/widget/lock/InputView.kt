package com.nortanor.cloud.widget.lock

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.widget.EditText

/**
 * A PIN field of maxCount boxes: each entered character shows as a dot in its box, the text
 * itself is never drawn. Input normally comes from a CustomKeyboardView, so the system keyboard
 * is not opened for it.
 */
class InputView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : EditText(context, attrs) {

    var maxCount = 6
        set(value) {
            field = value
            filters = arrayOf(InputFilter.LengthFilter(value))
            invalidate()
        }

    private val density = resources.displayMetrics.density
    private val boxPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = density
        color = Color.parseColor("#DCDFE6")
    }
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.parseColor("#303133")
    }
    private val box = RectF()

    init {
        filters = arrayOf(InputFilter.LengthFilter(maxCount))
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        showSoftInputOnFocus = false
        isCursorVisible = false
        isLongClickable = false
        setTextIsSelectable(false)
        background = null
    }

    /**
     * The characters entered so far.
     */
    val passwordString: String
        get() = text?.toString() ?: ""

    override fun onDraw(canvas: Canvas) {
        val count = maxCount
        if (count <= 0) return
        val gap = 8 * density
        val availableWidth = width - paddingLeft - paddingRight - gap * (count - 1)
        val size = minOf(availableWidth / count, (height - paddingTop - paddingBottom).toFloat())
        val totalWidth = size * count + gap * (count - 1)
        var left = paddingLeft + (width - paddingLeft - paddingRight - totalWidth) / 2
        val top = paddingTop + (height - paddingTop - paddingBottom - size) / 2
        val length = passwordString.length
        val corner = 4 * density
        for (i in 0 until count) {
            box.set(left, top, left + size, top + size)
            canvas.drawRoundRect(box, corner, corner, boxPaint)
            if (i < length) {
                canvas.drawCircle(box.centerX(), box.centerY(), size / 8, dotPaint)
            }
            left += size + gap
        }
    }
}
