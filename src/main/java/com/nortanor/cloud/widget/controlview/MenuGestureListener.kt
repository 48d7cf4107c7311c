package com.nortanor.cloud.widget.controlview

import android.view.MotionEvent

/**
 * Touches on a DLRoundMenuView. state is the part touched: 0 to 3 for the four directions,
 * clockwise from up, and -1 for the centre button.
 */
interface MenuGestureListener {
    fun onDown(e: MotionEvent?, state: Int): Boolean

    fun onSingleTapConfirmed(e: MotionEvent?, state: Int): Boolean
}
