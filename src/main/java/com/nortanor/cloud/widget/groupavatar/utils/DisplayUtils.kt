package com.nortanor.cloud.widget.groupavatar.utils

import android.content.Context

object DisplayUtils {

    /**
     * dp in pixels for the context's screen density, rounded to the nearest pixel.
     */
    @JvmStatic
    fun dp2px(context: Context, dp: Int): Int {
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }
}
