/*
 * A ViewPager2 callback that keeps the bottom navigation selection matched to the shown page. It
 * refreshes P2P UI state and rechecks auto upload and download while a box is linked.
 */
package com.nortanor.cloud.ui

import androidx.viewpager2.widget.ViewPager2

import com.nortanor.cloud.CloudApplication

class MainTabActivityPageChangeCallback(private val activity: MainTabActivity): ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            val tabId = activity.fragmentPagerAdapter.getTabId(position)
            // A tab id of -1 is skipped, leaving the menu selection as it was.
            if (tabId != -1) activity.binding.amtNavView.menu.findItem(tabId).isChecked = true
            activity.setP2PUiState()
            if (CloudApplication.isLinkBox) {
                activity.checkAutoUpDownload()
            }
        }
    }
