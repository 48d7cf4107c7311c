/*
 * Hides a view through Listener once downward scrolling passes a fifth of the screen height, and
 * shows it again once upward scrolling passes 100 pixels.
 */
package com.nortanor.cloud.ui.fragment

import androidx.recyclerview.widget.RecyclerView
import com.nortanor.cloud.CloudApplication

class MediaRvScrollListener(val listener: Listener) : RecyclerView.OnScrollListener() {
    var visible = true
    var distance = 0
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (distance > hideScrollThreshold && visible) {
            visible = false
            listener.onViewHide()
            distance = 0
        } else if (distance < SHOW_SCROLL_THRESHOLD && !visible) {
            visible = true
            listener.onViewShow()
            distance = 0
        }
        // Only scrolling toward a state change is summed, and the check runs before the sum, so a
        // switch fires on the next event; a 2000-pixel screen gives a 400 threshold, and the event
        // after distance reaches 401 hides the view.
        if (visible && dy > 0 || !visible && dy < 0) {
            distance += dy
        }
    }

    interface Listener {
        fun onViewShow()
        fun onViewHide()
    }

    companion object {
        private const val SHOW_SCROLL_THRESHOLD = -100
    }

    private val hideScrollThreshold by lazy {
        (CloudApplication.screenHeight * 0.2).toInt()
    }
}
