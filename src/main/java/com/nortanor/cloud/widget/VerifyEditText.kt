/*
 * Draws a row of square boxes instead of the normal background and centres each typed digit in its
 * box. The text itself is the code. A LengthFilter built from verifyCount caps its length, a
 * TextWatcher redraws on each change and calls the listener when the length equals verifyCount,
 * and onSelectionChanged keeps the caret at the end, so typing and deleting happen only there.
 */
package com.nortanor.cloud.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText

/**
 * A verification code field of verifyCount boxes, one character per box. When the last box is
 * filled the input-complete listener gets the whole code.
 */
class VerifyEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : EditText(context, attrs) {

    var verifyCount = 6
        set(value) {
            field = value
            // This replaces any other filters. Text already longer than value is not cut, because
            // a filter acts only on new input.
            filters = arrayOf(InputFilter.LengthFilter(value))
            invalidate()
        }

    private var inputCompleteListener: ((String) -> Unit)? = null

    private val density = resources.displayMetrics.density
    private val boxPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = density
        color = Color.parseColor("#DCDFE6")
    }
    private val focusBoxPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = density * 1.5f
        color = Color.parseColor("#5187EE")
    }
    private val codePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        color = Color.parseColor("#303133")
    }
    private val box = RectF()

    init {
        filters = arrayOf(InputFilter.LengthFilter(verifyCount))
        inputType = InputType.TYPE_CLASS_NUMBER
        isCursorVisible = false
        isLongClickable = false
        background = null
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                invalidate()
                val code = s?.toString() ?: ""
                // This fires on each change that leaves exactly verifyCount characters, so
                // deleting and retyping the last digit calls the listener again.
                if (code.length == verifyCount) {
                    inputCompleteListener?.invoke(code)
                }
            }
        })
    }

    /**
     * The code entered so far.
     */
    @get:JvmName("contentValue")
    val content: String
        get() = text?.toString() ?: ""

    /**
     * The property getter is renamed to contentValue for the JVM, so this explicit getContent does
     * not clash with it.
     */
    fun getContent(): String = content

    fun setInputCompleteListener(listener: (String) -> Unit) {
        inputCompleteListener = listener
    }

    fun delete(start: Int, end: Int) {
        text?.delete(start, end)
    }

    fun clearContent() {
        setText("")
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        // The caret always stays after the last character.
        val length = text?.length ?: 0
        if (selStart != length || selEnd != length) {
            // setSelection calls back here with both ends at length, and that call then reaches
            // super.
            setSelection(length)
            return
        }
        super.onSelectionChanged(selStart, selEnd)
    }

    override fun onDraw(canvas: Canvas) {
        val count = verifyCount
        if (count <= 0) return
        val gap = 10 * density
        // With width 400, no padding, density 2 and six boxes, the gap is 20 and 300 is left for
        // boxes. Each box is 50 if the height allows, the row spans 400 and starts at 0. A smaller
        // height shrinks the boxes and the row is centred.
        val availableWidth = width - paddingLeft - paddingRight - gap * (count - 1)
        val size = minOf(availableWidth / count, (height - paddingTop - paddingBottom).toFloat())
        val totalWidth = size * count + gap * (count - 1)
        var left = paddingLeft + (width - paddingLeft - paddingRight - totalWidth) / 2
        val top = paddingTop + (height - paddingTop - paddingBottom - size) / 2
        val code = content
        codePaint.textSize = size / 2
        val corner = 4 * density
        for (i in 0 until count) {
            box.set(left, top, left + size, top + size)
            // i equals code.length only at the next empty box, so no box is highlighted once the
            // code is full or while unfocused.
            canvas.drawRoundRect(box, corner, corner, if (i == code.length && isFocused) focusBoxPaint else boxPaint)
            if (i < code.length) {
                val y = box.centerY() - (codePaint.descent() + codePaint.ascent()) / 2
                canvas.drawText(code[i].toString(), box.centerX(), y, codePaint)
            }
            left += size + gap
        }
    }
}
