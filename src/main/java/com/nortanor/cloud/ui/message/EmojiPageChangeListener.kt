package com.nortanor.cloud.ui.message

import androidx.viewpager.widget.ViewPager

/**
 * Page listener of the emoji panel. The panel holds a single emoji page, so there is no page
 * state to follow.
 */
class EmojiPageChangeListener : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}
}
