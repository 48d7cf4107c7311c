package com.nortanor.cloud.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox

/**
 * A CheckBox whose button drawable is drawn in the middle of the view instead of at the start,
 * for check marks in list rows. Any text is drawn as usual.
 */
class CenterCheckBox @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatCheckBox(context, attrs) {

    private val centerButton = buttonDrawable

    init {
        // The drawable is drawn by onDraw, so the base class must not reserve room for it.
        if (centerButton != null && text.isNullOrEmpty()) {
            buttonDrawable = null
        }
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        centerButton?.let {
            if (it.isStateful) {
                it.state = drawableState
            }
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val drawable = centerButton ?: return
        if (!text.isNullOrEmpty()) {
            return
        }
        val w = drawable.intrinsicWidth
        val h = drawable.intrinsicHeight
        val left = (width - w) / 2
        val top = (height - h) / 2
        drawable.setBounds(left, top, left + w, top + h)
        drawable.draw(canvas)
    }

    override fun getSuggestedMinimumWidth(): Int {
        return maxOf(super.getSuggestedMinimumWidth(), centerButton?.intrinsicWidth ?: 0)
    }

    override fun getSuggestedMinimumHeight(): Int {
        return maxOf(super.getSuggestedMinimumHeight(), centerButton?.intrinsicHeight ?: 0)
    }
}
