/*
 * Gives a full-screen layer a black background and consumes every touch that reaches it, so
 * touches are not passed on to the views beneath it or to its parent.
 */
package com.nortanor.cloud.web

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.core.content.ContextCompat

class FullscreenHolder : FrameLayout {

    constructor(ctx: Context) : super(ctx) {
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.black))
    }

    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs) {
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.black))
    }

    override fun onTouchEvent(evt: MotionEvent): Boolean {
        return true
    }
}
