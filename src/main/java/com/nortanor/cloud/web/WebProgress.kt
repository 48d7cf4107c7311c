package com.nortanor.cloud.web

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar

/**
 * The thin horizontal bar over a web page that shows its load progress; hide() fades it out.
 */
class WebProgress @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.progressBarStyleHorizontal
) : ProgressBar(context, attrs, defStyleAttr) {

    init {
        max = 100
        isIndeterminate = false
    }

    fun hide() {
        animate().cancel()
        animate().alpha(0f).setDuration(300).withEndAction {
            visibility = View.GONE
            alpha = 1f
        }.start()
    }
}
